/*
 * Shows an enterprise's basic profile as a label/value list. initData builds the adapter and hands
 * it to the base class. When the base info arrives through accept, it becomes six fixed rows that
 * replace the adapter's items.
 */
package app.enterprise.info;

import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import app.ids.LayoutRes2;
import app.ids.StringRes;
import app.enterprise.info.adapter.BaseInfoAdapter;
import app.enterprise.info.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseBaseInfoFragment extends BaseInfoFragment implements InfoCallback<EnterpriseInfoBean.BaseInfoBean> {

    public BaseInfoAdapter adapter2;

    public static EnterpriseBaseInfoFragment newInstance() {
        EnterpriseBaseInfoFragment fragment = new EnterpriseBaseInfoFragment();
        return fragment;
    }

    @Override
    public void initData() {
        // Kept in its own typed field so that accept can call setItems. accept relies on initData
        // having run first, because adapter2 is null until then.
        adapter2 = new BaseInfoAdapter(getActivity(), LayoutRes2.item_enterprise_base_info);
        setAdapter(adapter2);
    }

    @Override
    public void accept(EnterpriseInfoBean.BaseInfoBean baseInfoBean) {
        // A null bean leaves the list as it was; unlike the energy tab, this tab does not switch
        // to the no-data text.
        if (baseInfoBean == null) {
            return;
        }
        // Row order is fixed: full name, short name, industry type, leader, leader contact number,
        // address. Each label comes from a string resource, and each value is passed on unchanged,
        // even when null.
        List<InfoItem> data = new ArrayList<>();
        data.add(new InfoItem(getString(StringRes.enterprise_full_name), baseInfoBean.getName()));
        data.add(new InfoItem(getString(StringRes.enterprise_short_name), baseInfoBean.getShortName()));
        data.add(new InfoItem(getString(StringRes.industry_type), baseInfoBean.getIndustryType()));
        data.add(new InfoItem(getString(StringRes.electric_user_leader), baseInfoBean.getElectricUserLeader()));
        data.add(new InfoItem(getString(StringRes.electric_user_leader_contact_num), baseInfoBean.getElectricUserLeaderContactNum()));
        data.add(new InfoItem(getString(StringRes.address), baseInfoBean.getAddress()));
        adapter2.setItems(data);
    }
}
