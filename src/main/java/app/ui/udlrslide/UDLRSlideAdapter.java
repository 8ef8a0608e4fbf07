/*
 * Base adapter for a list whose rows each hold a list of items, with row 0 as the header. In every
 * row, the first fixedCount columns go into the row layout's fixed part and the rest into its
 * sliding part. getView builds or reuses the row, applies spacing, then calls bindItem for each
 * column and onRowBound for the row. Subclasses supply item views, layout params, heights and
 * binding. Every notifyDataSetChanged also informs the DataChangedListener.
 */
package app.ui.udlrslide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garbemex.common.widget.udlrslidelistview.UDLRSlideRowLayout;

import app.AppIds;
import app.AppLayouts;

import java.util.List;

/**
 * 固定类别的左右滑动的Adapter
 */
public abstract class UDLRSlideAdapter<T> extends BaseAdapter {

    /**
     * This is the number of leading columns placed in the fixed part. It is also stored as a tag
     * on each row view, so a recycled row built with a different split is rebuilt.
     */
    public int fixedCount;
    /**
     * Spacing is applied to the row layout on every getView. setSpacing does not notify, so a
     * change shows only when rows are next drawn.
     */
    public int spacing;
    public Context context;
    /**
     * Each inner list is one row, and index 0 is the header. getItem assumes data is non-null.
     */
    public List<List<T>> data;
    public DataChangedListener dataChangedListener;

    public UDLRSlideAdapter(Context context, List<List<T>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public List<T> getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, so the list never recycles a header row into a body position
        // or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<T> row = getItem(position);

        UDLRRowHolder holder;

        // The header row (position 0) is always inflated anew
        if (position == 0 || convertView == null
                || !Integer.valueOf(fixedCount).equals(convertView.getTag(AppIds.item_udls_slide_row))) {

            // A recycled row is reused only when it is not the header and its stored fixedCount
            // matches the current one. For example, after fixedCount changes from 1 to 2, a row
            // tagged 1 is inflated again.
            convertView = LayoutInflater.from(parent.getContext()).inflate(AppLayouts.item_udlr_slide, parent, false);

            // Inflating against the list parent gives AbsListView layout params, which lets the
            // height be set per row type.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();

            if (position == 0) {
                layoutParams.height = getHeaderHeight();
            } else {
                layoutParams.height = getRowHeight();
            }

            convertView.setLayoutParams(layoutParams);


            // This hook runs before any item views are added to the row.
            onRowCreated(convertView, position);

            holder = new UDLRRowHolder(convertView, position);

            UDLRSlideRowLayout udlrSlideRowLayout = (UDLRSlideRowLayout) convertView.findViewById(AppIds.item_udls_slide_row);

            // Item views are created only for the columns this row has at creation time.
            if (row != null && !row.isEmpty()) {

                for (int i = 0; i < row.size(); i++) {

                    View child;
                    // With fixedCount 2 and a row of 5 items, columns 0 and 1 go into the fixed
                    // part and columns 2 to 4 into the sliding part.
                    if (i < fixedCount) {
                        child = createItemView(position, i, row.size(), udlrSlideRowLayout.getFixLayout());
                        child.setLayoutParams(createItemLayoutParams(position, i, row.size()));
                        udlrSlideRowLayout.getFixLayout().addView(child);
                    } else {
                        child = createItemView(position, i, row.size(), udlrSlideRowLayout.getSlideLayout());
                        child.setLayoutParams(createItemLayoutParams(position, i, row.size()));
                        udlrSlideRowLayout.getSlideLayout().addView(child);
                    }
                    holder.setView(i, child);
                }
            }
            convertView.setTag(holder);
            // The keyed tag records the split this row was built with. It is checked by the reuse
            // condition above.
            convertView.setTag(AppIds.item_udls_slide_row, fixedCount);

        } else {
            // On the reuse path, the column views built earlier are kept.
            holder = (UDLRRowHolder) convertView.getTag();
            holder.setPosition(position);
        }

        UDLRSlideRowLayout udlrSlideRowLayout = (UDLRSlideRowLayout) holder.getRowView().findViewById(AppIds.item_udls_slide_row);
        udlrSlideRowLayout.setSpacing(spacing);

        if (row != null && !row.isEmpty()) {

            for (int i = 0; i < row.size(); i++) {

                // A reused row built for fewer columns than the current row has no view for the
                // extra columns. For example, a row built for 3 items and bound to 4 skips column
                // 3.
                if (holder.getChildView(i) == null) {
                    continue;
                }

                // The call receives the row index, the column, the item view, the whole row view,
                // the item, and the complete row list.
                bindItem(position, i, holder.getChildView(i), convertView, row.get(i), row);
            }
        }


        // This runs after every column has been bound, on both the new-row path and the reuse
        // path.
        onRowBound(position, convertView);

        return convertView;
    }


    public abstract View createItemView(int row, int column, int rowSize, LinearLayout parentView);

    public abstract LinearLayout.LayoutParams createItemLayoutParams(int row, int column, int rowSize);


    public abstract void bindItem(int row, int column, View childView, View rowView, T data, List<T> row2);

    public void onRowCreated(View rowView, int position) {

    }

    public abstract void onRowBound(int position, View rowView);

    public abstract int getRowHeight();

    public abstract int getHeaderHeight();


    public void setData(List<List<T>> data) {
        // The list is kept as passed. The notify call also fires dataChangedListener.
        this.data = data;
        notifyDataSetChanged();
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    public void setFixedCount(int fixedCount) {
        // Notifying makes visible rows go through getView again. Their fixedCount tag no longer
        // matches, so they are rebuilt with the new split.
        this.fixedCount = fixedCount;
        notifyDataSetChanged();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is refreshed first. The listener then runs after every notify, including those
        // from setData and setFixedCount.
        super.notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }

    public interface DataChangedListener {
        void onDataChanged();
    }
}
