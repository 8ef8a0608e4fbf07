/*
 * Shows a flat list of repair jobs, one row per UserRepairJobEntity, replacing null fields with a
 * dash and colouring the state text by its description. setItems replaces the list and redraws
 * every row. Row taps pass the entity stored in the row's tag to an optional listener.
 */
package repair.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobEntity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.scada.ui.OrderStateColors;

import java.util.List;

public class RepairManagementAdapter extends RecyclerView.Adapter<RepairManagementAdapter.RepairManagementHolder> {

    /**
     * Held as passed to setItems; null gives zero rows.
     */
    public List<UserRepairJobEntity> items;
    public OnRepairItemClickListener listener;
    /**
     * Taken from the parent whenever a holder is created, so it is set before any bind uses it to
     * look up the state colour.
     */
    public Context context;

    @Override
    public RepairManagementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RepairManagementHolder holder = new RepairManagementHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_management, parent, false));
        // One listener per holder reads the entity from the tag, so it follows whatever position
        // the holder is currently bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((UserRepairJobEntity) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RepairManagementHolder holder, int position) {
        UserRepairJobEntity item = items.get(position);
        holder.itemView.setTag(item);
        holder.orderNumberView.setText(nullToDash(item.getWorkNumber()));
        // The colour is looked up by the raw description, so a null description reaches
        // getOrderStatusColorByName as null even though the text shows a dash.
        holder.stateView.setText(nullToDash(item.getStateDesc()));
        //状态颜色
        holder.stateView.setTextColor(OrderStateColors.getOrderStatusColorByName(context,item.getStateDesc()));
        holder.projectNameView.setText(nullToDash(item.getFactoryName()));
        holder.contentView.setText(nullToDash(item.getContent()));
        holder.timeView.setText(nullToDash(item.getRepairTime()));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Replaces the list reference and triggers a full redraw.
     */
    public void setItems(List<UserRepairJobEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnRepairItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only null becomes a dash; empty strings pass through unchanged.
     */
    public final String nullToDash(String s) {
        return s == null ? "-" : s;
    }

    public interface OnRepairItemClickListener {
        void onItemClick(UserRepairJobEntity item);
    }

    public static class RepairManagementHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberView;
        public TextView stateView;
        public TextView projectNameView;
        public TextView contentView;
        public TextView timeView;

        public RepairManagementHolder(View itemView) {
            super(itemView);
            orderNumberView = itemView.findViewById(ResourceIds.text_repair_management_order_number);
            stateView = itemView.findViewById(ResourceIds.text_repair_management_state);
            projectNameView = itemView.findViewById(ResourceIds.text_repair_management_project_name);
            contentView = itemView.findViewById(ResourceIds.text_repair_management_content);
            timeView = itemView.findViewById(ResourceIds.text_repair_management_time);
        }
    }
}
