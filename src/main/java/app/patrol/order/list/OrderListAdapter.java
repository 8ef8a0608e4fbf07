/*
 * Backs the patrol order list in a RecyclerView. Each row shows plan start time, work number,
 * factory address and name, person in charge and patrol users, with "-" for missing values.
 * OrderListFragment drives it: setItems for page 1, appendItems for later pages, and removeItem
 * when an order's job id is reported. A row click passes the item at the row's current adapter
 * position to the OnOrderClickListener.
 */
package app.patrol.order.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

/**
 * 功能：巡检工单列表-数据适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

    /**
     * Null until setItems. appendItems calls addAll on it directly, so setItems must first supply
     * a non-null list that supports adding.
     */
    public List<PatrolTaskListResponse.PatrolTaskItem> items;

    public OnOrderClickListener listener;

    /**
     * A null argument is ignored. Appending uses notifyDataSetChanged, so every row is rebound,
     * not just the new ones.
     */
    public void appendItems(List<PatrolTaskListResponse.PatrolTaskItem> items) {
        if(items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy; the fragment scans it and then deletes rows through
     * removeItem.
     */
    public List<PatrolTaskListResponse.PatrolTaskItem> getItemList() {
        return this.items;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_maintenance_electrician_maintenance_order, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        final PatrolTaskListResponse.PatrolTaskItem item = items.get(position);
        // The position is read at click time instead of using the bound position, because
        // removeItem shifts later rows without rebinding them and the bound value can be stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if(listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // getAdapterPosition can return NO_POSITION (-1) while a removal is pending,
                    // and such a tap is ignored.
                    listener.onOrderClick(items.get(adapterPosition));
                }
            }
        });
        holder.timeView.setText(textOrDash(item.getPlanBeginTime()));         // 时间
        // 工单号
        holder.orderView.setText(textOrDash(item.getWorkNumber()));
        // 项目地址
        holder.addressView.setText(textOrDash(item.getFactoryAddress()));
        // 项目名称
        holder.nameView.setText(textOrDash(item.getFactoryName()));
        // 负责人
        holder.principalView.setText(textOrDash(item.getChargeName()));
        // 巡检人
        if(item.getPatrolUsers() != null) {
            // Joined with "、", so ["Li", "Wang"] gives "Li、Wang". An empty list joins to "", which
            // is not null, so that row shows blank text rather than "-".
            holder.checkPersonView.setText(textOrDash(TextUtils.join("、", item.getPatrolUsers())));
        } else {
            holder.checkPersonView.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Null is accepted, and getItemCount then returns 0; the fragment passes null when the first
     * page fails to load.
     */
    public void setItems(List<PatrolTaskListResponse.PatrolTaskItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Works for any object through toString, so a Number 42 shows as "42".
     */
    public final String textOrDash(Object valueObj) {
        return (valueObj == null ? "-" : valueObj.toString());
    }

    public void removeItem(int index) {
        // Does nothing when the list is null or empty or the index is at or past the end.
        // notifyItemRemoved updates only the removed row and moves the later ones up.
        if (items != null && !items.isEmpty() && index < items.size()) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Holds the six TextViews of one row, looked up once when the row is inflated.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;            // 时间
        public TextView orderView;           // 工单号
        public TextView addressView;         // 项目地址
        public TextView nameView;            // 项目名称
        public TextView principalView;       // 负责人
        public TextView checkPersonView;     // 巡检人

        public OrderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(ResourceIds.text_check_order_happen_time);

            orderView = (TextView)itemView.findViewById(ResourceIds.text_check_order_order);

            addressView = (TextView)itemView.findViewById(ResourceIds.text_check_order_project_address);

            nameView = (TextView)itemView.findViewById(ResourceIds.text_check_order_project_name);

            principalView = (TextView)itemView.findViewById(ResourceIds.text_check_order_principal);

            checkPersonView = (TextView)itemView.findViewById(ResourceIds.text_check_order_check_person);
        }
    }

    public interface OnOrderClickListener {
        void onOrderClick(PatrolTaskListResponse.PatrolTaskItem order);
    }
}
