/*
 * Shows repair task items in a RecyclerView, one row per item, filling each row's text fields from
 * the item and showing or hiding row sections by the item's numeric state. onCreateViewHolder
 * installs one click handler per row, and that handler reads the item back from the row view's
 * tag. onBindViewHolder sets the tag on every bind, so a click reports the item currently shown in
 * a recycled row. The list is shared with callers through getItems and the public field. setItems
 * replaces it, addItems appends to it in place and removeItem deletes from it by index, and each
 * one sends the matching RecyclerView change notification.
 */
package app.repair.electrician.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.client.energy.main.LayoutIds;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.ArrayList;
import java.util.List;

public class RepairOrderAdapter extends RecyclerView.Adapter<RepairOrderAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount treats as zero rows. setItems keeps the caller's list by
     * reference, so addItems and removeItem then change that same list object.
     */
    public List<RepairTaskListResponse.RepairTaskItem> items;
    /**
     * May be null; row clicks are then ignored.
     */
    public OnItemClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.item_repair_electrician_repair_order, parent, false));
        // Created once per holder rather than on every bind. It reads the tag instead of capturing
        // a position, so it stays correct after the holder is reused for another item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The tag is the RepairTaskItem that onBindViewHolder stored, so the listener
                    // gets the item whose text is shown in the clicked row.
                    listener.onItemClick((RepairTaskListResponse.RepairTaskItem) v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RepairTaskListResponse.RepairTaskItem item = items.get(position);

        //设置tag方便点击时使用
        holder.itemView.setTag(item);

        // Each null field is written as "-" rather than skipped, so a recycled row never keeps
        // text from the item it showed before.
        holder.happenTimeTextView.setText(item.getModifictationTime() != null ? item.getModifictationTime() : "-");
        holder.orderNumTextView.setText(item.getWorkNumber() != null ? item.getWorkNumber() : "-");
        holder.projectNameTextView.setText(item.getFactoryName() != null ? item.getFactoryName() : "-");
        // The address has no "-" fallback; a null address is passed straight to setText, which
        // TextView shows as empty text.
        holder.projectAddressTextView.setText(item.getFactoryAddress());
        holder.contentTextView.setText(item.getContent() != null ? item.getContent() : "-");
        holder.planTimeTextView.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime() : "-");
        holder.principalTextView.setText(item.getChargeName() != null ? item.getChargeName() : "-");

        //维修人
        if (item.getRepairUsers() != null && !item.getRepairUsers().isEmpty()) {
            // The builder stays null until the first non-null name, so there is no leading
            // separator. For example, ["A", null, "B"] gives "A, B", while a list holding only
            // nulls leaves the builder null and shows "-".
            StringBuilder repairUserStrBuilder = null;
            for (String string : item.getRepairUsers()) {
                if (string == null) {
                    continue;
                }
                if (repairUserStrBuilder == null) {
                    repairUserStrBuilder = new StringBuilder(string);
                } else {
                    repairUserStrBuilder.append(", ").append(string);
                }
            }
            holder.repairUserTextView.setText(repairUserStrBuilder != null ? repairUserStrBuilder.toString() : "-");
        } else {
            holder.repairUserTextView.setText("-");
        }

        // The row's own context is used to resolve the colour returned for the item's level.
        Context context = holder.itemView.getContext();
        holder.urgencyDegreeTextView.setText(item.getShowLevelDesc());
        holder.urgencyDegreeTextView.setTextColor(OrderStateColors.getWaitingStateColor(
                context, item.getLevel()));

        // With a null state the method returns here. The sections keep whatever visibility this
        // holder last had, from an earlier bind or from the layout.
        if (item.getState() == null) {
            return;
        }

        // State 0 is the only state that shows the repair content section, and it hides principal,
        // repair users and plan. The time, project name and address sections are shown in every
        // handled state.
        if (item.getState().intValue() == 0) {
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.GONE);
            holder.repairUserLayout.setVisibility(View.GONE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.VISIBLE);
        } else if (item.getState().intValue() == 1) {
            // State 1 is the only state that shows the plan section; it shows every section except
            // repair content.
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.VISIBLE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 2) {
            // States 2, 5, 3 and 4 all produce the same result: every section visible except plan
            // and repair content. A state outside 0 to 5 changes no visibility.
            holder.happenTimeLayout.setVisibility(View.VISIBLE);
            holder.recordTimeLayout.setVisibility(View.VISIBLE);
            holder.projectNameLayout.setVisibility(View.VISIBLE);
            holder.projectAddressLayout.setVisibility(View.VISIBLE);
            holder.principalLayout.setVisibility(View.VISIBLE);
            holder.repairUserLayout.setVisibility(View.VISIBLE);
            holder.planLayout.setVisibility(View.GONE);
            holder.repairContentLayout.setVisibility(View.GONE);
        } else if (item.getState().intValue() == 5) { //回转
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
        } else if (item.getState().intValue() == 4) { //已完成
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
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Passing null empties the list. notifyDataSetChanged rebinds every visible row, because the
     * old and new lists are not compared.
     */
    public void setItems(List<RepairTaskListResponse.RepairTaskItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and sends no notification. The insert is reported from the
     * old size; for example, 20 existing items plus 20 new ones gives notifyItemRangeInserted(20,
     * 20).
     */
    public void addItems(List<RepairTaskListResponse.RepairTaskItem> items) {
        if (items != null && !items.isEmpty()) {
            // Created lazily so that appending works even if setItems was never called or was
            // given null.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            int size = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }
    }

    public List<RepairTaskListResponse.RepairTaskItem> getItems() {
        return this.items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without change when the list is null or empty, or when position is at or past the
     * end.
     */
    public void removeItem(int position) {
        if (this.items == null || this.items.isEmpty() || position >= this.items.size()) {
            return;
        }

        this.items.remove(position);
        // Only the removed row is reported, so RecyclerView shifts the later rows up instead of
        // rebinding all of them.
        notifyItemRemoved(position);
    }

    /**
     * Looks up every view once per inflated row, so binding does no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView happenTimeTextView;
        public TextView orderNumTextView;
        public TextView projectNameTextView;
        public TextView projectAddressTextView;
        public TextView principalTextView;
        public TextView repairUserTextView;
        public TextView planTimeTextView;
        public TextView contentTextView;
        public TextView urgencyDegreeTextView;

        /**
         * Container views that onBindViewHolder shows or hides as a whole, label and value
         * together, according to the item's state.
         */
        public View happenTimeLayout;
        public View recordTimeLayout;
        public View projectNameLayout;
        public View projectAddressLayout;
        public View principalLayout;
        public View repairUserLayout;
        public View planLayout;
        public View repairContentLayout;

        public ViewHolder(@NonNull View v) {
            super(v);
            happenTimeTextView = v.findViewById(ResourceIds.text_check_order_happen_time);
            orderNumTextView = v.findViewById(ResourceIds.text_check_order_num);
            projectNameTextView = v.findViewById(ResourceIds.text_check_order_project_name);
            projectAddressTextView = v.findViewById(ResourceIds.text_check_order_project_address);
            principalTextView = v.findViewById(ResourceIds.text_check_order_principal);
            repairUserTextView = v.findViewById(ResourceIds.text_check_order_repair_user);
            planTimeTextView = v.findViewById(ResourceIds.text_check_order_plan_time);
            contentTextView = v.findViewById(ResourceIds.text_check_order_repair_content);
            urgencyDegreeTextView = v.findViewById(ResourceIds.text_check_order_urgency_degree);
            happenTimeLayout = v.findViewById(ResourceIds.layout_text_check_order_happen_time);
            recordTimeLayout = v.findViewById(ResourceIds.layout_record_time);
            projectNameLayout = v.findViewById(ResourceIds.layout_check_order_project_name);
            projectAddressLayout = v.findViewById(ResourceIds.layout_check_order_project_address);
            principalLayout = v.findViewById(ResourceIds.layout_check_order_principal);
            repairUserLayout = v.findViewById(ResourceIds.layout_check_order_repair_user);
            planLayout = v.findViewById(ResourceIds.layout_check_order_plan);
            repairContentLayout = v.findViewById(ResourceIds.layout_check_order_repair_content);
        }
    }

    /**
     * Called with the item that onBindViewHolder stored in the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(RepairTaskListResponse.RepairTaskItem registerType);
    }
}
