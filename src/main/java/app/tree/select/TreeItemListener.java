package app.tree.select;

/**
 * Told when a selectable node of a tree list is tapped.
 */
public interface TreeItemListener {
    /**
     * position is the row among the visible nodes, not the index in the full list.
     */
    void onItemClick(TreeNode item, int position);
}
