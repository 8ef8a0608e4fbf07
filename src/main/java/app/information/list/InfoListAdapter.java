/*
 * Binds a list of information entries to rows showing an icon, a title and a start time, and
 * reports each tap by its position to a single listener. The list is held by reference: setItems
 * replaces it, appendItems adds to it, and both redraw everything with notifyDataSetChanged. A
 * null list shows no rows.
 */
package app.information.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情信息列表适配器
 */
public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {

    /**
     * Stored as passed to setItems, not copied, so a later appendItems writes into the caller's
     * list.
     */
    public List<LatestInformationBean> items;
    public OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_info_fragment, parent, false);
        return new InfoViewHolder(view);
    }

    public final String textOrDash(Object text) {
        if (text == null) {
            return "-";
        }
        return text.toString();
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        final LatestInformationBean item = items.get(position);

        View view = holder.itemView;

        // A fresh listener is set on every bind, and it reads the position when the row is tapped,
        // so it follows later moves; a holder no longer in the adapter reports
        // RecyclerView.NO_POSITION (-1).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // 封面内容
        holder.titleView.setText(textOrDash(item.getTitle()));
        holder.timeView.setText(textOrDash(item.getStartTime()));
        // With no icon URL, any pending load is cleared and the default icon is shown, so a
        // recycled view does not keep the previous item's icon.
        if (!TextUtils.isEmpty(item.getTitleIconUrl())) {
            // Loads through the application context rather than an activity; DATA caches the
            // downloaded source, and the default drawable stands in while loading and on failure.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .load(item.getTitleIconUrl())
                    .placeholder(DrawableRes.ic_info_defalut)
                    .error(DrawableRes.ic_info_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(holder.icon);
        } else {
            Glide.with(holder.itemView.getContext().getApplicationContext()).clear(holder.icon);
            holder.icon.setImageResource(DrawableRes.ic_info_defalut);
        }
    }

    /**
     * 设置分页加载的数据，将其添加到第一页的数据之后显示出来
     */
    public void appendItems(List<LatestInformationBean> items) {
        // The list is created on first use so a page can be appended before any setItems; a null
        // page only triggers a redraw.
        if (null == this.items) {
            this.items = new ArrayList<LatestInformationBean>();
        }
        if (null != items) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Throws if items is null or pos is out of range.
     */
    public LatestInformationBean getItem(int pos) {
        return items.get(pos);
    }

    public void setItems(List<LatestInformationBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 资讯信息列表详情监听
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public static class InfoViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView titleView;
        public TextView timeView;

        /**
         * The three views are looked up once per inflated row and then reused on every bind.
         */
        public InfoViewHolder(View view) {
            super(view);

            icon = view.findViewById(ResourceIds.image_info);
            titleView = view.findViewById(ResourceIds.text_info_title);
            timeView = view.findViewById(ResourceIds.text_info_time);
        }
    }
}
