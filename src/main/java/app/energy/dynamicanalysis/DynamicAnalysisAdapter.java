/*
 * Shows the rows of a demand summary list. Each DemandRecord holds a label, an optional peak value
 * and an optional time. The adapter inflates one item layout per holder, and DemandViewHolder
 * copies the three fields into its three text views when bound. The fragment supplies the rows
 * through the base adapter's setItems.
 */
package app.energy.dynamicanalysis;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseListAdapter;
import app.base.BaseViewHolder;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;

/**
 * 需量列表适配器
 */
public class DynamicAnalysisAdapter
        extends BaseListAdapter<DynamicAnalysisAdapter.DemandRecord> {

    /**
     * 需量记录 Bean
     */
    public static class DemandRecord {
        public String name;
        /**
         * Boxed so that a missing peak can be carried as null; the fragment passes null when it
         * finds no peak, and passes the control line's value as is.
         */
        public Double maxDemand;
        /**
         * Null for the control-line row and whenever no peak was found.
         */
        public String occurTime;

        public DemandRecord(String name, Double maxDemand, String occurTime) {
            this.name = name;
            this.maxDemand = maxDemand;
            this.occurTime = occurTime;
        }

        public String getName() {
            return name;
        }

        public String getOccurTime() {
            return occurTime;
        }

        public Double getMaxDemand() {
            return maxDemand;
        }
    }

    @Override
    @NonNull
    public BaseViewHolder<DemandRecord> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the item view itself; passing the
        // parent still applies the layout params from the item layout.
        View view = inflater.inflate(LayoutRes2.item_dynamic_analysis, parent, false);
        return new DemandViewHolder(view);
    }

    /**
     * 需量列表单项的 ViewHolder
     */
    public static class DemandViewHolder extends BaseViewHolder<DemandRecord> {

        public TextView nameView;
        public TextView maxDemandView;
        public TextView occurTimeView;

        /**
         * The three views are looked up once per holder, so bind only has to set text.
         */
        public DemandViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceIds.text_name);
            maxDemandView = itemView.findViewById(ResourceIds.text_max_demand_value);
            occurTimeView = itemView.findViewById(ResourceIds.text_occur_time);
        }

        @Override
        public void bind(DemandRecord item) {
            nameView.setText(item.getName());
            // The value may be null here, so how it displays depends on formatDoubleTwoDecimals.
            maxDemandView.setText(FormatUtils.formatDoubleTwoDecimals(item.getMaxDemand()));
            occurTimeView.setText(item.getOccurTime());
        }
    }

}
