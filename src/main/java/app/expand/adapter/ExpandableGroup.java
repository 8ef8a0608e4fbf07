/*
 * Holds one group: a header item, an optional child list and an expanded flag, which
 * BaseExpandableAdapter reads when it lays out positions.
 */
package app.expand.adapter;

import java.util.List;

/**
 * func：分组数据源
 */
public class ExpandableGroup<G, S> {
    /**
     * 组头数据
     */
    public G item;
    /**
     * 子节点数据
     */
    public List<S> children;
    /**
     * 是否展开
     */
    public boolean expanded;

    /**
     * May return null; the adapter then counts the group as having no children.
     */
    public List<S> getChildren() {
        return children;
    }

    public G getItem() {
        return item;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setChildren(List<S> children) {
        this.children = children;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItem(G item) {
        this.item = item;
    }
}
