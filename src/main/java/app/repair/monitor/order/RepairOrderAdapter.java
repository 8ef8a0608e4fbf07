/*
 * Renders repair task items in a RecyclerView, one row per item, filling each text field with a
 * "-" fallback and showing or hiding row sections according to the item's numeric state. The list
 * lives in the public items field. setItems replaces it and redraws every row, addItems appends
 * and notifies only the new range, and removeItem drops a single row. Each bound row stores its
 * item as the item view's tag, so the one click handler made per holder in onCreateViewHolder can
 * pass the current item to the listener without tracking positions.
 */
package app.repair.monitor.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * items may be null until setItems or addItems runs; getItemCount then reports zero rows.
 */
public class RepairOrderAdapter extends RecyclerView.Adapter<RepairOrderAdapter.OrderViewHolder> {

    /**
     * The click handler calls this at click time rather than capturing the listener, so a listener
     * set after holders exist still receives clicks.
     */
    public OnOrderClickListener getListener() {
        return listener;
    }

    public interface OnOrderClickListener {
        void onItemClick(RepairTaskListResponse.RepairTaskItem item);
    }

    /**
     * setItems stores the caller's list reference as is, so changes made through that list or
     * through getItems bypass the adapter's notifications.
     */
    public List<RepairTaskListResponse.RepairTaskItem> items;

    /**
     * Null or empty input is ignored. The old size is taken before appending so the notification
     * covers exactly the new rows: with 20 existing rows and 5 added, it reports 5 rows inserted
     * starting at position 20.
     */
    public void addItems(List<RepairTaskListResponse.RepairTaskItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int start = this.items.size();
        this.items.addAll(items);
        // items here is the parameter, not the field, so the count is the number added rather than
        // the new total.
        notifyItemRangeInserted(start, items.size());
    }

    public List<RepairTaskListResponse.RepairTaskItem> getItems() {
        return items;
    }

    public OnOrderClickListener listener;

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        OrderViewHolder holder = new OrderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_repair_monitor_repair_management, parent, false));
        // Attached once per holder; it reads the tag written in onBindViewHolder, so it always
        // reports the item most recently bound to that row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onItemClick((RepairTaskListResponse.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The tag is set first so clicks on this row report this item.
        RepairTaskListResponse.RepairTaskItem item = items.get(position);
        holder.itemView.setTag(item);
        holder.happenTimeView.setText(item.getModifictationTime() != null ? item.getModifictationTime() : "-");
        //工单号
        holder.workNumberView.setText(item.getWorkNumber() != null ? item.getWorkNumber() : "-");

        holder.projectNameView.setText(item.getFactoryName() != null ? item.getFactoryName() : "-");

        holder.projectAddressView.setText(item.getFactoryAddress());

        holder.repairContentView.setText(item.getContent() != null ? item.getContent() : "-");

        holder.planTimeView.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime() : "-");

        holder.principalView.setText(item.getChargeName() != null ? item.getChargeName() : "-");

        // Null names are skipped and the rest are joined with ", ": ["A", null, "B"] gives "A, B".
        // A list holding only nulls leaves builder null, so "-" is shown.
        if (item.getRepairUsers() != null && !item.getRepairUsers().isEmpty()) {
            StringBuilder builder = null;
            for (String userName : item.getRepairUsers()) {
                if (userName == null) {
                    continue;
                }
                if (builder == null) {
                    builder = new StringBuilder(userName);
                } else {
                    builder.append(", ").append(userName);
                }
            }
            holder.repairUserView.setText(builder != null ? builder.toString() : "-");
        } else {
            holder.repairUserView.setText("-");
        }
        Context context = holder.itemView.getContext();
        holder.urgencyView.setText(item.getShowLevelDesc());
        // The urgency text colour is picked from the item's level through OrderStateColors,
        // independent of the item's state.
        holder.urgencyView.setTextColor(OrderStateColors.getWaitingStateColor(context, item.getLevel()));
        if (item.getState() == null) {
            return;
        }
        // Every branch below sets all eight section visibilities, so a recycled holder ends up
        // showing exactly the sections for the new state. State 0 shows the content section and
        // hides the principal, repair-user and plan sections.
        if (item.getState().intValue() == 0) {
            //未接单
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.GONE);
            holder.repairUserLayout.setVisibility(View.GONE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.VISIBLE);
        } else if (item.getState().intValue() == 1) {
            //待开始
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            // State 1 is the only state that shows the plan section, and it hides the content
            // section.
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.VISIBLE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 2 || item.getState().intValue() == 5) {
            //进行中 暂停
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            // States 2 and 5 share one layout: principal and repair users are shown, while plan
            // and content are hidden.
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 3) {
            //退回
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            // This is the same visibility set as states 2 and 5.
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 4) {
            //已完成
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            // This is again the same visibility set as states 2, 3 and 5.
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list reference and redraws every row. Passing null shows no rows, and a later
     * addItems then starts a fresh list.
     */
    public void setItems(List<RepairTaskListResponse.RepairTaskItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches each text view and section container once per holder, so binding never searches the
     * view tree.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView happenTimeView;  //创建日期
        public TextView workNumberView;  //工单号
        public TextView projectNameView; //项目名称
        public TextView projectAddressView; //项目地址
        public TextView principalView;  //负责人
        public TextView repairUserView;  // 维修人员
        public TextView planTimeView; // 计划抢修时间
        public TextView repairContentView; // 维修内容
        public TextView urgencyView; //紧急程度

        public View happenTimeLayout;  //创建日期布局
        public View recordTimeLayout;  //记录日期
        public View projectNameLayout; //项目名称布局
        public View projectAddressLayout; //项目地址布局
        public View principalLayout;  //负责人布局
        public View repairUserLayout;  // 维修人员布局
        public View planLayout; // 计划抢修时间布局
        public View repairContentLayout; // 维修内容布局

        /**
         * Every lookup is by id in the inflated row layout. A field stays null if its id is absent
         * from that layout.
         */
        public OrderViewHolder(View view) {
            super(view);
            happenTimeView = view.findViewById(ResourceIds.text_check_order_happen_time);
            workNumberView = view.findViewById(ResourceIds.text_check_order_num);
            projectNameView = view.findViewById(ResourceIds.text_check_order_project_name);
            projectAddressView = view.findViewById(ResourceIds.text_check_order_project_address);
            principalView = view.findViewById(ResourceIds.text_check_order_principal);
            repairUserView = view.findViewById(ResourceIds.text_check_order_repair_user);
            planTimeView = view.findViewById(ResourceIds.text_check_order_plan_time);
            repairContentView = view.findViewById(ResourceIds.text_check_order_repair_content);
            urgencyView = view.findViewById(ResourceIds.text_check_order_urgency_degree);

            happenTimeLayout = view.findViewById(ResourceIds.layout_text_check_order_happen_time);
            recordTimeLayout = view.findViewById(ResourceIds.layout_record_time);
            projectNameLayout = view.findViewById(ResourceIds.layout_check_order_project_name);
            projectAddressLayout = view.findViewById(ResourceIds.layout_check_order_project_address);
            principalLayout = view.findViewById(ResourceIds.layout_check_order_principal);
            repairUserLayout = view.findViewById(ResourceIds.layout_check_order_repair_user);
            planLayout = view.findViewById(ResourceIds.layout_check_order_plan);
            repairContentLayout = view.findViewById(ResourceIds.layout_check_order_repair_content);
        }
    }

    /**
     * Positions at or past the end are ignored. Otherwise one row is removed and only that removal
     * is notified, so later rows shift down by one.
     */
    public void removeItem(int position) {
        if (items != null && !items.isEmpty()) {
            if (position < items.size()) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
