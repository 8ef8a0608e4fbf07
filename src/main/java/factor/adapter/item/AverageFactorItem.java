/*
 * Group item wrapping the average-factor response, which may be null; AverageFactorHolder reads it
 * and shows dashes when it is missing. The item has no children and reports 65538, which is routed
 * to that holder.
 */
package factor.adapter.item;

import app.ui.expandable.ExpandableGroup;

import com.garbemex.smarterenergy.protocols.bean.response.LoadFactorListByDeviceResponse;

import java.util.ArrayList;

public class AverageFactorItem extends ExpandableGroup {
    public LoadFactorListByDeviceResponse response;

    public AverageFactorItem(LoadFactorListByDeviceResponse response) {
        super(new ArrayList<>());
        this.response = response;
    }

    public LoadFactorListByDeviceResponse getResponse() {
        return response;
    }

    @Override
    public int getType() {
        return 65538;
    }
}
