/*
 * Abstract expandable-list adapter adding one hook, createGroupView, for subclasses to build a
 * group row.
 */
package app.project.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public abstract class ExpandableGroupAdapter extends BaseExpandableListAdapter {

    public abstract View createGroupView(int groupPosition, boolean isExpanded, ViewGroup parent);
}
