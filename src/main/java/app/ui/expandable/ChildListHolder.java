/*
 * Holds a child row's view for an expandable list; bindChild accepts a node but writes nothing to
 * the view.
 */
package app.ui.expandable;

import android.view.View;

import androidx.annotation.NonNull;

import app.expand.holder.BaseExpandableHolder;

public class ChildListHolder<T extends ExpandableNode> extends BaseExpandableHolder<T> {
    public ChildListHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindChild(@NonNull ExpandableNode node) {

    }
}
