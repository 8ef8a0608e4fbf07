/*
 * Shows RepairTaskList95598Response task items as cards with time, level, address, distance,
 * repair person, work number and state, each coloured by level or state. setItems replaces the
 * whole list, while appendItems adds a further batch and announces only the inserted range. The
 * item shown in a row is stored in its tag on bind, and the click handler created with the holder
 * passes it to OnTaskClickListener.
 */
package app.repair.task.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.OrderStateColors;
import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    /**
     * Null until setItems or appendItems supplies data; getItemCount treats null as zero rows.
     */
    public List<RepairTaskList95598Response.RepairTaskItem> items;

    /**
     * A null or empty batch is ignored. With 10 rows and 5 new items, startPosition is 10 and
     * notifyItemRangeInserted(10, 5) binds only the new rows. After setItems this.items is the
     * caller's list, so addAll grows that same list.
     */
    public void appendItems(List<RepairTaskList95598Response.RepairTaskItem> items) {
        if (items != null && !items.isEmpty()) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            int startPosition = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public View topLine;

        public ImageView flagImage;

        // 时间
        public TextView timeText;
        // 等级
        public TextView levelText;

        //地址
        public TextView addressText;

        // 距离
        public TextView distanceText;

        // 维修人
        public TextView userText;

        //工单号
        public TextView workNumText;

        //状态
        public TextView stateText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(ResourceIds.view_top_line_flag);
            flagImage = itemView.findViewById(ResourceIds.image_state_flag);
            timeText = itemView.findViewById(ResourceIds.text_item_time);
            levelText = itemView.findViewById(ResourceIds.text_item_task_level);
            addressText = itemView.findViewById(ResourceIds.text_item_address);
            distanceText = itemView.findViewById(ResourceIds.text_item_distance);
            userText = itemView.findViewById(ResourceIds.text_task_repair_user);
            workNumText = itemView.findViewById(ResourceIds.text_task_work_num);
            stateText = itemView.findViewById(ResourceIds.text_task_state);
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_main_electrician_95598_order,
                parent, false);
        final TaskViewHolder holder = new TaskViewHolder(v);
        // Created once per holder; the item comes from the tag set on each bind, so a recycled row
        // reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                    listener.onItemClick((RepairTaskList95598Response.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter; the previous rows stay.
     */
    public void setItems(List<RepairTaskList95598Response.RepairTaskItem> items) {
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // Only the first row hides its top line, and INVISIBLE keeps the row's layout unchanged.
        if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }
        RepairTaskList95598Response.RepairTaskItem temp = items.get(position);
        holder.itemView.setTag(temp);
        holder.timeText.setText(items.get(position).getModifictationTime() != null ? items.get(position).getModifictationTime() : "-");
        holder.levelText.setText(temp.getLevelDesc() == null ? "-" : temp.getLevelDesc());
        holder.levelText.setTextColor(OrderStateColors.getWaitingStateColor(holder.levelText.getContext(), temp.getLevel()));
        holder.addressText.setText(temp.getFactoryAddress() == null ? "-" : temp.getFactoryAddress());
        // Distances above 1000 use the big format with the value divided by 1000, so 2500 gives
        // 2.5; 1000 or less uses the plain format with the whole number, so 1000 gives 1000.
        // intValue drops any fraction first, and a null distance shows the cannot-locate text.
        if (temp.getDistance() != null) {
            holder.distanceText.setVisibility(View.VISIBLE);
            if (temp.getDistance().intValue() > 1000) {
                holder.distanceText.setText(holder.distanceText.getContext().getString(StringRes.distance_format_big, temp.getDistance().intValue() / 1000f));
            } else {
                holder.distanceText.setText(holder.distanceText.getContext().getString(StringRes.distance_format, temp.getDistance().intValue()));
            }
        } else {
            holder.distanceText.setText(holder.distanceText.getContext().getString(StringRes.distance_cannot_location));
        }

        holder.userText.setText(temp.getChargeName() != null ? temp.getChargeName() : "-");
        holder.workNumText.setText(temp.getWorkNumber() != null ? temp.getWorkNumber() : "-");

        holder.stateText.setText(temp.getStateDesc());
        // The state is lowered by one before the colour lookup, so state 3 picks the colour for id
        // 2, while a null state stays null; the flag's 2 dp stroke below uses the same shifted
        // state.
        holder.stateText.setTextColor(OrderStateColors.getOrderStatusColorById(holder.stateText.getContext(), temp.getState() != null ? temp.getState() - 1 : null));
        ((GradientDrawable) holder.flagImage.getBackground().mutate()).setStroke(
                DisplayUtil.dipToPx(holder.flagImage.getContext(), 2),
                OrderStateColors.getOrderStatusColorById(holder.levelText.getContext(), temp.getState() != null ? temp.getState() - 1 : null)
        );
    }

    /**
     * Null until setListener is called; row taps are ignored while it is null.
     */
    public OnTaskClickListener listener;

    public void setListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnTaskClickListener {
        void onItemClick(RepairTaskList95598Response.RepairTaskItem taskEntity);
    }
}
