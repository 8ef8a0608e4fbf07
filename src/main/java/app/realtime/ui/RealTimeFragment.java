/*
 * Shows the selected device's real-time readings in a pull-to-refresh list, fetched twenty at a
 * time. A pull or autoRefresh runs refreshFirstPage and a load-more gesture runs loadNextPage, and
 * both go through requestPage to the request object, which reports back through the
 * RealtimeDatasCallback methods. The success callback replaces the list on page 1 and appends
 * otherwise, then enables or disables load-more from the page counts. The device and page number
 * remembered there let onVisible reload only when the host's selected device has changed.
 */
package app.realtime.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectPointerResponseV2;
import com.garbemex.smarterenergy.protocols.bean.response.RealtimeDatasInfoResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.RealtimeDatasCallback;
import app.api.RealtimeDatasRequest;
import app.ids.AppSession;
import app.ids.DrawableRes;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.base.BaseContentFragment;
import app.alarm.AlarmRefreshable;
import app.monitor.MonitorHost;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RealTimeFragment extends BaseContentFragment implements AlarmRefreshable, RealtimeDatasCallback {

    public RealTimeAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Supplies the selected device and monitor type; it must be set through setDeviceProvider
     * before initViews, which reads it.
     */
    public MonitorHost deviceProvider;
    public RealtimeDatasRequest dataPresenter;
    /**
     * Device that was selected when the last successful response arrived; null until then.
     */
    public ProjectPointerResponseV2.DevicesBean device;
    /**
     * Page number of the last successful response, 0 before any response or after
     * refreshFirstPage.
     */
    public int pageNo;

    // Entry points used by the refresh layout listeners
    public static void callRefresh(RealTimeFragment _this) {
        _this.refreshFirstPage();
    }

    public static void callLoadMore(RealTimeFragment _this) {
        _this.loadNextPage();
    }

    @Override
    public void onRealtimeDatasSucceeded(RealtimeDatasInfoResponse liveDatas) {
        if (liveDatas == null) {
            return;
        }
        // Recording the device here is what lets isDeviceChanged tell whether the shown data
        // matches the current selection.
        device = deviceProvider.getSelectedDevice();
        pageNo = liveDatas.getPageNo();
        // Page 1 replaces the list and ends the pull animation; later pages append and end the
        // load-more animation.
        if (pageNo == 1) {
            adapter.setData(liveDatas.getLists());
            refreshLayout.finishRefresh();
        } else {
            adapter.appendData(liveDatas.getLists());
            refreshLayout.finishLoadMore();
        }
        updateLoadState(liveDatas);
    }

    @Override
    public void onRealtimeDatasFailed(ProtocolException error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failure after some pages have loaded keeps the rows shown; the list is cleared only
        // when nothing has loaded since the last reset.
        if (pageNo == 0) {
            adapter.setData(null);
        }
    }

    public static RealTimeFragment newInstance() {
        return new RealTimeFragment();
    }

    @Override
    public void lazyLoad() {
        reloadData();
        if (initialized) {
            initialized = false;
        }
    }

    @Override
    public void onVisible() {
        // Reloads only when the selected device differs from the one whose data is shown, so
        // returning with the same device keeps the current rows.
        if (isDeviceChanged()) {
            reloadData();
            initialized = false;
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_real_time_value;
    }

    @Override
    public void initData() {
        dataPresenter = new RealtimeDatasRequest(hostApp, this, this);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                callRefresh(RealTimeFragment.this);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                callLoadMore(RealTimeFragment.this);
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        refreshLayout = rootView.findViewById(ResourceIds.refresh_view);
        RecyclerView rv = rootView.findViewById(ResourceIds.recycler_real_time);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, DrawableRes.shape_horizontal_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        rv.addItemDecoration(decoration);
        adapter = new RealTimeAdapter();
        // The monitor type is read once here, so it fixes the adapter's display mode for this
        // fragment's views.
        adapter.setDisplayMode(deviceProvider.getMonitorType());
        rv.setAdapter(adapter);
    }

    public final void reloadData() {
        if (AppSession.getInstance().getCurrentProject() == null || deviceProvider.getSelectedDevice() == null) {
            showEmpty();
            return;
        }
        if (refreshLayout != null) {
            // autoRefresh starts the pull animation and fires the refresh listener, which leads to
            // refreshFirstPage; the null check covers calls made before initViews.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * More pages remain only while the returned page number is below the total page count, and a
     * null response counts as none.
     */
    public final void updateLoadState(RealtimeDatasInfoResponse liveDatas) {
        boolean hasMore = true;
        // For example, page 2 of 3 keeps load-more on, while page 3 of 3, or page 1 when the total
        // is 0, turns it off.
        if (liveDatas == null || liveDatas.getPageNo() >= liveDatas.getTotalPage()) {
            hasMore = false;
        }
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public final boolean isDeviceChanged() {
        // Compares by reference, so an equal but different object counts as a change, and before
        // the first success any selected device does too.
        return device != deviceProvider.getSelectedDevice();
    }

    /**
     * Resetting pageNo to 0 makes loadNextPage request page 1, and onRealtimeDatasFailed then clears the
     * list on a failed first page. Load-more is enabled again because the previous device may have
     * ended it.
     */
    public final void refreshFirstPage() {
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        loadNextPage();
    }

    public final void loadNextPage() {
        // After page 2 has loaded this asks for page 3; right after refreshFirstPage it asks for
        // page 1.
        requestPage(pageNo + 1);
    }

    public final void requestPage(int page) {
        if (AppSession.getInstance().getCurrentProject() == null || deviceProvider.getSelectedDevice() == null) {
            showEmpty();
            if (deviceProvider.getSelectedDevice() == null) {
                // Without a device, asks the host to refresh its data.
                deviceProvider.refreshData();
            }
            return;
        }
        dataPresenter.load(deviceProvider.getSelectedDevice().getDeviceId(),
                deviceProvider.getMonitorType(),
                deviceProvider.getSelectedDevice().getDeviceType(),
                page,
                20);
    }

    public final void showEmpty() {
        // Ends both the refresh and load-more animations before clearing the rows, since no
        // request will answer them.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        adapter.setData(null);
    }

    public void setDeviceProvider(MonitorHost deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    @Override
    public void refresh() {
        reloadData();
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onRealtimeDatasStarted() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataPresenter != null) {
            dataPresenter.notifyCallback();
        }
    }
}
