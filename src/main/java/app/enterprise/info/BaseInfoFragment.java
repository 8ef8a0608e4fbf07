/*
 * Shared base for the enterprise info tabs. It inflates a layout with a list and a no-data text,
 * and looks up both views in initViews. Subclasses can then attach an adapter, change the divider
 * height or replace the list with the no-data message. The visibility and lazy-load hooks do
 * nothing.
 */
package app.enterprise.info;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.base.BaseContentFragment;

public abstract class BaseInfoFragment extends BaseContentFragment {

    public ListView listView;
    public TextView noDataView;
    public BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_base_info;
    }

    @Override
    public void initViews(View root) {
        listView = root.findViewById(ResourceIds.list);
        noDataView = root.findViewById(ResourceIds.text_no_relate_data);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * Keeps the adapter in the shared field and attaches it to the list. This and the other
     * helpers below need initViews to have run, because listView is null until then.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
    }

    /**
     * Nothing shown here makes the list visible again, so the no-data text stays until a subclass
     * restores the list.
     */
    public void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }
}
