/*
 * Binds a list of real-time point readings to RecyclerView rows, choosing one of four row layouts
 * per item. getItemViewType maps an item's point type id to a view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder repeats the same mapping so its
 * cast matches the holder created for that position. The three gauge rows feed a parsed number
 * into a HumitureView, and every other row shows name, value and unit as text. setData replaces
 * the list and appendData grows it, and both redraw the whole list.
 */
package app.realtime.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.widget.HumitureView;
import com.garbemex.smarterenergy.protocols.bean.response.RealtimeDatasInfoBean;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;

import java.util.ArrayList;
import java.util.List;

public class RealTimeAdapter extends RecyclerView.Adapter {

    /**
     * Null until data arrives or after setData(null); getItemCount then reports 0.
     */
    public List<RealtimeDatasInfoBean> items;
    /**
     * Read only by getItemViewType.
     */
    public int displayMode;

    /**
     * Creates the list on first use and ignores a null argument; otherwise it adds into the list
     * stored by setData, so a list the caller passed in grows as well.
     */
    public void appendData(List<RealtimeDatasInfoBean> data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (data != null)
            items.addAll(data);
        notifyDataSetChanged();
    }

    public RealtimeDatasInfoBean getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the given reference as it is; null is allowed and empties the view.
     */
    public void setData(List<RealtimeDatasInfoBean> data) {
        items = data;
        notifyDataSetChanged();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Point types 39, 50001 and 51002 get gauge rows; display mode 1 shows every point as a plain value row
    @Override
    public int getItemViewType(int position) {
        if (displayMode == 1) {
            return -1;
        }
        // The returned view type is the point type id itself, so the same numbers key the switches
        // in onCreateViewHolder and onBindViewHolder.
        if(getItem(position).getPointTypeId()==39L) {
            return 39;
        }else if(getItem(position).getPointTypeId()==50001L) {
            return 50001;
        }else if(getItem(position).getPointTypeId()==51002L) {
            return 51002;
        }else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context ctx = holder.itemView.getContext();
        RealtimeDatasInfoBean data = items.get(position);
        // Recomputing the type here keeps the cast below in step with the holder class that
        // onCreateViewHolder built for this type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 39: {
                LoadRateViewHolder loadRateViewHolder = (LoadRateViewHolder) holder;
                loadRateViewHolder.humitureView.setTitleValue(FormatUtils.valueOrDash(data.getPointTypeDesc()));
                loadRateViewHolder.humitureView.setUnitValue(FormatUtils.valueOrDash(data.getUnit()));
                // Float.parseFloat throws on a null or non-numeric value, for example an empty
                // string, and the catch then resets the gauge rather than animating it.
                try {
                    float value = Float.parseFloat(data.getValue());
                    loadRateViewHolder.humitureView.animateToValue(value);
                } catch (Exception e) {
                    loadRateViewHolder.humitureView.resetValue();
                }
                break;
            }
            case 50001: {
                TemperatureViewHolder temperatureViewHolder = (TemperatureViewHolder) holder;
                temperatureViewHolder.humitureView.setTitleValue(FormatUtils.valueOrDash(data.getPointTypeDesc()));
                temperatureViewHolder.humitureView.setUnitValue(FormatUtils.valueOrDash(data.getUnit()));
                try {
                    float value = Float.parseFloat(data.getValue());
                    temperatureViewHolder.humitureView.animateToValue(value);
                } catch (Exception e) {
                    temperatureViewHolder.humitureView.resetValue();
                }
                break;
            }
            case 51002: {
                HumitureViewHolder humitureViewHolder = (HumitureViewHolder) holder;
                humitureViewHolder.humitureView.setTitleValue(FormatUtils.valueOrDash(data.getPointTypeDesc()));
                humitureViewHolder.humitureView.setUnitValue(FormatUtils.valueOrDash(data.getUnit()));
                try {
                    float value = Float.parseFloat(data.getValue());
                    humitureViewHolder.humitureView.animateToValue(value);
                } catch (Exception e) {
                    humitureViewHolder.humitureView.resetValue();
                }
                break;
            }
            // A missing description or value falls back to a dash and a missing unit to empty
            // text, both filled into the format_real_time_value string.
            default: {
                ValueViewHolder valueViewHolder = (ValueViewHolder) holder;
                valueViewHolder.nameView.setText(FormatUtils.valueOrDash(data.getPointTypeDesc()));
                valueViewHolder.valueView.setText(ctx.getString(StringRes.format_real_time_value,
                        FormatUtils.valueOrDash(data.getValue()),
                        FormatUtils.valueOrEmpty(data.getUnit())));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each type maps to its own layout, and -1 or any unlisted type gets the plain value row.
        switch (viewType) {
            case 39: {
                return new LoadRateViewHolder(inflater.inflate(LayoutRes2.item_real_time_value_load_rate,
                        parent,
                        false));
            }
            case 50001: {
                return new TemperatureViewHolder(inflater.inflate(LayoutRes2.item_real_time_temperature, parent, false));
            }
            case 51002: {
                return new HumitureViewHolder(inflater.inflate(LayoutRes2.item_real_time_humidity, parent, false));
            }
            default: {
                return new ValueViewHolder(inflater.inflate(LayoutRes2.item_real_time_value, parent, false));
            }
        }
    }

    /**
     * Looks up the same view_hygrometer id as HumitureViewHolder, but inside the load-rate layout.
     */
    public static class LoadRateViewHolder extends RecyclerView.ViewHolder {

        public HumitureView humitureView;

        public LoadRateViewHolder(View view) {
            super(view);

            humitureView = (HumitureView) view.findViewById(ResourceIds.view_hygrometer);
        }
    }

    /**
     * Finds its gauge under view_temp in the temperature layout.
     */
    public static class TemperatureViewHolder extends RecyclerView.ViewHolder {

        public HumitureView humitureView;

        public TemperatureViewHolder(View view) {
            super(view);

            humitureView = (HumitureView) view.findViewById(ResourceIds.view_temp);
        }
    }

    public static class HumitureViewHolder extends RecyclerView.ViewHolder {

        public HumitureView humitureView;

        public HumitureViewHolder(View view) {
            super(view);

            humitureView = (HumitureView) view.findViewById(ResourceIds.view_hygrometer);
        }
    }

    /**
     * Text-only row used by the default view type.
     */
    public static class ValueViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView valueView;

        public ValueViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(ResourceIds.text_real_time_name);
            valueView = (TextView) view.findViewById(ResourceIds.text_real_time_value);
        }
    }
}
