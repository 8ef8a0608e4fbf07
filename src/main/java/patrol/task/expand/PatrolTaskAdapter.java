/*
 * Lists patrol tasks in collapsible groups titled by a string, using BaseExpandableAdapter's
 * groups and positionMap to turn flat positions into group and child indexes. Title rows toggle
 * their group and trigger a full refresh, while child rows pass the PatrolTaskItem stored in their
 * tag during bind to an optional OnPatrolTaskClickListener. Pinned headers reuse the base
 * behaviour but always hide the title's top spacer. A task's state picks, through stateColor, both
 * the status text colour and the stroke colour of its state icon.
 */
package patrol.task.expand;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.expand.adapter.BaseExpandableAdapter;
import app.expand.adapter.ExpandableGroup;
import app.util.DisplayUtil;

/**
 * 巡检任务的适配器
 */

public class PatrolTaskAdapter extends BaseExpandableAdapter<String, PatrolTaskListResponse.PatrolTaskItem, RecyclerView.ViewHolder> {

    /**
     * Receives child row taps; it may stay null, and taps are then ignored.
     */
    public OnPatrolTaskClickListener listener;

    @Override
    public RecyclerView.ViewHolder createPinnedHeader(ViewGroup parent, int viewType) {
        // The cast requires the base class to return a PatrolTitleHolder for the pinned header.
        final PatrolTitleHolder holder = (PatrolTitleHolder) super.createPinnedHeader(parent, viewType);
        holder.spaceView.setVisibility(View.GONE); //都不需要顶部的分隔间距
        return holder;
    }

    @Override
    public void bindPinnedHeader(RecyclerView.ViewHolder holder, int position) {
        // Hiding the spacer after the base bind keeps it hidden whatever the base bind set.
        super.bindPinnedHeader(holder, position);
        ((PatrolTitleHolder) holder).spaceView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            int groupIdx = positionMap.get(position).getGroupIndex();
            ((PatrolTitleHolder) holder).itemView.setTag(groups.get(groupIdx));
            ((PatrolTitleHolder) holder).timeView.setText(groups.get(groupIdx).getItem());
            ((PatrolTitleHolder) holder).expandIcon.setImageResource(groups.get(groupIdx).isExpanded() ? DrawableRes.ic_up_indicate : DrawableRes.ic_down_indicate);
            /*动态显示或隐藏顶部间距：收起情况下，所有项都需要显示顶部间距*/
            if(groups.get(groupIdx).isExpanded()) {
                // Each branch sets the spacer's visibility because recycled holders keep the
                // previous state; an expanded group with no children shows it just as a collapsed
                // group does.
                if (positionMap.get(position).getChildCount() == 0) {
                    ((PatrolTitleHolder) holder).spaceView.setVisibility(View.VISIBLE);
                } else {
                    ((PatrolTitleHolder) holder).spaceView.setVisibility(View.GONE);
                }
            } else {
                ((PatrolTitleHolder) holder).spaceView.setVisibility(View.VISIBLE);
            }
        } else {
            int groupIdx = positionMap.get(position).getGroupIndex();
            int itemIdx = positionMap.get(position).getChildIndex();
            // The task is found through positionMap, which must reflect the current expanded
            // states; the time column shows the five characters at indexes 11 to 15 of
            // planBeginTime, so a non-null value must be at least 16 characters long, and a null
            // one shows a dash.
            PatrolTaskListResponse.PatrolTaskItem item = groups.get(groupIdx).getChildren().get(itemIdx);
            ((PatrolSubHolder) holder).itemView.setTag(item);
            ((PatrolSubHolder) holder).timeView.setText(item.getPlanBeginTime() != null ? item.getPlanBeginTime().substring(11, 16) : "-");
            ((PatrolSubHolder) holder).companyView.setText(item.getFactoryName() != null ? item.getFactoryName() : "-");
            // A null or empty user list shows a dash; otherwise names are joined with a comma and
            // space, so users A and B give "A, B".
            if (item.getPatrolUsers() == null || item.getPatrolUsers().isEmpty()) {
                ((PatrolSubHolder) holder).userView.setText("-");
            } else {
                StringBuilder users = null;
                for (String user : item.getPatrolUsers()) {
                    if (users == null) {
                        users = new StringBuilder(user);
                    } else {
                        users.append(", ").append(user);
                    }
                }
                ((PatrolSubHolder) holder).userView.setText(users != null ? users.toString() : "-");
            }
            ((PatrolSubHolder) holder).flagView.setText(item.getStateDesc());
            //依据状态写字体颜色
            ((PatrolSubHolder) holder).flagView.setTextColor(stateColor(((PatrolSubHolder) holder).flagView.getContext(), item.getState()));
            //依据状态写表现状态的图标边框颜色
            GradientDrawable drawable = (GradientDrawable) ((PatrolSubHolder) holder).stateIcon.getBackground().mutate();
            // mutate() gives this row its own copy of the background drawable, so changing the
            // stroke does not recolour other rows that share its state; the cast requires a
            // GradientDrawable background, and the 2dp stroke uses the same state colour as the
            // status text.
            drawable.setStroke(DisplayUtil.dipToPx(((PatrolSubHolder) holder).stateIcon.getContext(), 2.f), stateColor(((PatrolSubHolder) holder).stateIcon.getContext(), item.getState()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows toggle the group held in their tag on tap, and child rows forward the task
        // held in theirs.
        if (viewType == 0) {
            PatrolTitleHolder holder = new PatrolTitleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_order_title, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpandableGroup group = (ExpandableGroup) v.getTag();
                    group.setExpanded(!(group.isExpanded()));
                    notifyDataSetChanged();
                }
            });
            return holder;
        } else {
            PatrolSubHolder holder = new PatrolSubHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_order_sub, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setListener, or with a null listener, do nothing.
                    if (listener != null) {
                        listener.onItemClick((PatrolTaskListResponse.PatrolTaskItem) v.getTag());
                    }
                }
            });
            return holder;
        }
    }

    /**
     * 展开与收起分组
     *
     * @param flatPos 需要展开与收起的分组所在位置
     */
    public void toggleGroup(int flatPos) {
        // Unlike the other adapter, there is no empty check here, so flatPos must be a valid index
        // in positionMap.
        int groupIdx = positionMap.get(flatPos).getGroupIndex();
        ExpandableGroup group = groups.get(groupIdx);
        group.setExpanded(!(group.isExpanded()));
        notifyDataSetChanged();
    }

    /**
     * Maps states 0 to 3 to the not started, progressing, auditing and finished colours; null and
     * any other value, such as 7 or -1, fall back to not started, and intValue() truncates, so 2.9
     * counts as 2.
     */
    public static int stateColor(Context context, Number state) {
        if (state == null) {
            return ContextCompat.getColor(context, ColorRes2.order_state_not_started);
        }
        switch (state.intValue()) {
            case 0:
                return ContextCompat.getColor(context, ColorRes2.order_state_not_started);
            case 1:
                return ContextCompat.getColor(context, ColorRes2.order_state_progressing);
            case 2:
                return ContextCompat.getColor(context, ColorRes2.order_state_auditing);
            case 3:
                return ContextCompat.getColor(context, ColorRes2.order_state_finished);
            default:
                return ContextCompat.getColor(context, ColorRes2.order_state_not_started);
        }
    }

    public void setListener(OnPatrolTaskClickListener listener) {
        this.listener = listener;
    }

    public interface OnPatrolTaskClickListener {
        void onItemClick(PatrolTaskListResponse.PatrolTaskItem item);
    }

    /**
     * spaceView is the top spacer whose visibility onBindViewHolder and the pinned-header methods
     * set.
     */
    public static class PatrolTitleHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public ImageView expandIcon;
        public View spaceView; //顶部空出的间距

        public PatrolTitleHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(ResourceIds.view_space);
            timeView = itemView.findViewById(ResourceIds.text_time);
            expandIcon = itemView.findViewById(ResourceIds.image_expand_flag);
        }
    }

    /**
     * Both row layouts use the text_time id, and each holder resolves it within its own row view.
     */
    public static class PatrolSubHolder extends RecyclerView.ViewHolder {

        public ImageView stateIcon;
        public TextView timeView;
        public TextView companyView;
        public TextView userView;
        public TextView flagView;

        public PatrolSubHolder(View itemView) {
            super(itemView);
            stateIcon = itemView.findViewById(ResourceIds.image_state);
            timeView = itemView.findViewById(ResourceIds.text_time);
            companyView = itemView.findViewById(ResourceIds.text_company_name);
            userView = itemView.findViewById(ResourceIds.text_repair_user);
            flagView = itemView.findViewById(ResourceIds.text_repair_flag);
        }
    }
}
