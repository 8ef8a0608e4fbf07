/*
 * Binds repair task items to rows of a RecyclerView and reports a tap on a row together with the
 * item bound to it. setItems replaces the list, appendItems extends it and removeItem drops one
 * row; the last two send range notifications so only the affected rows change, while setItems
 * redraws everything. onBindViewHolder writes the item's fields into the row, puts "-" in place of
 * most missing values, and shows or hides whole field groups according to the item's state. The
 * item rides on each row view's tag, which is how the per-holder click listener finds it.
 */
package app.partner.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse.RepairTaskItem;

import app.ids.ResourceIds;
import app.ids.LayoutRes2;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

public class RepairTaskAdapter2 extends RecyclerView.Adapter<RepairTaskAdapter2.RepairTaskViewHolder> {
    /**
     * May be null until the first setItems or appendItems; getItemCount then reports 0.
     */
    public List<RepairTaskItem> items;
    /**
     * Optional; taps are ignored while it is null.
     */
    public OnItemClickListener itemClickListener;

    public void appendItems(List<RepairTaskItem> repairTaskItems) {
        // A null or empty batch changes nothing and sends no notification.
        if (repairTaskItems == null || repairTaskItems.isEmpty()) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        }

        // Example: with 20 rows shown and 20 appended, this notifies an insert of 20 rows starting
        // at position 20.
        int oldSize = items.size();
        items.addAll(repairTaskItems);
        notifyItemRangeInserted(oldSize, repairTaskItems.size());
    }


    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<RepairTaskItem> getItems() {
        return items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RepairTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_monitor_repair_management,
                parent, false);
        RepairTaskViewHolder viewHolder = new RepairTaskViewHolder(view);
        // The listener is set once per holder and reads the item from the view's tag, so it stays
        // correct after the holder is rebound to another position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick((RepairTaskItem) v.getTag());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RepairTaskViewHolder holder, int position) {
        RepairTaskItem item = items.get(position);
        // Sets the tag that the click listener from onCreateViewHolder reads.
        holder.itemView.setTag(item);

        holder.happenTimeText.setText(item.getModifictationTime() != null ? item.getModifictationTime() : "-");
        holder.workNumberText.setText(item.getWorkNumber() != null ?  item.getWorkNumber() : "-");
        holder.projectNameText.setText(item.getFactoryName() != null ? item.getFactoryName() : "-");
        holder.projectAddressText.setText(item.getFactoryAddress());
        holder.repairContentText.setText(item.getContent() != null ? item.getContent() : "-");
        holder.planTimeText.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime() : "-");
        holder.principalText.setText(item.getChargeName() != null ? item.getChargeName() : "-");

        // Joins the non-null names with ", ", so ["A", null, "B"] shows "A, B"; a null list, an
        // empty list or one holding only nulls shows "-".
        if (item.getRepairUsers() != null && !item.getRepairUsers().isEmpty()) {
            StringBuilder s = null;
            for (String u : item.getRepairUsers()) {
                if (u == null) {
                    continue;
                }
                if (s == null) {
                    s = new StringBuilder(u);
                } else {
                    s.append(", ").append(u);
                }
            }
            holder.repairUserText.setText(s != null ? s.toString() : "-");
        } else {
            holder.repairUserText.setText("-");
        }

        Context context = holder.itemView.getContext();
        holder.urgencyDegreeText.setText(item.getShowLevelDesc());
        // The urgency text colour is picked from the item's level through OrderStateColors.
        holder.urgencyDegreeText.setTextColor(OrderStateColors.getWaitingStateColor(context, item.getLevel()));

        // Without a state the field groups keep their current visibility; all text above has still
        // been set.
        if (item.getState() == null) {
            return;
        }

        // 根据工单状态显示不同的字段
        if (item.getState().intValue() == 0) {
            // State 0 shows the repair content but hides the principal, repair user and plan
            // groups.
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.GONE);
            holder.repairUserLayout.setVisibility(View.GONE);

            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.VISIBLE);
        } else if (item.getState().intValue() == 1) {
            // State 1 shows principal, repair users and plan, and hides the repair content.
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);

            holder.planLayout.setVisibility(View.VISIBLE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 2) {
            // States 2, 3 and 4 each show every group except plan and repair content; any other
            // state value leaves visibility unchanged.
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);

            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 3) {
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);

            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 4) {
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);

            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one rather than an error.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void removeItem(int index) {
        // An empty list or an index past the end is ignored.
        if (items == null || items.isEmpty() || index >= items.size()) {
            return;
        }

        // Notifies only the removed position, so the rows after it move up one place.
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void setItems(List<RepairTaskItem> items) {
        // Keeps the given list itself rather than a copy, so later appendItems and removeItem
        // change the caller's list; null is allowed and shows no rows.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks up each text and group view once when the holder is created, so binding only sets text
     * and visibility.
     */
    public static class RepairTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView happenTimeText;
        public TextView workNumberText;
        public TextView projectNameText;
        public TextView projectAddressText;
        public TextView principalText;
        public TextView repairUserText;
        public TextView planTimeText;
        public TextView repairContentText;
        public TextView urgencyDegreeText;

        public View happenTimeLayout;
        public View recordTimeLayout;
        public View projectNameLayout;
        public View projectAddressLayout;
        public View principalLayout;
        public View repairUserLayout;
        public View planLayout;
        public View repairContentLayout;

        public RepairTaskViewHolder(View itemView) {
            super(itemView);

            happenTimeText = (TextView) itemView.findViewById(ResourceIds.text_check_order_happen_time);
            workNumberText = (TextView) itemView.findViewById(ResourceIds.text_check_order_num);
            projectNameText = (TextView) itemView.findViewById(ResourceIds.text_check_order_project_name);
            projectAddressText = (TextView) itemView.findViewById(ResourceIds.text_check_order_project_address);
            principalText = (TextView) itemView.findViewById(ResourceIds.text_check_order_principal);
            repairUserText = (TextView) itemView.findViewById(ResourceIds.text_check_order_repair_user);
            planTimeText = (TextView) itemView.findViewById(ResourceIds.text_check_order_plan_time);
            repairContentText = (TextView) itemView.findViewById(ResourceIds.text_check_order_repair_content);
            urgencyDegreeText = (TextView) itemView.findViewById(ResourceIds.text_check_order_urgency_degree);

            happenTimeLayout = itemView.findViewById(ResourceIds.layout_text_check_order_happen_time);
            recordTimeLayout = itemView.findViewById(ResourceIds.layout_record_time);
            projectNameLayout = itemView.findViewById(ResourceIds.layout_check_order_project_name);
            projectAddressLayout = itemView.findViewById(ResourceIds.layout_check_order_project_address);
            principalLayout = itemView.findViewById(ResourceIds.layout_check_order_principal);
            repairUserLayout = itemView.findViewById(ResourceIds.layout_check_order_repair_user);

            planLayout = itemView.findViewById(ResourceIds.layout_check_order_plan);
            repairContentLayout = itemView.findViewById(ResourceIds.layout_check_order_repair_content);
        }
    }

    /**
     * Receives the item bound to the tapped row through its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(RepairTaskItem item);
    }
}
