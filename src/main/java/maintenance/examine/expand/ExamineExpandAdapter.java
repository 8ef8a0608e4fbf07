/*
 * Renders a collapsible list of string-titled groups of PatrolReportScopeInfoBean.ItemsBean
 * children, on top of BaseExpandableAdapter, which supplies groups and the flat positionMap. Each
 * flat position resolves through positionMap to a group index and, for child rows, a child index
 * and the group's child count. onBindViewHolder uses these to fill text, icons and margins.
 * Tapping a title, or calling toggleGroup, flips the group's expanded flag and redraws the whole
 * list, so rows appear or vanish only through a full refresh.
 */
package maintenance.examine.expand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;

import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.expand.adapter.BaseExpandableAdapter;
import app.expand.adapter.ExpandableGroup;
import app.util.DisplayUtil;

/**
 * 巡检清单项的适配器
 */

public class ExamineExpandAdapter extends BaseExpandableAdapter<String, PatrolReportScopeInfoBean.ItemsBean, RecyclerView.ViewHolder> {

    /**
     * Binds a flattened position: view type 0 is a group title, any other type is a child row.
     * Group and child indexes come from positionMap, so positionMap must match groups when this runs.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder producing an ExamineTitleHolder for type 0
        // and an ExamineSubHolder for every other type.
        if (getItemViewType(position) == 0) {
            int groupIdx = positionMap.get(position).getGroupIndex();
            ((ExamineTitleHolder) holder).itemView.setTag(groups.get(groupIdx));
            ((ExamineTitleHolder) holder).nameText.setText(groups.get(groupIdx).getItem());
            ((ExamineTitleHolder) holder).indicatorIcon.setImageResource(groups.get(groupIdx).isExpanded() ? DrawableRes.ic_up_indicate : DrawableRes.ic_down_indicate);
            ((ExamineTitleHolder) holder).decorateIcon.setImageResource((groupIdx + 1) % 2 == 0 ? DrawableRes.ic_image_experience_group_even : DrawableRes.ic_image_experience_group_odd);
            //除最后一组外，收起或没有子项时底部留8dp的Margin
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((ExamineTitleHolder) holder).itemView.getLayoutParams();
            // Every branch assigns bottomMargin because a recycled holder keeps the margin from
            // the position it showed before.
            if (params != null) {
                if (groups.get(groupIdx).isExpanded()) {
                    if (groupIdx == groups.size() - 1) {
                        params.bottomMargin = 0;
                    } else if (positionMap.get(position).getChildCount() == 0) {
                        params.bottomMargin = DisplayUtil.dipToPx(((ExamineTitleHolder) holder).itemView.getContext(), 8.f);
                    } else {
                        // An expanded group with children takes no margin on its title, since the
                        // gap is placed after its last child row instead.
                        params.bottomMargin = 0;
                    }
                } else {
                    if (groupIdx == groups.size() - 1) {
                        params.bottomMargin = 0;
                    } else {
                        params.bottomMargin = DisplayUtil.dipToPx(((ExamineTitleHolder) holder).itemView.getContext(), 8.f);
                    }
                }
                ((ExamineTitleHolder) holder).itemView.setLayoutParams(params);
            }
        } else {
            int groupIdx = positionMap.get(position).getGroupIndex();
            int itemIdx = positionMap.get(position).getChildIndex();
            // size is the child count of this row's group and is used below to find the group's
            // last child.
            int size = positionMap.get(position).getChildCount();
            ((ExamineSubHolder) holder).itemText.setText(nullToDash(groups.get(groupIdx).getChildren().get(itemIdx).getItemName()));
            // The cast requires itemText to sit inside a LinearLayout, and the top margin is set
            // on every bind so recycled rows do not keep an old value.
            LinearLayout.LayoutParams paramsText = (LinearLayout.LayoutParams) ((ExamineSubHolder) holder).itemText.getLayoutParams();
            // Only the first child, index 0, gets an 8dp gap under its group title.
            if (itemIdx == 0) {
                paramsText.topMargin = DisplayUtil.dipToPx(((ExamineSubHolder) holder).itemText.getContext(), 8.f);
            } else {
                paramsText.topMargin = 0;
            }
            ((ExamineSubHolder) holder).itemText.setLayoutParams(paramsText);
            //每组最后一个子项底部留8dp的间距
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((ExamineSubHolder) holder).itemView.getLayoutParams();
            if (params != null) {
                // The pre-decrement turns size into the last valid child index: with 3 children
                // only itemIdx 2 matches and gets the 8dp bottom margin.
                if (itemIdx == --size) {
                    params.bottomMargin = DisplayUtil.dipToPx(((ExamineSubHolder) holder).itemView.getContext(), 8.f);
                } else {
                    params.bottomMargin = 0;
                }
                ((ExamineSubHolder) holder).itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a title row and any other type a child row, and the click listener is
        // attached once per holder here rather than on each bind.
        if (viewType == 0) {
            ExamineTitleHolder holder = new ExamineTitleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_maintenance_form_examine_title, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the group set in onBindViewHolder. A full refresh is used because
                    // the rows change when a group is expanded or collapsed.
                    ExpandableGroup group = (ExpandableGroup) v.getTag();
                    group.setExpanded(!(group.isExpanded()));
                    notifyDataSetChanged();
                }
            });
            return holder;
        } else {
            ExamineSubHolder holder = new ExamineSubHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_expand_maintenance_form_examine_sub, parent, false));
            return holder;
        }
    }

    /**
     * 展开与收起分组
     *
     * @param flatPos 需要展开与收起的分组所在位置
     */
    public void toggleGroup(int flatPos) {
        // An empty or missing group list makes this do nothing. Otherwise flatPos must be a valid
        // index in positionMap.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // flatPos may point at a title or at a child row, and either way the group that owns it is
        // toggled.
        ExpandableGroup group = groups.get(positionMap.get(flatPos).getGroupIndex());
        group.setExpanded(!(group.isExpanded()));
        notifyDataSetChanged();
    }

    /**
     * Replaces only null with a single dash; any other string, an empty one included, passes
     * through unchanged.
     */
    public final String nullToDash(String s) {
        return s == null ? "-" : s;
    }

    /**
     * Title row views are looked up once when the holder is made; onBindViewHolder fills them and
     * sets the row's tag to its group for the click listener.
     */
    public static class ExamineTitleHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView indicatorIcon; //展开与收起的指示图标
        public ImageView decorateIcon; //修饰的图标

        public ExamineTitleHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.text_experience_group_device_name);
            indicatorIcon = itemView.findViewById(ResourceIds.image_experience_group_indicate);
            decorateIcon = itemView.findViewById(ResourceIds.image_experience_group_decorate);
        }
    }

    /**
     * Child row holding just the item name text, whose top margin onBindViewHolder adjusts.
     */
    public static class ExamineSubHolder extends RecyclerView.ViewHolder {

        public TextView itemText;

        public ExamineSubHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(ResourceIds.text_sub_item);
        }
    }
}
