/*
 * Group item for one device, holding its factor bean and any child nodes given at construction. It
 * reports itself as not expandable and returns type 65539, which the adapter maps to
 * DeviceFactorHolder. That holder reads the bean without a null check, so the bean must be set.
 */
package factor.adapter.item;

import app.ui.expandable.ExpandableGroup;
import app.ui.expandable.ExpandableNode;

import com.garbemex.smarterenergy.protocols.bean.response.FactorByDeviceBean;

import java.util.List;

public class DeviceFactorItem extends ExpandableGroup {
    public FactorByDeviceBean deviceBean;

    public DeviceFactorItem(List<ExpandableNode> children, FactorByDeviceBean deviceBean) {
        super(children);
        this.deviceBean = deviceBean;
    }

    public FactorByDeviceBean getDeviceBean() {
        return deviceBean;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getType() {
        return 65539;
    }
}
