/*
 * Binds repair task items to list rows and reports a tapped row's item to a listener. setTasks
 * replaces the rows for a first page, and appendTasks adds later pages with an insert
 * notification. Each row shows time, state, company and urgency, with colours looked up in
 * OrderStateColors from the item's state and level. A click handler created once per holder reads
 * the item from the row's tag, which onBindViewHolder sets each time it binds a position.
 */
package app.core.client.ui.maintenance.repair.monitor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskAdapter extends RecyclerView.Adapter<RepairTaskAdapter.ViewHolder> {

    /**
     * Holds the list passed to setTasks by reference, so later appendTasks calls add into that
     * caller's list.
     */
    public List<RepairTaskListResponse.RepairTaskItem> tasks;
    public OnItemClickListener itemClickListener;

    public void setTasks(List<RepairTaskListResponse.RepairTaskItem> tasks) {
        // A null or empty list is replaced by a new empty list, so an empty first page clears the
        // previous rows.
        if (tasks == null || tasks.isEmpty())
            tasks = new ArrayList<>();
        this.tasks = tasks;
        notifyDataSetChanged();
    }


    public void appendTasks(List<RepairTaskListResponse.RepairTaskItem> tasks) {
        // A null or empty page changes nothing and sends no notification.
        if (tasks == null || tasks.isEmpty())
            return;
        if (this.tasks == null) {
            this.tasks = new ArrayList<>();
        }
        int oldSize = this.tasks.size();
        this.tasks.addAll(tasks);
        // Only the new range is announced: with 20 rows and 20 appended, this inserts 20 items
        // starting at position 20.
        notifyItemRangeInserted(oldSize, tasks.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_repair_monitor_main_task, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after holders exist, and
                // clicks before that are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((RepairTaskListResponse.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first row hides its top line; INVISIBLE keeps the space the line takes up.
        if (position == 0){
            holder.topLineFlag.setVisibility(View.INVISIBLE);
        }else{
            holder.topLineFlag.setVisibility(View.VISIBLE);
        }
        // The tag lets the click handler from onCreateViewHolder find the item bound now, even
        // after the holder is recycled.
        holder.itemView.setTag(tasks.get(position));
        // Missing time, state description or company name show "-".
        holder.timeText.setText(tasks.get(position).getModifictationTime() != null
                ? tasks.get(position).getModifictationTime() : "-");
        holder.stateText.setText(tasks.get(position).getStateDesc() != null
                ? tasks.get(position).getStateDesc() : "-");
        // The state colour goes on both the state text and the flag's background. mutate() gives
        // this row's drawable its own state, so recolouring one flag leaves the rows that share
        // the drawable unchanged.
        holder.stateText.setTextColor(OrderStateColors.getOrderStatusColorById(holder.timeText.getContext(), tasks.get(position).getState()));
        holder.companyText.setText(tasks.get(position).getFactoryName() != null
                ? tasks.get(position).getFactoryName() : "-");
        ((GradientDrawable) holder.stateFlag.getBackground().mutate())
                .setColor(OrderStateColors.getOrderStatusColorById(holder.stateFlag.getContext(), tasks.get(position).getState()));
        Context context = holder.itemView.getContext();
        holder.urgencyText.setText(tasks.get(position).getShowLevelDesc());
        // Urgency text colour comes from the item's level rather than its state.
        holder.urgencyText.setTextColor(OrderStateColors.getWaitingStateColor(context, tasks.get(position).getLevel()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return tasks == null ? 0 : tasks.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View topLineFlag;
        public TextView timeText;
        public TextView stateText;
        public TextView companyText;
        public TextView urgencyText;
        public ImageView stateFlag;

        public ViewHolder(View view) {
            super(view);
            this.topLineFlag = view.findViewById(ResourceIds.view_top_line_flag);
            this.timeText = view.findViewById(ResourceIds.text_item_time);
            this.stateText = view.findViewById(ResourceIds.text_item_state);
            this.companyText = view.findViewById(ResourceIds.text_item_company);
            this.urgencyText = view.findViewById(ResourceIds.text_item_urgency_degree);
            this.stateFlag = view.findViewById(ResourceIds.image_state_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RepairTaskListResponse.RepairTaskItem task);
    }
}
