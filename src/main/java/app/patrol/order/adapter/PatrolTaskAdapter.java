/*
 * Shows patrol task items in a RecyclerView, one row per item with plan start time, factory name,
 * the joined patrol users and a badge coloured by state. Data comes in through setItems, which
 * replaces the list, or appendItems, which adds to it and reports only the new range.
 * onBindViewHolder stores each row's item in the row view's tag. The click handler is attached
 * once when the row is created, reads that tag and passes the item to the listener. stateColor is
 * static and needs only a Context, so it can be called without an adapter instance.
 */
package app.patrol.order.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检工单Adapter
 */
public class PatrolTaskAdapter extends RecyclerView.Adapter<PatrolTaskAdapter.ItemViewHolder> {

    /**
     * Backing list, null until setItems or appendItems supplies data; getItemCount treats null as
     * empty. setItems keeps the caller's list reference, so a later appendItems adds to that same
     * list.
     */
    public List<PatrolTaskListResponse.PatrolTaskItem> items;

    /**
     * May be null, and then row clicks are ignored.
     */
    public OnItemClickListener listener;

    /**
     * Row views are looked up once per inflated row, so binding a recycled row does no
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View topLine;
        public TextView timeView;
        public TextView companyView;
        public TextView userView;
        public ImageView stateFlag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(ResourceIds.view_top_line_flag);
            timeView = (TextView)itemView.findViewById(ResourceIds.text_item_time);
            companyView = (TextView)itemView.findViewById(ResourceIds.text_item_company);
            userView = (TextView)itemView.findViewById(ResourceIds.text_item_user);
            stateFlag = (ImageView)itemView.findViewById(ResourceIds.image_state_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PatrolTaskListResponse.PatrolTaskItem itemData);
    }

    /**
     * Null or empty input does nothing. Example: with 5 rows and 3 appended, beforeCount is 5 and
     * notifyItemRangeInserted(5, 3) marks positions 5 to 7 as new, so the existing rows are not
     * rebound.
     */
    public void appendItems(List<PatrolTaskListResponse.PatrolTaskItem> itemList) {
        if(itemList == null || itemList.isEmpty()) return;
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        // The size must be read before addAll, or the insert start would point past the new rows.
        int beforeCount = this.items.size();
        this.items.addAll(itemList);
        notifyItemRangeInserted(beforeCount, itemList.size());
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_patrol_task_list, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);

        // The handler is set once per holder, not once per bind; because it reads the item from
        // the view tag, a recycled row always reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick((PatrolTaskListResponse.PatrolTaskItem)v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Both branches are needed because holders are recycled: a row that was once first would
        // otherwise keep its line hidden. INVISIBLE hides the line but keeps its space in the
        // layout.
        if(position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        // The tag is what the click handler in onCreateViewHolder reads back.
        holder.itemView.setTag(items.get(position));
        holder.timeView.setText(items.get(position).getPlanBeginTime() != null ? items.get(position).getPlanBeginTime() : "-");
        holder.companyView.setText(items.get(position).getFactoryName() != null ? items.get(position).getFactoryName() : "-");
        // Users are joined with ", ", so ["Li", "Wang"] becomes "Li, Wang"; a null or empty list
        // shows "-".
        if(items.get(position).getPatrolUsers() != null && !items.get(position).getPatrolUsers().isEmpty()) {
            StringBuilder builder = null;
            for(String user : items.get(position).getPatrolUsers()) {
                if(builder == null ) {
                    builder = new StringBuilder(user);
                    continue;
                }
                builder.append(", ").append(user);
            }
            holder.userView.setText(builder != null ? builder.toString() : "-");
        } else {
            holder.userView.setText("-");
        }

        // mutate() gives this view its own drawable state, so the colour change does not spread to
        // other views sharing the same background. The cast requires the badge background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.stateFlag.getBackground().mutate();
        drawable.setColor(stateColor(holder.stateFlag.getContext(), items.get(position).getState()));
    }

    /**
     * Maps state 0 to 3 to the not started, progressing, auditing and finished colours. Null and
     * any other value, such as 4 or -1, fall back to the not-started colour. intValue truncates,
     * so 2.7 is treated as 2.
     */
    public static int stateColor(Context context, Number state) {
        int color;
        if(state == null) {
            return ContextCompat.getColor(context, ColorRes2.order_state_not_started);
        }
        switch(state.intValue()) {
            case 0:
                color = ContextCompat.getColor(context, ColorRes2.order_state_not_started);
                break;
            case 1:
                color = ContextCompat.getColor(context, ColorRes2.order_state_progressing);
                break;
            case 2:
                color = ContextCompat.getColor(context, ColorRes2.order_state_auditing);
                break;
            case 3:
                color = ContextCompat.getColor(context, ColorRes2.order_state_finished);
                break;
            default:
                color = ContextCompat.getColor(context, ColorRes2.order_state_not_started);
        }
        return color;
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    /**
     * Null or empty input is ignored and the old rows stay, so this method cannot clear the list.
     * The list is stored by reference, not copied.
     */
    public void setItems(List<PatrolTaskListResponse.PatrolTaskItem> items) {
        if(items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
