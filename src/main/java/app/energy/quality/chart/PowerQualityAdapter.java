/*
 * Renders power quality table data in a RecyclerView as two kinds of rows. Items without a name
 * become a DynamicRow of property column texts, and named items become a summary line with a name
 * and a state. setItems swaps the list and redraws it. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Table cells are
 * coloured through getColumnColors, and summary states are coloured by comparing them with the
 * localized qualified text.
 */
package app.energy.quality.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.widget.DynamicRow;
import com.garbemex.smarterenergy.protocols.bean.response.GetEnergyQualityTableDataResponse;

import app.ids.ColorRes2;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PowerQualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount treats a null list as empty, but getItem and binding expect a non-null list and
     * a position within it.
     */
    public List<GetEnergyQualityTableDataResponse.TableListBean> items;

    /**
     * Collects columns 1 to 4 in order and skips null ones. A row with only columns 1, 2 and 4 set
     * yields a three-element array, and that length becomes the cell count given to DynamicRow.
     */
    public final String[] getPropertyColumns(GetEnergyQualityTableDataResponse.TableListBean table) {
        List<String> list = new ArrayList<>();
        if (table.getPropertycolumn1() != null) {
            list.add(table.getPropertycolumn1());
        }
        if (table.getPropertycolumn2() != null) {
            list.add(table.getPropertycolumn2());
        }
        if (table.getPropertycolumn3() != null) {
            list.add(table.getPropertycolumn3());
        }
        if (table.getPropertycolumn4() != null) {
            list.add(table.getPropertycolumn4());
        }
        return list.toArray(new String[0]);
    }

    /**
     * Matches column 1 against localized indicator names using contains, testing voltage unbalance
     * first, then frequency deviation, then voltage deviation. Any other row gets null colours.
     * Each array starts all white, and at most one cell turns red.
     */
    public final int[] getColumnColors(Context context, GetEnergyQualityTableDataResponse.TableListBean table) {
        int[] colors;
        if (table.getPropertycolumn1() != null && table.getPropertycolumn1().contains(context.getString(StringRes.voltage_unbalance))) {
            colors = new int[]{Color.WHITE, Color.WHITE, Color.WHITE};
            // For voltage unbalance, a not-qualified value in column 3 turns the second cell red.
            if (TextUtils.equals(table.getPropertycolumn3(), context.getString(StringRes.not_qualified))) {
                colors[1] = Color.RED;
            }
        }
        // 频率偏差
        else if (table.getPropertycolumn1() != null && table.getPropertycolumn1().contains(context.getString(StringRes.frequency_deviation))) {
            colors = new int[]{Color.WHITE, Color.WHITE, Color.WHITE};
            // The verdict comes from the state of the adapter's last item rather than from this
            // row, so every frequency-deviation row shares it.
            if (TextUtils.equals(getItem(getItemCount() - 1).getState(), context.getString(StringRes.not_qualified))) {
                colors[2] = Color.RED;
            }
        }
        // 电压偏差
        else if (table.getPropertycolumn1() != null && table.getPropertycolumn1().contains(context.getString(StringRes.voltage_deviation))) {
            colors = new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};
            // For voltage deviation the verdict is in column 4, while the red cell is the third
            // one (index 2).
            if (TextUtils.equals(table.getPropertycolumn4(), context.getString(StringRes.not_qualified))) {
                colors[2] = Color.RED;
            }
        } else {
            colors = null;
        }
        return colors;
    }

    public GetEnergyQualityTableDataResponse.TableListBean getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<GetEnergyQualityTableDataResponse.TableListBean> items) {
        // Keeps the caller's list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null name marks a table row (type 0); any named item is a summary row (type 1),
        // matching the layouts chosen in onCreateViewHolder.
        if (getItem(position).getName() == null) {
            return 0;
        }
        // 结论
        return 1;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            GetEnergyQualityTableDataResponse.TableListBean item = items.get(position);
            String[] columns = getPropertyColumns(item);
            int[] colors = getColumnColors(itemHolder.itemView.getContext(), item);
            // colors is null when column 1 matches none of the three indicators.
            itemHolder.row.setColumnTextsAndColors(columns.length, columns, colors);
        } else {
            SummaryViewHolder summaryHolder = (SummaryViewHolder) holder;
            // Appends a colon, so a name of "Result" is shown as "Result:".
            summaryHolder.nameText.setText(String.format("%s:", getItem(position).getName()));
            summaryHolder.stateText.setText(getItem(position).getState());

            Context context = summaryHolder.nameText.getContext();
            // A null or empty state uses the primary text colour, and an exact match with the
            // qualified text is green. Any other text, not qualified included, is red.
            if (TextUtils.isEmpty(getItem(position).getState())) {
                summaryHolder.stateText.setTextColor(ContextCompat.getColor(context, ColorRes2.colorPrimaryText));
            } else if (getItem(position).getState().equals(context.getString(StringRes.qualified))) {
                summaryHolder.stateText.setTextColor(ContextCompat.getColor(context, ColorRes2.curve_line_color_green));
            } else {
                summaryHolder.stateText.setTextColor(ContextCompat.getColor(context, ColorRes2.curve_line_color_red));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_power_quality_base, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_power_quality_summery_base, parent, false);
            return new SummaryViewHolder(view);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public DynamicRow row;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root view must itself be a DynamicRow, or this cast throws
            // ClassCastException.
            this.row = (DynamicRow) itemView;
        }
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, stateText;

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(ResourceIds.text_name);
            this.stateText = itemView.findViewById(ResourceIds.text_state);
        }
    }
}
