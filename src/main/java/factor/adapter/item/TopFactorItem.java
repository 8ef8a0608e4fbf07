/*
 * Child node wrapping one ranked factor bean. Its type 1114113 fails the adapter's group mask, so
 * it is laid out as a child row by TopFactorHolder.
 */
package factor.adapter.item;

import app.ui.expandable.ExpandableNode;

import com.garbemex.smarterenergy.protocols.bean.response.FactoryTopBean;

public class TopFactorItem implements ExpandableNode {
    public FactoryTopBean topBean;

    public TopFactorItem(FactoryTopBean topBean) {
        this.topBean = topBean;
    }

    public FactoryTopBean getTopBean() {
        return topBean;
    }

    @Override
    public int getType() {
        return 1114113;
    }
}
