/*
 * Feeds a RecyclerView with interaction message rows showing order text, reply status, content,
 * reply content and modification time. The list is replaced by setItems or grown by addItems, and
 * both redraw every row. onBindViewHolder picks colours and icons from the message's state, and a
 * row tap is forwarded to an optional ItemClickListener by position.
 */
package app.interactive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.InteractMessageBean;

import app.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class InteractiveGardenAdapter extends RecyclerView.Adapter<InteractiveGardenAdapter.ViewHolder> {
    /**
     * Null until setItems or addItems runs; getItemCount treats null as zero rows.
     */
    public List<InteractMessageBean> items;
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the passed list itself, not a copy; null is allowed and shows no rows.
     */
    public void setItems(List<InteractMessageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use and ignores a null batch. It appends into whichever list is
     * held, including one handed to setItems earlier.
     */
    public void addItems(List<InteractMessageBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public InteractiveGardenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_interactive_garden_fragment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InteractiveGardenAdapter.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final InteractMessageBean bean = items.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays current after rows shift without a rebind.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        holder.timeText.setText(textOrDash(bean.getWorkOrder()));
        // Only a state of exactly 0 shows the not-replied text; 1, any other value or null shows
        // the replied text.
        holder.replyTagText.setText(textOrDash(context.getString(bean.getState() != null && bean.getState() == 0 ? R.string.had_not_replied : R.string.had_replied)));
        holder.detailText.setText(context.getString(R.string.format_detail_explain, textOrDash(bean.getContent())));
        holder.replyContentText.setText(context.getString(R.string.format_reply_content, textOrDash(bean.getReplyContent())));
        holder.infoTimeText.setText(textOrDash(bean.getModifictationTime()));

        int colorRes, numRes, iconRes;
        // Only state 1 takes the replied colours and icons; 0, null and any other value fall to
        // the else branch.
        if (bean.getState() != null && bean.getState() == 1) {
            colorRes = R.color.secondary_text;
            numRes = R.drawable.ic_reply_num;
            iconRes = R.drawable.ic_reply;
        } else {
            colorRes = R.color.colorFourText;
            numRes = R.drawable.ic_no_reply_num;
            iconRes = R.drawable.ic_no_reply;
        }
        holder.timeText.setTextColor(ContextCompat.getColor(context, colorRes));
        Drawable leftDrawable = context.getResources().getDrawable(numRes);
        // The number icon goes on the left of the time text and the status icon on top of the
        // reply tag, each at its intrinsic size.
        holder.timeText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);

        holder.replyTagText.setTextColor(ContextCompat.getColor(context, colorRes));
        Drawable topDrawable = context.getResources().getDrawable(iconRes);
        holder.replyTagText.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    /**
     * Returns "-" for null and otherwise the value's toString, so empty strings pass through
     * unchanged.
     */
    public final String textOrDash(Object obj) {
        if (obj == null) {
            return "-";
        }
        return obj.toString();
    }

    public InteractMessageBean getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        /*已回复*/
        public TextView replyTagText;
        /*详细介绍*/
        public TextView detailText;
        /*回复展示内容*/
        public TextView replyContentText;
        public TextView infoTimeText;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.text_interactive_garden_time);
            replyTagText = itemView.findViewById(R.id.text_reply_tag);
            detailText = itemView.findViewById(R.id.text_detail_explain);
            replyContentText = itemView.findViewById(R.id.text_reply_content);
            infoTimeText = itemView.findViewById(R.id.text_info_time);
        }
    }

    /**
     * Receives the adapter position of the tapped row, which callers map back to a message with
     * getItem.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
