/*
 * Draws the stare table as a grid that slides both ways: columns below fixedCount use the
 * fixed-cell layout and width, and the others use slide cells. Row 0 of the data is the header,
 * and colors holds one text colour per row at the same index, as the fragment builds them.
 * updateData replaces the rows and the colours together.
 */
package app.lib.feature.main.install.stare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.udlrslide.UDLRSlideAdapter;
import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.ids.ResourceIds;

import java.util.List;

public class StareTableAdapter extends UDLRSlideAdapter<String> {

    /**
     * May be null or shorter than the rows; rows past its end keep their inflated text colour.
     */
    public List<Integer> colors;

    public StareTableAdapter(Context context, List<List<String>> dataSource, List<Integer> colors) {
        super(context, dataSource);
        this.colors = colors;
    }

    @Override
    public void onRowBound(int row, View rowContainerView) {
        // Row parity alternates the two backgrounds, with the header row 0 taking stare_item_2.
        if (row % 2 != 0) {
            rowContainerView.setBackgroundResource(ColorRes2.stare_item_1);
        } else {
            rowContainerView.setBackgroundResource(ColorRes2.stare_item_2);
        }
    }

    @Override
    public int getHeaderHeight() {
        // Header height wraps its content so the two-line titles with units fit.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View createItemView(int row, int col, int viewType, LinearLayout containerView) {
        View item;
        if (col < fixedCount) {
            item = LayoutInflater.from(context).inflate(LayoutRes2.item_stare_fixed_column_cell_for_install, containerView, false);
        } else {
            item = LayoutInflater.from(context).inflate(LayoutRes2.item_stare_slide_column_cell_for_install, containerView, false);
        }
        return item;
    }

    @Override
    public LinearLayout.LayoutParams createItemLayoutParams(int row, int col, int viewType) {
        LinearLayout.LayoutParams itemLayoutParams;
        if (col < fixedCount) {
            itemLayoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(ResDimen.board_item_fixed_column_width_for_install),
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // When viewType is 4 or less, slide cells get zero width and weight 1 so they share
            // the row width; above that each cell takes a fixed width.
            if (viewType <= 4) {
                itemLayoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1F);
            } else {
                itemLayoutParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(ResDimen.board_item_slide_column_width),
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        return itemLayoutParams;
    }

    @Override
    public int getRowHeight() {
        return (int) context.getResources().getDimension(ResDimen.board_item_normal_height);
    }

    @Override
    public void bindItem(int row, int col, View cellContainerView, View rowContainerView, String cellViewData, List<String> rowDataSource) {
        // Text is read from rowDataSource by column rather than from cellViewData.
        String displayText = rowDataSource.get(col);
        TextView textView;
        if (col < fixedCount) {
            textView = cellContainerView.findViewById(ResourceIds.text_fixed_cell_item);
        } else {
            textView = cellContainerView.findViewById(ResourceIds.text_slide_cell_item);
        }
        textView.setText(displayText);
        // The size check avoids an index error when colours cover fewer rows than the data.
        if (colors != null && colors.size() > row) {
            textView.setTextColor(colors.get(row));
        }
    }

    public void updateData(List<List<String>> tableRecords, List<Integer> colors) {
        // The colours are replaced before the rows are passed to setData, so both describe the
        // same table.
        this.colors = colors;
        super.setData(tableRecords);
    }
}
