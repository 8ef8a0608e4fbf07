/*
 * Binds one ranked factor record into a detail row: its serial, its value to two decimals and its
 * compact occurrence time. The column header inside the row is shown only for the record with
 * serial "1", so it appears once, above that row.
 */
package factor.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids.FormatUtils;
import app.ids.ResourceIds;
import app.ui.expandable.ChildListHolder;
import app.ui.expandable.ExpandableNode;
import app.util.DateUtils;

import com.garbemex.smarterenergy.protocols.bean.response.FactoryTopBean;

import factor.adapter.item.TopFactorItem;

public class TopFactorHolder extends ChildListHolder<TopFactorItem> {
    public TextView nameText;
    public TextView factorText;
    public TextView occurTimeText;
    public View headerLayout;


    public TopFactorHolder(@NonNull View itemView) {
        super(itemView);
        nameText = itemView.findViewById(ResourceIds.text_name);
        factorText = itemView.findViewById(ResourceIds.text_factor);
        occurTimeText = itemView.findViewById(ResourceIds.text_occur_time);
        headerLayout = itemView.findViewById(ResourceIds.layout_header);
    }

    @Override
    public void bindChild(@NonNull ExpandableNode node) {
        TopFactorItem item = (TopFactorItem) node;
        FactoryTopBean bean = item.getTopBean();

        // GONE rather than INVISIBLE, so rows with any other serial take no space for the header.
        // The check runs on every bind because holders are recycled.
        headerLayout.setVisibility(TextUtils.equals("1", bean.getSerial()) ? View.VISIBLE : View.GONE);
        // The name field shows the serial, not a name.
        nameText.setText(bean.getSerial());
        factorText.setText(FormatUtils.formatDoubleTwoDecimals(bean.getValue()));
        occurTimeText.setText(DateUtils.formatCompactDate(bean.getTime()));
    }
}
