package app.ui.base;

import android.widget.BaseAdapter;

/**
 * 带有是否允许条目选择的Adapter
 */
public abstract class ItemSelectableAdapter extends BaseAdapter {
    /**
     * 该位置是否可选则
     */
    public abstract boolean isSelectable(int position);
}
