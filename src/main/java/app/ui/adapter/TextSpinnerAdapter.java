/*
 * Generic Spinner adapter whose subclasses only supply each item's text through getItemText. The
 * base class handles counting, item lookup, row inflation and view recycling for both the closed
 * field and the drop-down list. setItems swaps in a new list and tells the spinner to redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;

import java.util.List;

/**
 * 文本下拉帮助类
 */
public abstract class TextSpinnerAdapter<T> extends BaseAdapter {

    public List<T> items;
    public Context context;

    public TextSpinnerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the given list itself; notifyDataSetChanged then makes the spinner ask again for the
     * count and every row.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow list order rather than the items.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        // Only new views are inflated; a recycled view brings its holder in the tag. The same
        // holder type is used in getView, so the cast holds for either row kind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(LayoutRes2.item_spinner_down, parent, false);
            holder = new SpinnerItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }
        // Reached only for positions below getCount, which is zero when items is null.
        T item = items.get(position);
        holder.setLabel(getItemText(item));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(LayoutRes2.item_spinner_parent, parent, false);
            holder = new SpinnerItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }
        T item = items.get(position);
        holder.setLabel(getItemText(item));
        return convertView;
    }

    /**
     * Called for every bound row, closed or dropped down, with whatever the list holds at that
     * position, including null elements.
     */
    public abstract String getItemText(T item);

    /**
     * Caches the label view; both row layouts must contain a view with id view_spinner_item.
     */
    public class SpinnerItemHolder {
        public TextView label;

        public SpinnerItemHolder(View convertView) {
            label = (TextView) convertView.findViewById(ResourceIds.view_spinner_item);
        }

        public void setLabel(String labelString) {
            label.setText(labelString);
        }
    }
}
