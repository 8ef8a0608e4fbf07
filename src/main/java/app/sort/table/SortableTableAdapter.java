/*
 * Table adapter whose row 0 is a header. It builds fixed and sliding column cells, styles the
 * rows, and turns clicks on sliding header cells into a sort state made of the column text plus
 * "asc" or "desc". The superclass supplies context, fixedCount, setData and notifyDataSetChanged.
 * This class only tracks the sort choice, draws the matching icons and reports changes to
 * SortListener; it does not reorder the rows itself. Row clicks go to ItemClickListener.
 */
package app.sort.table;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.ids.ColorRes2;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;
import app.ui.udlrslide.UDLRSlideAdapter;

import java.util.List;

public class SortableTableAdapter extends UDLRSlideAdapter<String> {
    /**
     * Both start null, so no header shows a direction icon until the first sort click. sortColumn
     * holds header text, not a column index.
     */
    public String sortOrder, sortColumn;
    public ItemClickListener clickListener;
    public SortListener sortListener;
    /**
     * When false, header clicks are ignored, but the icons still reflect whatever sort state is
     * stored.
     */
    public boolean sortable = true;

    public SortableTableAdapter(Context context, List<List<String>> data, List<Integer> fixedColumnIndexList) {
        super(context, data);
    }

    public void refreshData(List<List<String>> data, List<Integer> fixedColumnIndexList) {
        super.setData(data);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    /**
     * Matches the header by its text. The sorted column gets the down icon for "desc" and the up
     * icon for any other order; every other header gets the neutral icon. Two headers with the
     * same text would share one state. The icon sits at the end of the text with 4 pixels of
     * padding.
     */
    public final void updateSortIcon(TextView textView, String value) {
        int iconRes;
        if (TextUtils.equals(value, sortColumn)) {
            if (TextUtils.equals(sortOrder, "desc")) {
                iconRes = DrawableRes.ic_sort_down;
            } else {
                iconRes = DrawableRes.ic_sort_up;
            }
        } else {
            iconRes = DrawableRes.ic_sort_normal;
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, textView.getResources().getDrawable(iconRes), null);
        textView.setCompoundDrawablePadding(4);
    }

    @Override
    public int getRowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeaderHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onRowBound(int row, View rowView) {
        // Row 0 is the header and gets a plain color. Data rows alternate between two selectors by
        // parity, so row 1 uses the odd one and row 2 the even one.
        if (row == 0) {
            rowView.setBackgroundResource(ColorRes2.partner_stare_item_title);
        } else {
            if (row % 2 == 0) {
                rowView.setBackgroundResource(DrawableRes.selector_stare_item_event);
            } else {
                rowView.setBackgroundResource(DrawableRes.selector_stare_item_ood);
            }
        }

    }

    /**
     * Columns below fixedCount use the fixed-cell layout and the rest use the sliding-cell layout;
     * bindItem looks up the matching text view id for each.
     */
    @Override
    public View createItemView(int row, int column, int size, LinearLayout parent) {
        if (column < fixedCount) {
            return LayoutInflater.from(context).inflate(LayoutRes2.item_stare_fixed_column_cell, parent, false);
        } else {
            return LayoutInflater.from(context).inflate(LayoutRes2.item_stare_slide_column_cell, parent, false);
        }
    }

    @Override
    public LinearLayout.LayoutParams createItemLayoutParams(int row, int column, int size) {
        if (column < fixedCount) {
            int width = (int) context.getResources().getDimension(ResDimen.board_item_fixed_column_width);
            return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            // When size is at most 4, the sliding cells split the available width equally by
            // weight. Above that, each sliding cell gets a fixed width taken from a dimension
            // resource.
            if (size <= 4) {
                return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                int width = (int) context.getResources().getDimension(ResDimen.board_item_slide_column_width);
                return new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void bindItem(final int row, final int column, View itemView, final View rowView, String item, List<String> rowList) {
        // The cell text is read from rowList by column, not from item.
        final String value = rowList.get(column);
        TextView textView;
        if (row == 0) {
            if (column < fixedCount) {
                textView = itemView.findViewById(ResourceIds.text_fixed_cell_item);
                textView.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
            } else {
                textView = itemView.findViewById(ResourceIds.text_slide_cell_item);
                textView.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
                updateSortIcon(textView, value);
                // Only sliding header cells are clickable for sorting. Clicking the current column
                // flips "desc" to "asc" and anything else to "desc"; a different column starts at
                // "desc". For example, clicking "Price" three times gives desc, asc, desc, and
                // then clicking "Qty" gives desc. The listener hears the new state before
                // notifyDataSetChanged rebinds the header icons.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!sortable) {
                            return;
                        }
                        if (TextUtils.equals(sortColumn, value)) {
                            sortOrder = TextUtils.equals("desc", sortOrder) ? "asc" : "desc";
                        } else {
                            sortOrder = "desc";
                        }
                        sortColumn = value;
                        if (sortListener != null) {
                            sortListener.onSortChanged(sortColumn, sortOrder);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            if (column < fixedCount) {
                textView = itemView.findViewById(ResourceIds.text_fixed_cell_item);
                textView.setTextColor(ContextCompat.getColor(context, ColorRes2.third_text));
            } else {
                textView = itemView.findViewById(ResourceIds.text_slide_cell_item);
                textView.setTextColor(ContextCompat.getColor(context, ColorRes2.partner_stare_item_text));
            }
        }
        textView.setText(value);
        // Set again for every cell of the row, so the listener from the last cell bound is the one
        // kept. It reports the row index, including 0 for the header.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(row);
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int row);
    }

    public interface SortListener {
        void onSortChanged(String column, String order);
    }
}
