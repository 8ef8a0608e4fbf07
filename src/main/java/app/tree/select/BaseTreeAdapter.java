package app.tree.select;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tree list over a flat, depth-first list of nodes (each parent before its children). Nodes down
 * to defaultExpandLevel start expanded. Tapping a node with children expands or collapses it;
 * tapping a checkable node selects it alone and tells the listener.
 */
public abstract class BaseTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TreeNode> nodes;
    public List<TreeNode> visibleNodes = new ArrayList<>();
    public TreeItemListener listener;

    @SuppressWarnings("unchecked")
    public BaseTreeAdapter(List<TreeNode> nodes, int defaultExpandLevel) {
        this.nodes = nodes != null ? nodes : new ArrayList<TreeNode>();
        // This is the path from a root to the previous node. The deepest entry whose key equals
        // node.parentKey becomes the parent.
        List<TreeNode> ancestors = new ArrayList<>();
        for (TreeNode node : this.nodes) {
            // Links are rebuilt from scratch, so reused nodes carry no stale parent or children.
            node.children.clear();
            node.parent = null;
        }
        // Order matters. A node not listed after its parent, inside its parent's run of
        // descendants, becomes a root.
        for (TreeNode node : this.nodes) {
            // A node with the same parent key as the one before it is its sibling, even when that
            // one's own key is the same number (a project and its partner may share an id).
            while (!ancestors.isEmpty() && (node.parentKey == null
                    || !Objects.equals(ancestors.get(ancestors.size() - 1).key, node.parentKey)
                    || ancestors.get(ancestors.size() - 1).parent != null
                    && Objects.equals(ancestors.get(ancestors.size() - 1).parentKey, node.parentKey))) {
                ancestors.remove(ancestors.size() - 1);
            }
            if (!ancestors.isEmpty()) {
                TreeNode parent = ancestors.get(ancestors.size() - 1);
                node.parent = parent;
                parent.children.add(node);
            }
            ancestors.add(node);
        }
        for (TreeNode node : this.nodes) {
            // Levels are known only after linking. A defaultExpandLevel of 0 expands only the
            // roots; -1 starts every node collapsed.
            node.expanded = node.getLevel() <= defaultExpandLevel;
        }
        refreshVisibleNodes();
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public List<TreeNode> getVisibleNodes() {
        return visibleNodes;
    }

    public void setListener(TreeItemListener listener) {
        this.listener = listener;
    }

    public final void refreshVisibleNodes() {
        visibleNodes.clear();
        for (TreeNode node : nodes) {
            boolean visible = true;
            // A node is shown only when every ancestor is expanded, not just its parent.
            for (TreeNode parent = node.parent; parent != null; parent = parent.parent) {
                if (!parent.expanded) {
                    visible = false;
                    break;
                }
            }
            if (visible) {
                visibleNodes.add(node);
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    /**
     * Handles a tap on the row at position.
     */
    public final void onNodeClick(int position) {
        if (position < 0 || position >= visibleNodes.size()) {
            return;
        }
        TreeNode node = visibleNodes.get(position);
        if (!node.isLeaf()) {
            node.expanded = !node.expanded;
            refreshVisibleNodes();
        }
        // A node that has children and is checkable is both toggled and selected by one tap.
        if (node.checkable) {
            // Selection is single: every other node, shown or hidden, is unselected.
            for (TreeNode other : nodes) {
                other.selected = other == node;
            }
            if (listener != null) {
                listener.onItemClick(node, position);
            }
        }
        // A full refresh is needed because expanding changes the row count and selecting changes
        // other rows.
        notifyDataSetChanged();
    }
}
