package app.tree.select;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of a selectable tree: key, the parent's key (null for a root), the shown label and the
 * object B it stands for. Only checkable nodes can be selected.
 */
public class TreeNode<K, B> {
    public K key;
    public K parentKey;
    public String label;
    public B extra;
    public boolean checkable;
    public boolean selected;

    /**
     * BaseTreeAdapter sets parent and children from parentKey, and rebuilds them each time it is
     * constructed.
     */
    public TreeNode<K, B> parent;
    public List<TreeNode<K, B>> children = new ArrayList<>();
    public boolean expanded;

    public TreeNode(K key, K parentKey, String label) {
        this(key, parentKey, label, null, false, false);
    }

    public TreeNode(K key, K parentKey, String label, B extra, boolean checkable, boolean selected) {
        this.key = key;
        this.parentKey = parentKey;
        this.label = label;
        this.extra = extra;
        this.checkable = checkable;
        this.selected = selected;
    }

    public K getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public B getExtra() {
        return extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Depth below the root, which is 0.
     */
    public final int getLevel() {
        // Walks up recursively, so a root's child returns 1 and its grandchild returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Before an adapter links the nodes, every node is a leaf. A node whose children are absent
     * from the list also stays a leaf.
     */
    public final boolean isLeaf() {
        return children.isEmpty();
    }
}
