/*
 * Binds repair task items to list rows. Each text field shows "-" when its value is missing, the
 * distance is formatted, and row sections are shown or hidden by the item's state code. The item
 * list is held by reference: setItems replaces it and redraws everything, while appendItems and
 * removeItem change it in place and send range notifications. A row click reads the bound item
 * from the row's view tag and passes it to the listener given through setListener.
 */
package app.repair.electrician.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

/** OrderListAdapter：95598 抢修工单列表适配器。 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    /**
     * Optional; it is read at click time, so it may be set after holders already exist.
     */
    public OnOrderClickListener listener;
    /**
     * May be null until setItems or appendItems runs; getItemCount then reports 0.
     */
    public List<RepairTaskList95598Response.RepairTaskItem> items;

    public static OnOrderClickListener getListener(OrderListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderViewHolder holder1 = new OrderViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes2.item_repair_electrician_95598_repair_management, parent, false));
        // Each holder gets one listener when it is created. The listener reads the item from the
        // row's tag instead of capturing it, so a recycled holder reports whatever item it was
        // last bound to.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderListAdapter.getListener(OrderListAdapter.this) != null) {
                    OrderListAdapter.getListener(OrderListAdapter.this).onOrderClick((RepairTaskList95598Response.RepairTaskItem)v.getTag());
                }
            }
        });
        return holder1;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        RepairTaskList95598Response.RepairTaskItem item = items.get(position);
        // The click listener set in onCreateViewHolder passes this tag to onOrderClick.
        holder.itemView.setTag(item);

        // 设置基础信息
        holder.orderNum.setText(item.getWorkNumber() != null ? item.getWorkNumber() : "-");
        holder.recordTime.setText(item.getModifictationTime() != null ? item.getModifictationTime() : "-");

        holder.urgencyText.setText(item.getLevelDesc() != null ? item.getLevelDesc() : "-");
        // The colour comes from the numeric level, while the text comes from the level
        // description.
        holder.urgencyText.setTextColor(OrderStateColors.getWaitingStateColor(holder.urgencyText.getContext(), item.getLevel()));
        holder.failureAddress.setText(item.getFactoryAddress() != null ? item.getFactoryAddress() : "-");
        holder.planStartTime.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime() : "-");
        if (item.getDistance() != null) {
            // Values above 1000 are divided by 1000 as a float for the big format, so 2500 gives
            // 2.5. A value of 1000 or below uses the plain format with the integer.
            if (item.getDistance().intValue() > 1000) {
                holder.distance.setText(holder.distance.getContext().getString(StringRes.distance_format_big, item.getDistance().intValue() / 1000f));
            } else {
                holder.distance.setText(holder.distance.getContext().getString(StringRes.distance_format, item.getDistance().intValue()));
            }
        } else {
            // A null distance shows the distance_cannot_location text instead of a number.
            holder.distance.setText(holder.distance.getContext().getString(StringRes.distance_cannot_location));
        }

        // 根据状态码控制各字段的显示/隐藏
        if (item.getState() == null) return;
        
        // 根据不同状态进行精确的字段显示控制
        if (item.getState() == 1) {
            // 状态1：已派工
            holder.titleLayout.setVisibility(View.VISIBLE);
            // Only state 1 shows the dispatch label and the distance and hides the plan start
            // time. A null state returns above, and a state outside 1 to 4 matches no branch; in
            // both cases a recycled row keeps the visibility set for its previous item.
            holder.dispatchText.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
            holder.distance.setVisibility(View.VISIBLE);
        } else if (item.getState() == 2) {
            // 状态2：已接单
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            // State 2 is the only state that shows the plan start time.
            holder.planStartTimeLayout.setVisibility(View.VISIBLE);
            holder.distance.setVisibility(View.GONE);
        } else if (item.getState() == 3) {
            // 状态3：抢修中
            holder.titleLayout.setVisibility(View.VISIBLE);
            // States 3 and 4 set the same visibility: both hide the dispatch label, the plan start
            // time and the distance.
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
        } else if (item.getState() == 4) {
            // 状态4：已完工
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchText.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgentLayout.setVisibility(View.VISIBLE);
            holder.failureAddressLayout.setVisibility(View.VISIBLE);
            holder.planStartTimeLayout.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void appendItems(List<RepairTaskList95598Response.RepairTaskItem> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        // oldSize is taken before addAll so the notification covers only the new rows. For
        // example, 20 existing rows plus 20 new ones notifies 20 rows inserted from position 20.
        int oldSize = items != null ? items.size() : 0;
        if (items == null) {
            items = new ArrayList<>();
        }

        // When items came from setItems, this adds to the caller's own list.
        items.addAll(newItems);
        notifyItemRangeInserted(oldSize, newItems.size());
    }

    public List<RepairTaskList95598Response.RepairTaskItem> getItems() {
        return items;
    }

    public void removeItem(int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // A position past the end is ignored instead of throwing.
        if (position >= items.size()) {
            return;
        }
        // Removing shifts later items up, and notifyItemRemoved updates only that row.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setItems(List<RepairTaskList95598Response.RepairTaskItem> newItems) {
        // A null list is accepted and leaves the adapter empty; notifyDataSetChanged redraws every
        // row.
        this.items = newItems;
        notifyDataSetChanged();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNum;
        public TextView dispatchText,recordTime, urgencyText, failureAddress, planStartTime, distance;
        public View titleLayout, recordTimeLayout, urgentLayout, failureAddressLayout, planStartTimeLayout;

        /**
         * Every view is looked up once per holder, so binding does not search the layout again.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);
            orderNum = (TextView)itemView.findViewById(ResourceIds.text_order_num);
            dispatchText = (TextView)itemView.findViewById(ResourceIds.text_dispatch);
            recordTime = (TextView)itemView.findViewById(ResourceIds.text_record_time);
            urgencyText = (TextView)itemView.findViewById(ResourceIds.text_urgency_state);
            failureAddress = (TextView)itemView.findViewById(ResourceIds.text_failure_address);
            planStartTime = (TextView)itemView.findViewById(ResourceIds.text_plan_start_time);
            distance = (TextView)itemView.findViewById(ResourceIds.text_distance);
            titleLayout = itemView.findViewById(ResourceIds.layout_title);
            recordTimeLayout = itemView.findViewById(ResourceIds.layout_record_time);
            urgentLayout = itemView.findViewById(ResourceIds.layout_urgent_state);
            failureAddressLayout = itemView.findViewById(ResourceIds.layout_failure_address);
            planStartTimeLayout = itemView.findViewById(ResourceIds.layout_plan_start_time);
        }
    }

    /**
     * Receives the item bound to the clicked row.
     */
    public interface OnOrderClickListener {
        void onOrderClick(RepairTaskList95598Response.RepairTaskItem item);
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

}
