/*
 * Flattens a list of groups into one position list in which each group gives a header row and,
 * only while expanded, one row per child. getItemCount walks the groups to total the rows and, as
 * it goes, records in positionMap which group and child each flat position maps to.
 * getItemViewType repeats the same walk, and isPinnedHeader pins type 0.
 */
package app.expand.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import app.project.picker.pinned.PinnedHeaderAdapter;

import java.util.List;

/**
 * @func：基础组折叠适配器, 拥有 p 组数据, 每组拥有 c 子数据项（c 可能为 0）
 */
public abstract class BaseExpandableAdapter<G, C, VH extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<VH> {
    /**
     * 分组数据源
     */
    public List<ExpandableGroup<G, C>> groups;
    /**
     * 展开后位置 -> (组索引, 子项索引, 子项数)
     */
    public SparseArray<ItemPosition> positionMap;

    public BaseExpandableAdapter() {
        this(null);
    }

    public BaseExpandableAdapter(List<ExpandableGroup<G, C>> groups) {
        this.groups = groups;
        positionMap = new SparseArray<>();
    }

    /**
     * 设置悬浮头对应的类型为 0
     */
    @Override
    public boolean isPinnedHeader(int position) {
        return getItemViewType(position) == 0;
    }

    /**
     * 设置分组数据源
     */
    public void setGroups(List<ExpandableGroup<G, C>> groups) {
        this.groups = groups;
        positionMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (groups == null || groups.isEmpty()) {
            return 0;
        }

        int count = 0; //actual position(position after expanded)前的项数n
        ExpandableGroup<G, C> group;
        for (int i = 0; i < groups.size(); i++) {
            group = groups.get(i);
            //当前组头
            positionMap.put(count, new ItemPosition(i, -1, group.getChildren() == null ? 0 : group.getChildren().size()));
            count++;

            int end = count;
            if (group.getChildren() != null && group.isExpanded()) {
                end += group.getChildren().size();
            }

            // Example: group A with 2 children expanded and group B with 3 collapsed give header A
            // at 0, A's children at 1 and 2, header B at 3, and a total of 4.
            for (int j = count; j < end; j++) {
                positionMap.put(j, new ItemPosition(i, j - count, group.getChildren() == null ? 0 : group.getChildren().size()));
            }

            count = end;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        //actual position(position after expanded)前的项数n
        int count = 0;
        ExpandableGroup<G, C> group;
        for (int i = 0; i < groups.size(); i++) {
            group = groups.get(i);
            count += 1; //当前组头的项数
            // count - 1 is the flat position of this group's header row.
            if (position == (count - 1)) {
                return 0; //当前组头
            }
            if (group.getChildren() != null && group.isExpanded()) {
                count += group.getChildren().size(); //当前组头的子项数
            }
            // A position past this group's last visible row moves on to the next group; with the
            // example above, position 3 fails here for A and then matches B's header.
            if (position < count) {
                return 1; //当前组的子项
            }
        }
        throw new IllegalArgumentException("getItemViewType exception");
    }
}
