/*
 * Binds repair task items to list rows and forwards row clicks to a listener. The owning fragment
 * calls setItems for the first page, appendItems for later pages and removeItem to drop a row. The
 * item list is held by reference and changed in place by these methods. Each row shows fixed text
 * fields with "-" for missing values, and which sections are visible depends on the item state.
 */
package app.repair.monitor.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response.RepairTaskItem;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修任务适配器
 */
public class RepairTaskAdapter extends RecyclerView.Adapter<RepairTaskAdapter.ViewHolder> {

    /**
     * 抢修作业条目
     */
    public List<RepairTaskItem> items;
    /**
     * 列表条目点击监听器
     */
    public ItemClickListener listener;

    /**
     * 给当前适配器追加适配数据
     */
    public void appendItems(List<RepairTaskItem> items) {
        // A null or empty page changes nothing and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }

        // Creates the list lazily, so appending works even if setItems was never called.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        // The old size is the first new position. For example, 20 existing rows plus 20 new ones
        // notify an insert at 20 with count 20.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * 获取列表数据
     */
    public List<RepairTaskItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RepairTaskItem item = items.get(position);
        // The tag carries the bound item to the click listener set up in onCreateViewHolder.
        holder.itemView.setTag(item);
        holder.orderNumView.setText(item.getWorkNumber() != null ? item.getWorkNumber() : "-");  // 工单编号
        holder.recordTimeView.setText(item.getModifictationTime() != null ? item.getModifictationTime() : "-"); // 记录时间
        holder.urgencyView.setText(item.getLevelDesc() != null ? item.getLevelDesc() : "-");  // 缓急状态
        // The urgency text color is chosen from the item level.
        holder.urgencyView.setTextColor(OrderStateColors.getWaitingStateColor(holder.urgencyView.getContext(), item.getLevel()));
        holder.addressView.setText(item.getFactoryAddress() != null ? item.getFactoryAddress() : "-");   // 故障地址
        holder.personView.setText(item.getChargeName() != null ? item.getChargeName() : "-"); // 负责人
        holder.planStartView.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime() : "-");  // 计划开始时间

        // 判断状态
        if (item.getState() == null) {
            // A null state, and any state other than 1 to 4, leaves section visibility unchanged.
            return;
        } else if (item.getState() == 1) {  // 已派单
            // State 1 shows the dispatch label and hides the person and plan start sections.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchView.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgencyLayout.setVisibility(View.VISIBLE);
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.personLayout.setVisibility(View.GONE);
            holder.planStartLayout.setVisibility(View.GONE);
        } else if (item.getState() == 2) {  // 已接单
            // State 2 is the only state that shows the plan start section.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchView.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgencyLayout.setVisibility(View.VISIBLE);
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.personLayout.setVisibility(View.VISIBLE);
            holder.planStartLayout.setVisibility(View.VISIBLE);
        } else if (item.getState() == 3) {  // 抢修中
            // States 3 and 4 show the person but hide the plan start and dispatch label.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchView.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgencyLayout.setVisibility(View.VISIBLE);
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.personLayout.setVisibility(View.VISIBLE);
            holder.planStartLayout.setVisibility(View.GONE);
        } else if (item.getState() == 4) {  // 已完成
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.dispatchView.setVisibility(View.GONE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.urgencyLayout.setVisibility(View.VISIBLE);
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.personLayout.setVisibility(View.VISIBLE);
            holder.planStartLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes2.item_repair_monitor_95598_repair_management, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener per holder serves whatever item is bound, because it reads the tag at click
        // time. Clicks are ignored while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * 移除适配器特定位置上的条目
     */
    public void removeItem(int index) {
        // An empty list or an index at or past the end is ignored, so a stale index does nothing.
        if (this.items == null || this.items.isEmpty() || index >= items.size()) {
            return;
        }

        this.items.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 设置适配器数据
     */
    public void setItems(List<RepairTaskItem> items) {
        // Stores the given list itself, so later appends and removals change that same list, and
        // null shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 工单列表Holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // 工单编号
        public TextView orderNumView;
        // 已派单
        public TextView dispatchView;
        // 记录时间
        public TextView recordTimeView;
        // 缓急状态
        public TextView urgencyView;
        // 故障地址
        public TextView addressView;
        // 负责人
        public TextView personView;
        // 计划开始时间
        public TextView planStartView;


        // 标题
        public View titleLayout;
        // 记录时间
        public View recordTimeLayout;
        // 缓急状态
        public View urgencyLayout;
        // 故障地址
        public View addressLayout;
        // 负责人
        public View personLayout;
        // 计划开始时间
        public View planStartLayout;

        /**
         * Each view is looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            orderNumView = itemView.findViewById(ResourceIds.text_order_num);
            dispatchView = itemView.findViewById(ResourceIds.text_dispatch);
            recordTimeView = itemView.findViewById(ResourceIds.text_record_time);
            urgencyView = itemView.findViewById(ResourceIds.text_urgency_state);
            addressView = itemView.findViewById(ResourceIds.text_failure_address);
            personView = itemView.findViewById(ResourceIds.text_responsible_person);
            planStartView = itemView.findViewById(ResourceIds.text_plan_start_time);

            titleLayout = itemView.findViewById(ResourceIds.layout_title);
            recordTimeLayout = itemView.findViewById(ResourceIds.layout_record_time);
            urgencyLayout = itemView.findViewById(ResourceIds.layout_urgent_state);
            addressLayout = itemView.findViewById(ResourceIds.layout_failure_address);
            personLayout = itemView.findViewById(ResourceIds.layout_responsible_person);
            planStartLayout = itemView.findViewById(ResourceIds.layout_plan_start_time);
        }
    }

    /**
     * 工单列表条目点击监听器
     */
    public interface ItemClickListener {

        /**
         * 工单列表条目点击回调
         */
        void onItemClick(RepairTaskItem item);
    }
}
