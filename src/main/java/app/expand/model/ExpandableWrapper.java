/*
 * Wraps either a parent or a single child so both kinds can sit in one list. The parent
 * constructor marks the wrapper as wrapped and builds one child wrapper per child. The child
 * constructor leaves children null and wrapped false. Equality and hash use only the parent and
 * child fields, so the expanded flag does not affect them.
 */
package app.expand.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableWrapper<P extends ExpandableParent<C>, C> {
    public P parent;
    public C child;
    // 子项列表
    public List<ExpandableWrapper<P, C>> children;
    // 是否展开
    public boolean expanded;
    public boolean wrapped;

    public ExpandableWrapper(@NonNull P parent) {
        this.parent = parent;
        wrapped = true;
        expanded = false;
        children = createWrappedChildren(parent);
    }

    public ExpandableWrapper(@NonNull C child) {
        this.child = child;
        wrapped = false;
        expanded = false;
    }

    public final List<ExpandableWrapper<P, C>> createWrappedChildren(P parent) {
        List<ExpandableWrapper<P, C>> wrapped = new ArrayList<>();
        // A null child list throws NullPointerException here, and an empty one gives an empty
        // list.
        for (C child : parent.getChildren()) {
            wrapped.add(new ExpandableWrapper<>(child));
        }
        return wrapped;
    }

    public C getChild() {
        return child;
    }

    public P getParent() {
        return parent;
    }

    public List<ExpandableWrapper<P, C>> getChildren() {
        // Only parent wrappers hold a children list, so child wrappers throw here rather than
        // return null.
        if (!wrapped) throw new IllegalStateException("Parent not wrapped");
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Needs an exact class match, so an instance of a subclass never equals a plain
        // ExpandableWrapper.
        if (obj == null || ExpandableWrapper.class != obj.getClass())
            return false;

        ExpandableWrapper that = (ExpandableWrapper) obj;

        if (parent != null ? !parent.equals(that.parent) : that.parent != null)
            return false;
        return child != null ? child.equals(that.child) : that.child == null;

    }

    @Override
    public int hashCode() {
        int result = parent != null ? parent.hashCode() : 0;
        result = 31 * result + (child != null ? child.hashCode() : 0);
        return result;
    }
}
