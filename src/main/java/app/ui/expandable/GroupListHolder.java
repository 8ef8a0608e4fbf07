/*
 * Holds the view of a group row in an expandable list of ExpandableGroup items with ExpandableNode
 * children; bindGroup leaves the view unchanged.
 */
package app.ui.expandable;

import android.view.View;

import androidx.annotation.NonNull;

import app.expand.holder.BaseExpandableGroupHolder;

public class GroupListHolder<T extends ExpandableGroup> extends BaseExpandableGroupHolder<ExpandableGroup, ExpandableNode> {
    public GroupListHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindGroup(@NonNull ExpandableGroup group) {
    }
}
