/*
 * Shows a list of energy and tariff records for an enterprise, one card per record, using the
 * energy adapter. Data arrives through accept, after initData has set up the adapter.
 */
package app.enterprise.info;

import android.content.res.Resources;

import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import app.ids.LayoutRes2;
import app.ids.ResDimen;
import app.enterprise.info.adapter.EnergyInfoAdapter;

import java.util.List;

public class EnterpriseEnergyInfoFragment extends BaseInfoFragment implements InfoCallback<List<EnterpriseInfoBean.EnergyInfoBean>> {

    public EnergyInfoAdapter adapter3;

    public static EnterpriseEnergyInfoFragment newInstance() {
        return new EnterpriseEnergyInfoFragment();
    }

    @Override
    public void initData() {
        Resources res = getResources();
        // Reads the gap between cards from a dimension resource as a pixel size.
        setDividerHeight(res.getDimensionPixelSize(ResDimen.divide_height_big));
        adapter3 = new EnergyInfoAdapter(getActivity(), LayoutRes2.item_enterprise_elc_info);
        setAdapter(adapter3);
    }

    @Override
    public void accept(List<EnterpriseInfoBean.EnergyInfoBean> energyInfoBeans) {
        // Null and empty lists are treated alike and show the no-data text; a non-empty list
        // replaces the adapter's items.
        if (energyInfoBeans == null || energyInfoBeans.isEmpty()) {
            showNoData();
            return;
        }
        adapter3.setItems(energyInfoBeans);
    }
}
