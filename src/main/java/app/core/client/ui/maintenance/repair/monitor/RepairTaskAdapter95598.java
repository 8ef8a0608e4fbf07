/*
 * Binds repair task items from RepairTaskList95598Response to list rows and passes a tapped row's
 * item to a listener. setTasks replaces or clears the rows, and appendTasks adds later pages with
 * an insert notification. Each row shows time, state, work number and factory address, and the
 * state text and flag are coloured through OrderStateColors using the item's state minus one.
 * Clicks read the bound item from the row's tag set during binding.
 */
package app.core.client.ui.maintenance.repair.monitor;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskAdapter95598 extends RecyclerView.Adapter<RepairTaskAdapter95598.ViewHolder> {

    /**
     * Null when no rows are shown; getItemCount and appendTasks both accept that.
     */
    public List<RepairTaskList95598Response.RepairTaskItem> tasks;
    public OnItemClickListener itemClickListener;

    public void setTasks(List<RepairTaskList95598Response.RepairTaskItem> tasks) {
        // A null or empty list clears the rows shown so far.
        if (tasks == null || tasks.isEmpty()) {
            // Clearing sets the list to null rather than to an empty list. getItemCount then
            // reports 0, and the next appendTasks starts a new list.
            this.tasks = null;
            notifyDataSetChanged();
            return;
        }
        // Kept by reference, so a later append adds into the caller's list.
        this.tasks = tasks;
        notifyDataSetChanged();
    }


    public void appendTasks(List<RepairTaskList95598Response.RepairTaskItem> tasks) {
        // An empty or null page adds nothing and sends no notification.
        if (tasks == null || tasks.isEmpty())
            return;
        if (this.tasks == null) {
            this.tasks = new ArrayList<>();
        }
        int oldSize = this.tasks.size();
        this.tasks.addAll(tasks);
        // With 20 rows shown and 20 appended, this announces 20 insertions starting at position
        // 20.
        notifyItemRangeInserted(oldSize, tasks.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_repair_monitor_main_95598_task, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click, so it can be set after rows are
                // created.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((RepairTaskList95598Response.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The top line is hidden on the first row only, and its space is kept.
        if (position == 0) {
            holder.topLineFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.topLineFlag.setVisibility(View.VISIBLE);
        }
        // The click handler reads this tag to report the item currently bound to the row.
        holder.itemView.setTag(tasks.get(position));
        holder.timeText.setText(tasks.get(position).getModifictationTime() != null
                ? tasks.get(position).getModifictationTime() : "-");
        // Missing time, state description, work number or address show "-". Both the text colour
        // and the flag colour use the shifted state: a state of 3 looks up colour 2, and a null
        // state passes null. mutate() keeps the flag's colour change from reaching other rows that
        // share the drawable.
        holder.stateText.setText(tasks.get(position).getStateDesc() != null
                ? tasks.get(position).getStateDesc() : "-");
        // the colour lookup takes the state shifted down by one
        holder.stateText.setTextColor(OrderStateColors.getOrderStatusColorById(holder.stateText.getContext()
                , tasks.get(position).getState() != null ? tasks.get(position).getState() - 1 : null));
        holder.orderNumberText.setText(tasks.get(position).getWorkNumber() != null
                ? tasks.get(position).getWorkNumber() : "-");
        holder.addressText.setText(tasks.get(position).getFactoryAddress() != null
                ? tasks.get(position).getFactoryAddress() : "-");
        ((GradientDrawable) holder.stateFlag.getBackground().mutate())
                .setColor(OrderStateColors.getOrderStatusColorById(holder.stateText.getContext()
                , tasks.get(position).getState() != null ? tasks.get(position).getState() - 1 : null));
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return tasks == null ? 0 : tasks.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View topLineFlag;
        public TextView timeText;
        public TextView stateText;
        public TextView addressText;
        public TextView orderNumberText;
        public ImageView stateFlag;

        public ViewHolder(View view) {
            super(view);
            this.topLineFlag = view.findViewById(ResourceIds.view_top_line_flag);
            this.timeText = view.findViewById(ResourceIds.text_item_time);
            this.stateText = view.findViewById(ResourceIds.text_item_state);
            this.addressText = view.findViewById(ResourceIds.text_item_address);
            this.orderNumberText = view.findViewById(ResourceIds.text_item_order_number);
            this.stateFlag = view.findViewById(ResourceIds.image_state_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RepairTaskList95598Response.RepairTaskItem task);
    }
}
