/*
 * Shows the progress steps of a repair job, one row per RepairJobProgressEntity, with its content
 * and operation time or a dash when either is null. A step whose progressId is 4 replaces its
 * content with the repair-end string and shows a report view. Tapping that view calls the optional
 * OnScheduleEndListener.
 */
package repair.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairJobProgressEntity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.List;

/**
 * 维修进度的适配器
 */

public class RepairScheduleAdapter extends RecyclerView.Adapter<RepairScheduleAdapter.RepairScheduleHolder> {

    /**
     * Null is allowed and gives zero rows.
     */
    public List<RepairJobProgressEntity> items;
    public OnScheduleEndListener listener;

    @Override
    public RepairScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RepairScheduleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_repair_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(RepairScheduleHolder holder, int position) {
        RepairJobProgressEntity item = items.get(position);
        holder.contentView.setText(item.getContent() != null ? item.getContent() : "-");
        holder.timeView.setText(item.getOperateTime() != null ? item.getOperateTime() : "-");
        //维修进度已结束的时候
        if(item.getProgressId() != null && item.getProgressId().intValue() == 4) {
            // The content text set above is overwritten here for the end step.
            holder.reportView.setVisibility(View.VISIBLE);
            holder.contentView.setText(StringRes.repair_end);
            // A new click listener is set each time an end step is bound, and the listener is
            // checked for null at tap time, so a listener set later still receives the tap.
            holder.reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onEndClick();
                    }
                }
            });
        } else {
            // Visibility is reset here because one holder may be recycled between an end step and
            // other steps.
            holder.reportView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<RepairJobProgressEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnScheduleEndListener listener) {
        this.listener = listener;
    }

    public interface OnScheduleEndListener {
        void onEndClick();
    }

    /**
     * reportView is visible only on a step whose progressId is 4.
     */
    public static class RepairScheduleHolder extends RecyclerView.ViewHolder {

        public TextView contentView;
        public TextView timeView;
        public TextView reportView;

        public RepairScheduleHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(ResourceIds.text_item_repair_schedule_content);
            timeView = itemView.findViewById(ResourceIds.text_repair_schedule_time);
            reportView = itemView.findViewById(ResourceIds.text_item_repair_schedule_report);
        }
    }
}
