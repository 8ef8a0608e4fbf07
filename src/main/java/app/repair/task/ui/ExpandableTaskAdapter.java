/*
 * Lists repair tasks grouped under String headers, using the groups list and positionMap supplied
 * by BaseExpandableAdapter. View type 0 is a group header that flips its group's expanded state on
 * tap and redraws the whole list; any other type is a task row that passes its task to
 * OnSubItemClickListener. Each bind looks up the group and child index for the adapter position in
 * positionMap and stores the group or task in the row's tag, and the click handlers read it back
 * from there. Pinned headers reuse the header holder with its spacer hidden.
 */
package app.repair.task.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.expand.adapter.BaseExpandableAdapter;
import app.expand.adapter.ExpandableGroup;
import app.scada.ui.OrderStateColors;
import app.util.DisplayUtil;

/**
 * Grouped task list: groups (view type 0) are headers with a String title, children are task
 * items; positionMap maps each adapter position to a group and child index.
 */
public class ExpandableTaskAdapter extends BaseExpandableAdapter<String, RepairTaskListResponse.RepairTaskItem, RecyclerView.ViewHolder> {
    /**
     * After the base binding the spacer is forced hidden, so the pinned copy does not show the gap
     * that onBindViewHolder gives collapsed or empty groups.
     */
    @Override
    public void bindPinnedHeader(RecyclerView.ViewHolder holder, final int groupIndex) {
        super.bindPinnedHeader(holder, groupIndex);
        ((GroupViewHolder) holder).spaceView.setVisibility(View.GONE
        );
    }

    @Override
    public RecyclerView.ViewHolder createPinnedHeader(ViewGroup parent, int viewType) {
        // The base's holder is cast to GroupViewHolder, so it must be a header holder; its spacer
        // starts hidden.
        GroupViewHolder groupHolder = (GroupViewHolder) super.createPinnedHeader(parent, viewType);
        groupHolder.spaceView.setVisibility(View.GONE);
        return groupHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new GroupViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.item_expand_order_title, parent, false));

            // Set once when the holder is created; the group comes from the tag written on each
            // bind, so the handler always acts on the group the row currently shows. Expanding or
            // collapsing changes how many rows exist, hence the full refresh.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpandableGroup group = (ExpandableGroup) v.getTag();
                    group.setExpanded(!group.isExpanded());
                    notifyDataSetChanged();
                }
            });

            return holder;
        }
        holder = new SubItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_expand_order_sub, parent, false));
        // The task comes from the tag written in onBindViewHolder; taps are ignored while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubItemClick((RepairTaskListResponse.RepairTaskItem) v.getTag());
                }
            }
        });
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            int groupIndex = positionMap.get(position).getGroupIndex();
            ((GroupViewHolder) holder).itemView.setTag(groups.get(groupIndex));
            ((GroupViewHolder) holder).titleText.setText(groups.get(groupIndex).getItem());
            ((GroupViewHolder) holder).expandIcon.setImageResource(groups.get(groupIndex).isExpanded() ? DrawableRes.ic_up_indicate : DrawableRes.ic_down_indicate);
            // Spacer rule: collapsed group shows it, expanded group with no children shows it,
            // expanded group with children hides it; so the gap appears under a header only when
            // no task rows follow it.
            if (groups.get(groupIndex).isExpanded()) {
                if (positionMap.get(position).getChildCount() == 0) {
                    ((GroupViewHolder) holder).spaceView.setVisibility(View.VISIBLE);
                } else {
                    ((GroupViewHolder) holder).spaceView.setVisibility(View.GONE);
                }
            } else {
                ((GroupViewHolder) holder).spaceView.setVisibility(View.VISIBLE);
            }
        } else {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            int groupIndex = this.positionMap.get(position).getGroupIndex();
            int subIndex = this.positionMap.get(position).getChildIndex();
            final RepairTaskListResponse.RepairTaskItem taskItem = groups.get(groupIndex).getChildren().get(subIndex);
            subItemViewHolder.itemView.setTag(taskItem);
            // Takes characters 11 to 15 of the time string, which for a yyyy-MM-dd HH:mm:ss layout
            // is HH:mm. A non-null string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            subItemViewHolder.timeText.setText(taskItem.getModifictationTime() != null ? taskItem.getModifictationTime().substring(11,16): "-");
            subItemViewHolder.companyText.setText(taskItem.getFactoryName() != null ? taskItem.getFactoryName() : "-");
            if (taskItem.getRepairUsers() == null || taskItem.getRepairUsers().isEmpty()) {
                subItemViewHolder.userText.setText("-");
            } else {
                // The builder stays null until the first non-null name, so null entries are
                // skipped and no leading separator appears; ["A", null, "B"] gives "A, B", and a
                // list of only nulls gives "-".
                StringBuilder stringBuilder = null;
                for (String user : taskItem.getRepairUsers()) {
                    if (user == null) {
                        continue;
                    }
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder(user);
                    } else {
                        stringBuilder.append(", ");
                        stringBuilder.append(user);
                    }
                }
                subItemViewHolder.userText.setText(stringBuilder == null ? "-" : stringBuilder.toString());
            }
            subItemViewHolder.flagText.setText(taskItem.getStateDesc() != null ? taskItem.getStateDesc() : "-");
            // The same state colour also strokes the state icon's background 2 dp wide; mutate()
            // gives this view its own drawable state so the stroke does not spread to other views
            // sharing that background.
            subItemViewHolder.flagText.setTextColor(OrderStateColors.getOrderStatusColorById(subItemViewHolder.flagText.getContext(), taskItem.getState()));

            ((GradientDrawable) subItemViewHolder.stateIcon.getBackground().mutate()).setStroke(
                    DisplayUtil.dipToPx(subItemViewHolder.stateIcon.getContext(), 2),
                    OrderStateColors.getOrderStatusColorById(subItemViewHolder.stateIcon.getContext(), taskItem.getState())
            );
            Context context = holder.itemView.getContext();
            subItemViewHolder.urgencyText.setText(taskItem.getShowLevelDesc());
            // Urgency is coloured by the task's level rather than its state.
            subItemViewHolder.urgencyText.setTextColor(OrderStateColors.getWaitingStateColor(context, taskItem.getLevel()));
        }
    }

    /**
     * Same as tapping a header: position must be a row in positionMap, and the whole list refreshes.
     */
    public void toggleGroup(int position) {
        // A child row's position works too, since its positionMap entry carries its group index,
        // so that group is toggled.
        int groupIndex = positionMap.get(position).getGroupIndex();
        ExpandableGroup<String, RepairTaskListResponse.RepairTaskItem> group = groups.get(groupIndex);
        group.setExpanded(!group.isExpanded());
        notifyDataSetChanged();
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView stateIcon;

        public TextView timeText;

        public TextView companyText;

        public TextView userText;

        public TextView flagText;

        public TextView urgencyText;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(ResourceIds.image_state);
            timeText = itemView.findViewById(ResourceIds.text_time);
            companyText = itemView.findViewById(ResourceIds.text_company_name);
            userText = itemView.findViewById(ResourceIds.text_repair_user);
            flagText = itemView.findViewById(ResourceIds.text_repair_flag);
            urgencyText = itemView.findViewById(ResourceIds.text_item_urgency_degree);
        }
    }

    /**
     * The title is looked up with the same id that task rows use for their time text.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ImageView expandIcon;

        public View spaceView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(ResourceIds.view_space);
            titleText = itemView.findViewById(ResourceIds.text_time);
            expandIcon = itemView.findViewById(ResourceIds.image_expand_flag);
        }
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(RepairTaskListResponse.RepairTaskItem item);
    }

    /**
     * Null until setListener is called; taps on task rows are ignored while it is null.
     */
    public OnSubItemClickListener listener;

    public void setListener(OnSubItemClickListener listener) {
        this.listener = listener;
    }
}
