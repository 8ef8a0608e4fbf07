/*
 * Binds one label/value pair to each list row, writing the pair into the row's name and value text
 * views.
 */
package app.enterprise.info.adapter;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;
import app.enterprise.info.model.InfoItem;
import ui.adapter.SimpleListAdapter;
import ui.adapter.ViewHolder;

import java.util.List;

public class BaseInfoAdapter extends SimpleListAdapter<InfoItem> {
    public BaseInfoAdapter(Context context, int layoutId) {
        // Starts with no data; items are supplied later, as the fragments do through setItems.
        this(context, layoutId, null);
    }

    public BaseInfoAdapter(Context context, int layoutId, List<InfoItem> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder viewHolder, InfoItem item) {
        ((TextView) viewHolder.findView(ResourceIds.tv_name)).setText(item.getName());
        ((TextView) viewHolder.findView(ResourceIds.tv_value)).setText(item.getValue());
        viewHolder.findView(ResourceIds.tv_value).setSelected(true);//TextView 自动启动滑动
    }
}
