/*
 * Keeps a row's root view and its item views, keyed by column index, so a recycled row can be
 * rebound without looking its children up again. The column map is created lazily, on the first
 * setView call.
 */
package app.ui.udlrslide;

import android.util.SparseArray;
import android.view.View;

/**
 * 储存一行所有的view
 */
public class UDLRRowHolder {

    public View rowView = null;

    public SparseArray<View> views = null;

    public UDLRRowHolder(View rowView, int position) {
        this.rowView = rowView;
    }

    public void setView(int column, View view) {

        if (views == null) {
            views = new SparseArray<>();
        }

        // Setting a column again replaces the earlier view.
        views.put(column, view);
    }

    /**
     * This returns null when no view was stored for the column, or when no view was stored at all.
     */
    public View getChildView(int column) {
        if (views == null) {
            return null;
        }

        return views.get(column);
    }

    public View getRowView() {
        return rowView;
    }

    public void setPosition(int position) {

    }
}
