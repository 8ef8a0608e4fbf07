/*
 * ListView-style adapter with one row layout: getView gets a new or recycled ViewHolder and passes
 * it with the row's item to convert. The `enabled` flag hides every row by reporting a count of
 * zero, without touching the list.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    public Context context = null;
    public int layoutRes = 0;
    public List<T> items = null;
    /**
     * When false, getCount returns 0, so the list shows empty while `items` is kept.
     */
    public boolean enabled = true;

    public SimpleListAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void convert(ViewHolder holder, T item);

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 items with enabled false gives 0; a null list gives 0 either way.
        return this.enabled && this.items != null ? this.items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow a row's index, not its data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets the holder stored in a recycled row's tag be reused instead of
        // inflating again.
        ViewHolder holder = ViewHolder.obtain(this.context, convertView, parent, layoutRes, position);
        convert(holder, getItem(position));
        return holder.getView();
    }

}
