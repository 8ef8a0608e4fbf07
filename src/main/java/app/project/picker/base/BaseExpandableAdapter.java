/*
 * Shows a two-level list by flattening parents and their children into flatItems, one
 * ExpandableWrapper per visible row. Every RecyclerView position is an index into flatItems.
 * toggleExpansion edits that list in place and sends range notifications, while setData rebuilds
 * it and refreshes everything. Group and child indexes are not stored: each is worked out by
 * scanning flatItems. Group holders get expandListener in onCreateViewHolder, so taps on a parent
 * row come back to toggleExpansion.
 */
package app.project.picker.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.expand.holder.BaseExpandableGroupHolder;
import app.expand.holder.BaseExpandableHolder;
import app.expand.model.ExpandableParent;
import app.expand.model.ExpandableWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 父项/子项两级折叠适配器: 父项 P 拥有子项 C, 展开后的每一行对应一个 ExpandableWrapper.
 * 点击父项(见 BaseExpandableGroupHolder)时切换该组的展开状态.
 */
public abstract class BaseExpandableAdapter<P extends ExpandableParent<C>, C, PVH extends BaseExpandableGroupHolder, CVH extends BaseExpandableHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed in is kept as it is, not copied, until setData replaces it.
     */
    public List<P> parents;
    /**
     * 展开后的行: 父项行, 其后是展开父项的子项行
     */
    public List<ExpandableWrapper<P, C>> flatItems;

    /**
     * Both callbacks toggle. toggleExpansion reads the wrapper's own state, so the adapter's
     * state, not the callback that fired, decides whether rows are added or removed.
     */
    public final BaseExpandableGroupHolder.ExpandListener expandListener = new BaseExpandableGroupHolder.ExpandListener() {
        @Override
        public void onExpand(int position) {
            toggleExpansion(position);
        }

        @Override
        public void onCollapse(int position) {
            toggleExpansion(position);
        }
    };

    public BaseExpandableAdapter(@NonNull List<P> parents) {
        this.parents = parents;
        // An empty set means every group starts collapsed.
        flatItems = buildFlatItems(parents, new HashSet<P>());
    }

    @UiThread
    public abstract PVH onCreateGroupHolder(@NonNull ViewGroup parent, int viewType);

    @UiThread
    public abstract CVH onCreateChildHolder(@NonNull ViewGroup parent, int viewType);

    @UiThread
    public abstract void onBindGroupHolder(@NonNull PVH holder, int groupPosition, @NonNull P group);

    @UiThread
    public abstract void onBindChildHolder(@NonNull CVH holder, int groupPosition, int childPosition, @NonNull C child);

    public int getGroupType(int groupPosition) {
        return 0;
    }

    public int getChildType(int groupPosition, int childPosition) {
        return 1;
    }

    /**
     * This must agree with getGroupType. A subclass that returns other group types needs to
     * override it too, or onCreateViewHolder builds a child holder for a group row.
     */
    public boolean isGroupType(int viewType) {
        return viewType == 0;
    }

    /**
     * 替换数据源; preserveExpansionState 为 true 时, 仍在新数据中的父项保持原来的展开状态
     */
    @UiThread
    public void setData(@NonNull List<P> parents, boolean preserveExpansionState) {
        Set<P> expanded = new HashSet<>();
        if (preserveExpansionState) {
            // The expanded parents are read from the old rows before the list is replaced. They
            // are matched through a HashSet, so a new parent equal to an old expanded one by
            // equals and hashCode stays expanded.
            for (ExpandableWrapper<P, C> item : flatItems) {
                if (item.isWrapped() && item.isExpanded()) {
                    expanded.add(item.getParent());
                }
            }
        }
        this.parents = parents;
        flatItems = buildFlatItems(parents, expanded);
        // The old rows cannot be mapped to the new ones, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public final List<ExpandableWrapper<P, C>> buildFlatItems(List<P> parents, Set<P> expanded) {
        List<ExpandableWrapper<P, C>> items = new ArrayList<>();
        if (parents == null) {
            return items;
        }
        for (P parent : parents) {
            ExpandableWrapper<P, C> wrapper = new ExpandableWrapper<>(parent);
            wrapper.setExpanded(expanded.contains(parent));
            items.add(wrapper);
            if (wrapper.isExpanded()) {
                // The child wrappers go right after their parent, which is the order
                // getGroupPosition and getChildPosition rely on.
                items.addAll(wrapper.getChildren());
            }
        }
        return items;
    }

    /**
     * 切换 flatPosition 处父项的展开状态, 插入或移除其子项行
     */
    @UiThread
    public final void toggleExpansion(int flatPosition) {
        // A position out of range, such as -1 from a holder that has left the list, is ignored.
        if (flatPosition < 0 || flatPosition >= flatItems.size()) {
            return;
        }
        ExpandableWrapper<P, C> wrapper = flatItems.get(flatPosition);
        if (!wrapper.isWrapped()) {
            return;
        }
        List<ExpandableWrapper<P, C>> children = wrapper.getChildren();
        if (wrapper.isExpanded()) {
            wrapper.setExpanded(false);
            for (int i = 0; i < children.size(); i++) {
                // The index stays the same because each removal shifts the next child up into it.
                // For example, with a parent at row 2 and three children, row 3 is removed three
                // times.
                flatItems.remove(flatPosition + 1);
            }
            notifyItemRangeRemoved(flatPosition + 1, children.size());
        } else {
            wrapper.setExpanded(true);
            flatItems.addAll(flatPosition + 1, children);
            notifyItemRangeInserted(flatPosition + 1, children.size());
        }
    }

    /**
     * 行 flatPosition 所属父项的索引
     */
    public final int getGroupPosition(int flatPosition) {
        // Counts the parent rows from 0 up to flatPosition, starting from -1. With rows P0, c, c,
        // P1, c, position 4 meets parents at 0 and 3, so the group is 1. Each call takes time in
        // proportion to the position.
        int groupPosition = -1;
        for (int i = 0; i <= flatPosition; i++) {
            if (flatItems.get(i).isWrapped()) {
                groupPosition++;
            }
        }
        return groupPosition;
    }

    /**
     * 行 flatPosition 在所属父项中的子项索引; 父项行为 -1
     */
    public final int getChildPosition(int flatPosition) {
        int childPosition = -1;
        // Walks back until a parent row is found. In the rows above, position 2 passes two child
        // rows, so its child index is 1, and a parent row gives -1.
        for (int i = flatPosition; i >= 0 && !flatItems.get(i).isWrapped(); i--) {
            childPosition++;
        }
        return childPosition;
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        ExpandableWrapper<P, C> wrapper = flatItems.get(flatPosition);
        if (wrapper.isWrapped()) {
            return getGroupType(getGroupPosition(flatPosition));
        }
        return getChildType(getGroupPosition(flatPosition), getChildPosition(flatPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isGroupType(viewType)) {
            PVH holder = onCreateGroupHolder(parent, viewType);
            holder.group = this;
            holder.setExpandListener(expandListener);
            return holder;
        }
        CVH holder = onCreateChildHolder(parent, viewType);
        holder.expandable = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        ExpandableWrapper<P, C> wrapper = flatItems.get(flatPosition);
        int groupPosition = getGroupPosition(flatPosition);
        if (wrapper.isWrapped()) {
            PVH groupHolder = (PVH) holder;
            // Only expandable groups get a click listener, so a tap on any other group changes
            // nothing.
            if (groupHolder.isExpandable()) {
                groupHolder.setClickListener();
            }
            // The holder gets the expansion state and its parent before the subclass binds it, so
            // onBindGroupHolder can read both.
            groupHolder.setExpanded(wrapper.isExpanded());
            groupHolder.wrapper = wrapper.getParent();
            onBindGroupHolder(groupHolder, groupPosition, wrapper.getParent());
        } else {
            CVH childHolder = (CVH) holder;
            childHolder.child = wrapper.getChild();
            onBindChildHolder(childHolder, groupPosition, getChildPosition(flatPosition), wrapper.getChild());
        }
    }
}
