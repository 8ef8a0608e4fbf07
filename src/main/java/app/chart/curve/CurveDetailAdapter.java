/*
 * Binds one row per point to the detail list under the real-time curve. Each row shows the point
 * name and two two-line cells, each holding a formatted value with its unit above an HH:mm time.
 * The owning screen hands over a whole list through setItems, which replaces the reference and
 * redraws every row. getItemCount treats a null list as empty, so passing null clears the list.
 */
package app.chart.curve;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.FormatUtils;
import app.client.mobile.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 实时曲线页--下方详情列表适配器
 */

public class CurveDetailAdapter extends RecyclerView.Adapter<CurveDetailAdapter.DetailViewHolder> {

    /**
     * Held by reference, not copied. It is null until setItems is called, and a null list is
     * reported as zero rows.
     */
    public List<DetailItem> details;

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_real_time_curve_detail, parent, false);
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // position is always below getItemCount, so details is non-null whenever a row is bound.
        DetailItem data = details.get(position);

        holder.nameView.setText(data.getName());
        // The upper cell reads minValue and minTime. The fragment's buildDetailItems stores the
        // largest reading in those fields, so this cell shows the peak. Layout: value, space,
        // unit, line break, time.
        holder.maxView.setText(String.format("%1$s %2$s\n%3$s",
                FormatUtils.formatValueWithPattern2(holder.maxView.getContext(), String.valueOf(data.getMinValue())),
                FormatUtils.valueOrDash(data.getUnit()),
                FormatUtils.valueOrDash(formatTime(data.getMinTime()))
                ));
        // The lower cell reads maxValue and maxTime, which buildDetailItems fills with the
        // smallest reading of the point.
        holder.minView.setText(String.format("%1$s %2$s\n%3$s",
                FormatUtils.formatValueWithPattern2(holder.maxView.getContext(), String.valueOf(data.getMaxValue())),
                FormatUtils.valueOrDash(data.getUnit()),
                FormatUtils.valueOrDash(formatTime(data.getMaxTime()))));
    }

    /**
     * 格式化时间
     *
     * @param time yyyyMMddHHmm
     * @return HH:mm
     */
    public final String formatTime(String time) {
        // Null or empty input yields null, which the caller passes through
        // FormatUtils.valueOrDash.
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        // A new formatter is built on each call. Example: a string ending in 0905 parses and
        // prints as 09:05, and the date part is dropped.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        try {
            Date date = inputFormat.parse(time);

            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            // Unparseable text falls through to the null return below, like empty input.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    public void setItems(List<DetailItem> list) {
        this.details = list;
        // Redraws every row with no diffing, so changes to the list reach the screen only through
        // this call.
        notifyDataSetChanged();
    }

    /**
     * Plain holder for one row. Every field may be null, for example when none of a point's
     * readings parsed as a number.
     */
    public static class DetailItem {

        public String name;

        public Double maxValue;

        public String maxTime;

        public Double minValue;

        public String minTime;

        public String unit;

        public Double getMinValue() {
            return minValue;
        }

        public String getMinTime() {
            return minTime;
        }

        public Double getMaxValue() {
            return maxValue;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public void setMinValue(Double minValue) {
            this.minValue = minValue;
        }

        public void setMinTime(String minTime) {
            this.minTime = minTime;
        }

        public void setMaxValue(Double maxValue) {
            this.maxValue = maxValue;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * 实时曲线页--下方详情列表 viewHolder
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        // 点位名称、最大值及时间、最小值及时间
        public TextView nameView;
        public TextView maxView;
        public TextView minView;

        /**
         * The view ids belong to item_real_time_curve_detail, which onCreateViewHolder inflates.
         */
        public DetailViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_name);
            maxView = itemView.findViewById(R.id.text_max_time_and_time);
            minView = itemView.findViewById(R.id.text_min_time_and_time);
        }
    }
}
