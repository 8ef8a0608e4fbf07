/*
 * Base view holder for a child row, with public fields for the adapter and the shown child item
 * that others fill in.
 */
package app.expand.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.project.picker.base.BaseExpandableAdapter;

/**
 * 子项的 ViewHolder.
 *
 * @param <C> 子项数据类型
 */
public class BaseExpandableHolder<C> extends RecyclerView.ViewHolder {

    public BaseExpandableAdapter expandable;
    public C child;

    public BaseExpandableHolder(@NonNull View itemView) {
        super(itemView);
    }
}
