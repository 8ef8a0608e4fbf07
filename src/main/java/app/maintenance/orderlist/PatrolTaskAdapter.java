/*
 * Turns patrol task items into rows of times, work number, site and people, showing "-" for
 * missing values, and reports each click by the row's current adapter position. The list passed to
 * setItems is kept as given, so addItems and removeItem also change the caller's list.
 */
package app.maintenance.orderlist;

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

public class PatrolTaskAdapter extends RecyclerView.Adapter<PatrolTaskAdapter.PatrolTaskViewHolder> {

    /**
     * Null until setItems is called; getItemCount treats null as zero rows.
     */
    private List<PatrolTaskListResponse.PatrolTaskItem> taskList;

    private OnTaskClickListener listener;

    public void addItems(List<PatrolTaskListResponse.PatrolTaskItem> items) {
        // A null page is ignored; otherwise the items are appended and every row is rebound.
        if (items != null) {
            taskList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<PatrolTaskListResponse.PatrolTaskItem> getItems() {
        return taskList;
    }

    public PatrolTaskListResponse.PatrolTaskItem getItem(int position) {
        // No bounds check; an index outside the list throws.
        return taskList.get(position);
    }



    @Override
    public void onBindViewHolder(final PatrolTaskViewHolder holder, int position) {
        PatrolTaskListResponse.PatrolTaskItem item = taskList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind, so after
                // removeItem shifts rows a click still maps to the right item; NO_POSITION, as
                // during a pending removal, is skipped.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvOccurTime.setText(textOrDash(item.getPlanBeginTime()));
        holder.tvOrderNumber.setText(textOrDash(item.getWorkNumber()));
        holder.tvProjectName.setText(textOrDash(item.getFactoryName()));

        // Begin and end are each dashed on their own and joined with " 至 ": a null end gives
        // "begin 至 -".
        holder.tvPlanTime.setText(
                TextUtils.join(" 至 ",
                        new String[]{
                                textOrDash(item.getPlanBeginTime()),
                                textOrDash(item.getPlanEndTime())
                        })
        );
        holder.tvPrincipal.setText(textOrDash(item.getChargeName()));

        // Names are joined with "、"; an empty list gives an empty string, which is shown as is,
        // since only null becomes "-".
        if (item.getPatrolUsers() != null) {
            holder.tvCheckPerson.setText(
                    textOrDash(TextUtils.join("、", item.getPatrolUsers()))
            );
        } else {
            holder.tvCheckPerson.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return taskList != null ? taskList.size() : 0;
    }

    @Override
    public PatrolTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_maintenance_monitor_maintenance_management, parent, false);
        return new PatrolTaskViewHolder(itemView);
    }

    private String textOrDash(Object obj) {
        if (obj == null) {
            return "-";
        }
        return obj.toString();

    }

    public void removeItem(int index){
        // An index at or past the end is ignored; notifyItemRemoved lets only that row animate
        // out.
        if(taskList!=null && !taskList.isEmpty() && index < taskList.size()){
            taskList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setItems(List<PatrolTaskListResponse.PatrolTaskItem> taskList) {
        // Keeps the reference without copying it; notifyDataSetChanged rebinds every row.
        this.taskList = taskList;
        notifyDataSetChanged();
    }

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public static class PatrolTaskViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOccurTime, tvOrderNumber, tvProjectName, tvPlanTime, tvPrincipal,
                tvCheckPerson;

        public PatrolTaskViewHolder(View itemView) {
            super(itemView);
            tvOccurTime = itemView.findViewById(ResourceIds.text_check_order_happen_time);
            tvOrderNumber = itemView.findViewById(ResourceIds.text_check_order_order);
            tvProjectName = itemView.findViewById(ResourceIds.text_check_order_project_name);
            tvPlanTime = itemView.findViewById(ResourceIds.text_check_order_plan_time);
            tvPrincipal = itemView.findViewById(ResourceIds.text_check_order_principal);
            tvCheckPerson = itemView.findViewById(ResourceIds.text_check_order_check_person);
        }
    }

    public interface OnTaskClickListener {
        void onItemClick(int position);
    }
}
