/*
 * Binds repair task items to list rows and reports taps with the bound item rather than its
 * position. The item list is either replaced by setRepairTaskItems or grown by appendRepairTasks,
 * and removeRepairTask drops single entries. Each change sends the matching RecyclerView
 * notification, so rows update in place. onBindViewHolder fills every text with a "-" fallback for
 * null values, then shows or hides row sections according to the item's state. The click listener
 * is looked up at tap time, so it can be set before or after rows exist.
 */
package app.partner.repair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢修管理列表 适配器
 */

public class RepairTaskAdapter extends RecyclerView.Adapter<RepairTaskAdapter.RepairTaskViewHolder> {

    /**
     * Read through getItemClickListener on each tap; while it is null, taps are ignored.
     */
    public RepairTaskClickListener itemClickListener;
    /**
     * Null until the first set or append, and getItemCount treats null as empty.
     * setRepairTaskItems stores the caller's list itself, so later appends and removals change
     * that same list object.
     */
    public List<RepairTaskList95598Response.RepairTaskItem> repairTaskItems;

    /**
     * Null or empty input is ignored and sends no notification. Example: with 20 items, appending
     * 20 more notifies an insert at start 20 with count 20, so only the new rows bind.
     */
    public void appendRepairTasks(List<RepairTaskList95598Response.RepairTaskItem> repairTasks) {
        if (repairTasks == null || repairTasks.isEmpty()) {
            return;
        }

        if (repairTaskItems == null) {
            repairTaskItems = new ArrayList<>();
        }

        int originSize = repairTaskItems.size();
        repairTaskItems.addAll(repairTasks);
        notifyItemRangeInserted(originSize, repairTasks.size());
    }

    public List<RepairTaskList95598Response.RepairTaskItem> getRepairTaskItems() {
        return repairTaskItems;
    }

    @Override
    public void onBindViewHolder(RepairTaskViewHolder holder, int position) {
        RepairTaskList95598Response.RepairTaskItem repairTaskItem = repairTaskItems.get(position);
        // The click listener from onCreateViewHolder reads this tag. It is set on every bind, so a
        // recycled row reports its current item rather than its previous one.
        holder.itemView.setTag(repairTaskItem);

        holder.orderNumText.setText(repairTaskItem.getWorkNumber() != null ? repairTaskItem.getWorkNumber() : "-");
        holder.recordTimeText.setText(repairTaskItem.getModifictationTime() != null ? repairTaskItem.getModifictationTime() : "-");
        // The color is chosen from the numeric level, while the label shows the separate level
        // description.
        holder.urgencyText.setTextColor(OrderStateColors.getWaitingStateColor(holder.urgencyText.getContext(), repairTaskItem.getLevel()));
        holder.urgencyText.setText(repairTaskItem.getLevelDesc() != null ? repairTaskItem.getLevelDesc() : "-");
        holder.failureAddressText.setText(repairTaskItem.getFactoryAddress() != null ? repairTaskItem.getFactoryAddress() : "-");
        holder.responsiblePersonText.setText(repairTaskItem.getChargeName() != null ? repairTaskItem.getChargeName() : "-");
        holder.planStartTimeText.setText(repairTaskItem.getPlanBeginTime() != null ? repairTaskItem.getPlanBeginTime() : "-");

       // With a null state the method stops here, and a state outside 0 to 5 matches no branch
       // below. In both cases the section visibility stays as the recycled holder last had it.
       if(repairTaskItem.getState() == null) {
           return;
       }

        // Across every handled state the dispatch text is hidden and the title, record time,
        // urgency and address sections are shown. Only the responsible-person and plan-start
        // sections differ: states 0 and 1 hide both, state 2 shows both, and states 3 to 5 show
        // only the responsible person.
        if (repairTaskItem.getState() == 0 || repairTaskItem.getState() == 1) {
            // 隐藏下发、负责人和计划开始时间
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentStateLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.responsiblePersonLayout.setVisibility(View.GONE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
        } else if (repairTaskItem.getState() == 2) {
            // 除了下发 其余全都显示
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentStateLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.responsiblePersonLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.VISIBLE);
        } else if (repairTaskItem.getState() == 3) {
            // 隐藏计划开始时间
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentStateLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.responsiblePersonLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
        } else if(repairTaskItem.getState() == 4 || repairTaskItem.getState() == 5) {
            // 隐藏计划开始时间
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentStateLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.responsiblePersonLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public RepairTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RepairTaskViewHolder holder = new RepairTaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_repair_monitor_95598_repair_management, parent, false));
        // The listener is attached once per holder, not per bind, and it reads the item from the
        // view tag on each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemClickListener(RepairTaskAdapter.this) != null) {
                    getItemClickListener(RepairTaskAdapter.this).onItemClick((RepairTaskList95598Response.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    /**
     * Keeps direct references to the text fields and section containers, so binding does not
     * repeat findViewById for every row shown.
     */
    public static class RepairTaskViewHolder extends RecyclerView.ViewHolder {
        public View titleLayout, recordTimeLayout, urgentStateLayout, failureAddressLayout,
                responsiblePersonLayout, planStartTimeLayout;
        public TextView orderNumText, dispatchText, recordTimeText, urgencyText, failureAddressText,
                responsiblePersonText, planStartTimeText;

        public RepairTaskViewHolder(View itemView) {
            super(itemView);
            orderNumText = itemView.findViewById(ResourceIds.text_order_num);
            dispatchText = itemView.findViewById(ResourceIds.text_dispatch);
            recordTimeText = itemView.findViewById(ResourceIds.text_record_time);
            urgencyText = itemView.findViewById(ResourceIds.text_urgency_state);
            failureAddressText = itemView.findViewById(ResourceIds.text_failure_address);
            responsiblePersonText = itemView.findViewById(ResourceIds.text_responsible_person);
            planStartTimeText = itemView.findViewById(ResourceIds.text_plan_start_time);

            titleLayout = itemView.findViewById(ResourceIds.layout_title);
            recordTimeLayout = itemView.findViewById(ResourceIds.layout_record_time);
            urgentStateLayout = itemView.findViewById(ResourceIds.layout_urgent_state);
            failureAddressLayout = itemView.findViewById(ResourceIds.layout_failure_address);
            responsiblePersonLayout = itemView.findViewById(ResourceIds.layout_responsible_person);
            planStartTimeLayout = itemView.findViewById(ResourceIds.layout_plan_start_time);
        }
    }

    @Override
    public int getItemCount() {
        return repairTaskItems != null ? repairTaskItems.size() : 0;
    }

    public void removeRepairTask(int removeItemAdapterPosition) {
        if (repairTaskItems == null || repairTaskItems.isEmpty()) {
            return;
        }

        // An index at or past the end, or an empty list, leaves both list and view unchanged.
        // Otherwise exactly one row is removed and notified.
        if (removeItemAdapterPosition < repairTaskItems.size()) {
            repairTaskItems.remove(removeItemAdapterPosition);
            notifyItemRemoved(removeItemAdapterPosition);
        }
    }

    /**
     * 初次加载数据
     *
     * @param repairTaskItems 95598抢修列表
     */
    public void setRepairTaskItems(List<RepairTaskList95598Response.RepairTaskItem> repairTaskItems) {
        // Null is allowed and shows an empty list. The full-data-set notification rebinds every
        // visible row.
        this.repairTaskItems = repairTaskItems;
        notifyDataSetChanged();
    }

    /**
     * 95598抢修单 列表点击
     */
    public interface RepairTaskClickListener {
        void onItemClick(RepairTaskList95598Response.RepairTaskItem repairTaskItem);
    }

    public void setItemClickListener(RepairTaskClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Static accessor used by the click listener created in onCreateViewHolder.
     */
    public static RepairTaskClickListener getItemClickListener(RepairTaskAdapter me) {
        return me.itemClickListener;
    }
}
