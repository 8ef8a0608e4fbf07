/*
 * Base for group rows whose children are ExpandableNode items. It keeps the caller's list, returns
 * it as-is, always reports itself expandable, and leaves getType to subclasses.
 */
package app.ui.expandable;

import java.util.List;

import app.expand.model.ExpandableParent;

/**
 * A simple expandable group
 */
public abstract class ExpandableGroup implements ExpandableParent<ExpandableNode>, TypedNode {
    public List<ExpandableNode> children;

    public ExpandableGroup(List<ExpandableNode> children) {
        this.children = children;
    }

    @Override
    public List<ExpandableNode> getChildren() {
        return children;
    }

    public ExpandableNode getChild(int index) {
        return children.get(index);
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

}
