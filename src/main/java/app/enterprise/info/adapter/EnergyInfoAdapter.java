/*
 * Fills one energy card per record. Each labelled field view in the row gets its text through
 * setItemValue, which prefers a string with a unit when one is given and clears the field when the
 * raw value is empty. After the values are set, the record's counting fee type code decides
 * whether the two price rows are shown.
 */
package app.enterprise.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garbemex.smarterenergy.allpublic.slide.enterprise.view.ItemView;
import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;

import app.ids.ResourceIds;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class EnergyInfoAdapter extends SimpleListAdapter<EnterpriseInfoBean.EnergyInfoBean> {
    public EnergyInfoAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public EnergyInfoAdapter(Context context, int layoutId, List<EnterpriseInfoBean.EnergyInfoBean> data) {
        super(context, layoutId, data);
    }

    /**
     * The raw getter serves as the emptiness test, and the WithUnit getter, when passed, supplies
     * the text that is shown. Fields with no unit form pass null, so the raw value is shown.
     * Install type passes the same getter twice, so its second argument changes nothing. The
     * counting fee type field shows the text resolved with the context, not the raw code.
     */
    @Override
    public void convert(ViewHolder viewHolder, EnterpriseInfoBean.EnergyInfoBean energyInfoBean) {
        // 总容量
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_total_capacity), energyInfoBean.getDisPlayTotalCapacity(), energyInfoBean.getTotalCapacityWithUnit());
        // 客户缴费类型
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_counting_fee_type), energyInfoBean.getCountingFeeTypeText(context), null);
        // 电费分类单价
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_fee_type), energyInfoBean.getFeeType(), null);
        // 尖电费
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_tip_fee), energyInfoBean.getTipFee(), energyInfoBean.getTipFeeWithUnit());
        // 峰电费
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_peak_fee), energyInfoBean.getPeakFee(), energyInfoBean.getPeakFeeWithUnit());
        // 平电费
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_flat_fee), energyInfoBean.getFlatFee(), energyInfoBean.getFlatFeeWithUnit());
        // 谷电费
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_valley_fee), energyInfoBean.getValleyFee(), energyInfoBean.getValleyFeeWithUnit());
        // 尖时间
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_tip_schedule), energyInfoBean.getTipSchedule(), null);
        // 峰时间
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_peak_schedule), energyInfoBean.getPeakSchedule(), null);
        // 平时间
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_flat_schedule), energyInfoBean.getFlatSchedule(), null);
        // 谷时间
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_valley_schedule), energyInfoBean.getValleySchedule(), null);
        // 报装容量电价
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_paper_install_price), energyInfoBean.getRequirePrice(), energyInfoBean.getRequirePriceWithUnit());
        // 容量电价
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_capacity_price), energyInfoBean.getCapacityPrice(), energyInfoBean.getCapacityPriceWithUnit());
        // 安装方式
        setItemValue((ItemView) viewHolder.findView(ResourceIds.item_install_type), energyInfoBean.getInstallType(), energyInfoBean.getInstallType());

        // The code is compared as a string. "0" shows both price rows, "1" hides the install price
        // row, and "2" hides the capacity price row. Any other code, null included, leaves both
        // rows with the visibility they already had.
        if ("0".equals(energyInfoBean.getCountingFeeType())) {  // 报装、容量都计费
            viewHolder.findView(ResourceIds.item_paper_install_price).setVisibility(View.VISIBLE);
            viewHolder.findView(ResourceIds.item_capacity_price).setVisibility(View.VISIBLE);
        } else if ("1".equals(energyInfoBean.getCountingFeeType())) {  // 报装不计费，容量计费
            viewHolder.findView(ResourceIds.item_paper_install_price).setVisibility(View.GONE);
            viewHolder.findView(ResourceIds.item_capacity_price).setVisibility(View.VISIBLE);
        } else if ("2".equals(energyInfoBean.getCountingFeeType())) {  // 报装计费，容量不计费
            viewHolder.findView(ResourceIds.item_paper_install_price).setVisibility(View.VISIBLE);
            viewHolder.findView(ResourceIds.item_capacity_price).setVisibility(View.GONE);
        }
    }

    /**
     * Empty means null or zero length per TextUtils.isEmpty, and in that case the field is set to
     * null whatever value2 holds. Otherwise value2 wins whenever it is non-null. With value1 "12"
     * and value2 null the field shows "12"; with value1 "0.8" and value2 "0.8/kWh" it shows
     * "0.8/kWh".
     */
    public final void setItemValue(ItemView itemView, String value1, String value2) {
        if (TextUtils.isEmpty(value1)) {
            itemView.setValue(null);
        } else {
            itemView.setValue(value2 != null ? value2 : value1);
        }
    }
}
