/*
 * Shows picked pictures in a RecyclerView as thumbnails, followed by one extra trailing cell that
 * acts as the add button. Each bind stores the position as the cell's tag so the shared click
 * handler knows which cell was tapped. Taps go to OnPicClickListener, except a tap on the add cell
 * once the list already holds maxCount pictures, which shows a snackbar instead. setPics replaces
 * the list and redraws every cell.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.bean.other.PickPicBean;
import com.bumptech.glide.Glide;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.List;

public class PickPicAdapter extends RecyclerView.Adapter<PickPicAdapter.PickPicViewHolder> {

    public List<PickPicBean> pics;
    public Context context;
    public OnPicClickListener clickListener;
    /**
     * Only hides the add cell's image; the trailing cell still counts in getItemCount.
     */
    public boolean showAddButton;
    /**
     * The shorter constructors set this to 5.
     */
    public int maxCount;

    public PickPicAdapter() {
        this(true);
    }

    public PickPicAdapter(boolean showAddButton) {
        this(showAddButton, 5);
    }

    public PickPicAdapter(boolean showAddButton, int maxCount) {
        this.showAddButton = showAddButton;
        this.maxCount = maxCount;
    }

    public List<PickPicBean> getPics() {
        return pics;
    }

    @Override
    public void onBindViewHolder(PickPicViewHolder holder, int position) {
        // The click handler parses this tag back from a string, so it must be reset to the current
        // position on every bind.
        holder.container.setTag(position);
        // The last position is always the add cell, because getItemCount adds one past the
        // pictures.
        if (position == getItemCount() - 1) {
            holder.thumbnail.setImageResource(DrawableRes.ic_add);
            holder.thumbnail.setVisibility(showAddButton ? View.VISIBLE : View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            PickPicBean pic = pics.get(position);
            // Uses the thumbnail when there is one, otherwise the full path.
            String path = pic.getThumbnail() != null ? pic.getThumbnail() : pic.getPath();

            // Glide is given the application rather than the activity, so the load follows the
            // application's lifecycle.
            Glide
                    .with(BaseApplication.getInstance())
                    .load(path)
                    .error(DrawableRes.ic_error)
                    .centerCrop()
                    .into(holder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // With no list there is still one item, the add cell; 3 pictures give 4 items.
        return pics != null ? pics.size() + 1 : 1;
    }

    @Override
    public PickPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the click handler, which casts it to MobileBaseActivity to show the snackbar,
        // so the list must be hosted in such an activity.
        context = parent.getContext();
        return new PickPicViewHolder(View.inflate(parent.getContext(), LayoutRes2.item_pick_pic, null));
    }

    public void setPics(List<PickPicBean> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    public void setClickListener(OnPicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class PickPicViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public View container;

        public PickPicViewHolder(View itemView) {
            super(itemView);
            View pickPicItem = itemView.findViewById(ResourceIds.item_view);
            thumbnail = (ImageView) pickPicItem.findViewById(ResourceIds.iv_item_thumbnail);
            container = pickPicItem;
            pickPicItem.setOnClickListener(new View.OnClickListener() {
                // Example: with maxCount 5, five pictures give 6 items, and tapping tag 5 hits the
                // limit and shows the snackbar. With four pictures there are 5 items, 4 is below
                // 5, and the add tap reaches the listener.
                @Override
                public void onClick(View v) {
                    //最后一个必然为add按钮
                    if (getItemCount() - 1 >= maxCount
                            && Integer.parseInt(v.getTag().toString()) == getItemCount() - 1) {
                        ((MobileBaseActivity) context).showSnackbarRes(StringRes.tip_add_max_5_pic);
                        return;
                    }
                    if (clickListener != null)
                        clickListener.onPicClick(Integer.parseInt(v.getTag().toString()));
                }
            });
        }
    }

    public interface OnPicClickListener {
        void onPicClick(int pos);
    }
}
