/*
 * Base view holder for a group header row that switches between expanded and collapsed when
 * clicked. onClick reads the expanded flag and calls collapse or expand. Each of those first
 * updates the flag, then calls animateExpansion as a hook for subclasses, then passes the holder's
 * adapter position to the optional ExpandListener. Clicks only arrive after setClickListener
 * registers the holder on its item view.
 */
package app.expand.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.expand.model.ExpandableParent;
import app.project.picker.base.BaseExpandableAdapter;

public class BaseExpandableGroupHolder<P extends ExpandableParent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {


    public interface ExpandListener {
        @UiThread
        void onExpand(int position);

        @UiThread
        void onCollapse(int position);
    }

    public BaseExpandableAdapter group;
    /**
     * 父项数据
     */
    public P wrapper;
    /**
     * 是否展开
     */
    public boolean expanded = false;
    /**
     * 展开或折叠监听器
     */
    @Nullable
    public ExpandListener expandListener;

    @UiThread
    public BaseExpandableGroupHolder(@NonNull View itemView) {
        super(itemView);
    }

    @UiThread
    public boolean isExpandable() {
        return true;
    }

    /**
     * @func：展开或折叠时调用, 子类可重写(如执行动画)
     */
    @UiThread
    public void animateExpansion(boolean expand) {
    }

    /**
     * @func：更新状态并通知监听器展开
     */
    @UiThread
    public void expand() {
        setExpanded(true);
        animateExpansion(true);
        if (expandListener != null) {
            // The flag is already true when the listener runs, and the adapter position lets it
            // find which group to open.
            expandListener.onExpand(getAdapterPosition());
        }
    }

    /**
     * @func：更新状态并通知监听器折叠
     */
    @UiThread
    public void collapse() {
        setExpanded(false);
        animateExpansion(false);
        if (expandListener != null) {
            expandListener.onCollapse(getAdapterPosition());
        }
    }

    @UiThread
    public void setExpanded(boolean b) {
        expanded = b;
    }

    @UiThread
    public void setClickListener() {
        itemView.setOnClickListener(this);
    }

    @UiThread
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    @UiThread
    public void onClick(View v) {
        // The flag starts false, so the first click expands.
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
