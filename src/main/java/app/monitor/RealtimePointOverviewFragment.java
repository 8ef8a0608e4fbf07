/*
 * Shows the current project's devices in a two-column grid that loads page by page, filtered by a
 * room group and by the type passed in through the arguments. reload, refreshFirstPage and
 * loadNextPage all go through requestPage to the DeviceNewShowTask presenter. Its callbacks fill
 * the adapter, rebuild the room list and turn load-more on or off. pageNo, groupList and
 * selectedGroup carry state from one request to the next. Tapping a device hides the fragment,
 * stores the device's factory id in AppSession and passes the device's CsDeviceId to the listener,
 * while markInitialized defers a full reload until the fragment is visible again.
 */
package app.monitor;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceNewShowResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceShowBean;
import com.garbemex.smarterenergy.protocols.bean.response.GroupListBean;
import com.garbemex.smarterenergy.protocols.bean.response.PageView;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.DeviceNewShowCallback;
import app.api.DeviceNewShowTask;
import app.ids.AppSession;
import app.energy.client.ui.R;
import app.base.BaseActivityFragment;
import app.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 实时用电概况Fragment
 */
public class RealtimePointOverviewFragment extends BaseActivityFragment implements DeviceNewShowCallback {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public DeviceNewShowTask presenter;
    public DeviceListAdapter adapter;

    public TextView roomSelectText;

    /**
     * Last page number the server reported, or 0 just before a first-page request; loadNextPage
     * asks for pageNo + 1.
     */
    public int pageNo;

    /**
     * Read from the "type" argument in onAttach and sent unchanged with every request.
     */
    public int type;

    /**
     * Comes from a response's group list with an "all" entry (room id 0) put at index 0, so index
     * 0 means no room filter.
     */
    public List<GroupListBean> groupList;
    public GroupListBean selectedGroup;

    /**
     * The type goes into the arguments bundle, where readArguments picks it up when the fragment
     * attaches.
     */
    public static RealtimePointOverviewFragment newInstance(int type) {
        RealtimePointOverviewFragment fragment = new RealtimePointOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_realtime_point_overview;
    }

    @Override
    public void initListeners() {
        // 在这里进行页面加载
        reload();
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        roomSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemSelectDialog<GroupListBean> dialog = new ItemSelectDialog<>(context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selectedSet) {
                        // Only the first element of the copied set is used as the chosen index, so
                        // an empty selection would throw IndexOutOfBoundsException.
                        List<Integer> selected = new ArrayList<>(selectedSet);
                        selectedGroup = groupList.get(selected.get(0));
                        updateRoomName();
                        // 重新加载带参数的数据
                        reload();
                    }
                }, groupList, selectedGroup);
                dialog.show();
            }
        });
        // The room picker is enabled only while the current project has a non-zero id.
        updateButtonState();
    }

    @Override
    public void initView(View view) {
        roomSelectText = view.findViewById(R.id.text_room_select);
        refreshLayout = view.findViewById(R.id.refresh_point);
        // Load-more stays off until a response shows that further pages exist.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = view.findViewById(R.id.recycler_point);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new DeviceListAdapter();
        adapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The fragment is hidden on every tap, even when no listener is set.
                hide();
                if (roomSelectedListener != null) {
                    DeviceShowBean device = adapter.getDevice(position);
                    // Objects.deepEquals also compares null ids; when the factory differs from the
                    // current project, markInitialized triggers a deferred reload of this list.
                    if (AppSession.getInstance().getCurrentProject() != null &&
                            !Objects.deepEquals(device.getFactoryId(), AppSession.getInstance().getCurrentProject().getProjectId())
                    ) {
                        // 标记当前工厂信息已更改，下次重新加载数据
                        AppSession.getInstance().setFactoryId(device.getFactoryId());
                        markInitialized();
                    } else {
                        AppSession.getInstance().setFactoryId(device.getFactoryId());
                    }

                    // A host activity that implements Refreshable reloads its own data for the
                    // newly chosen factory.
                    if (getActivity() instanceof Refreshable) {
                        ((Refreshable) getActivity()).reloadData();
                    }
                    roomSelectedListener.onRoomSelected(device.getCsDeviceId());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void markInitialized(Object... objects) {
        super.markInitialized(objects);
        updateButtonState();
        reloadIfNeeded();
    }

    /**
     * Does nothing while hidden; onHiddenChanged calls this again when the fragment is shown, so a
     * pending reload runs then.
     */
    public final void reloadIfNeeded() {
        if (!isHidden() && initialized) {
            // The flag is cleared before reloading so the reload runs once, and dropping the
            // groups makes the next request use room 0 and take the server's group list again.
            initialized = false;
            groupList = null;
            selectedGroup = null;
            reload();
        }
    }

    public final void updatePagination(PageView<DeviceShowBean> pageView) {
        // For example, page 2 of 3 enables load-more, page 3 of 3 disables it, and a null page
        // view also disables it.
        boolean hasMore = pageView != null && pageView.getPageNo() < pageView.getTotalPage();
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onDeviceNewShowStarted() {

    }

    @Override
    public void onDeviceNewShowFailed(ProtocolException e) {
        // Both indicators are stopped because the failure callback cannot tell whether a refresh
        // or a load-more was running.
        dismissLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDeviceNewShowLoaded(DeviceNewShowResponse data) {
        dismissLoadingDialog();
        if (data != null && data.getPageView() != null) {
            // The room list is replaced only when the response carries one; the response's list is
            // changed in place and the selection goes back to "all".
            if (data.getGroupList() != null) {
                groupList = data.getGroupList();
                groupList.add(0, new GroupListBean(0, getString(R.string.all)));
                selectedGroup = groupList.get(0);
                updateRoomName();
            }
            pageNo = data.getPageView().getPageNo();
            // Page 1 replaces the grid and any later page is appended; for example, a refresh
            // followed by one load-more gives pages 1 and 2 in order.
            if (pageNo == 1) {
                adapter.setDevices(data.getPageView().getLists());
                refreshLayout.finishRefresh();
            } else {
                adapter.addDevices(data.getPageView().getLists());
                refreshLayout.finishLoadMore();
            }
            updatePagination(data.getPageView());
        }
    }

    public final void readArguments() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("type")) {
                this.type = args.getInt("type");
            }
        }
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param activity activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        readArguments();
        // Requests made before attach would hit a null presenter, because it is created only here.
        presenter = new DeviceNewShowTask(hostApp, this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    public final void loadNextPage() {
        requestPage(pageNo + 1);
    }

    public final void requestPage(int pageNo) {
        UserProjectResponse.ProjectsBean currentProject = AppSession.getInstance().getCurrentProject();
        if (currentProject == null) {
            return;
        }
        // With no group selected, room id 0 is sent, the same as the "all" entry; each page holds
        // 20 devices.
        presenter.requestDeviceNewShow(currentProject.getProjectId(), selectedGroup != null ? selectedGroup.getRoomId() : Integer.valueOf(0), type, pageNo, 20);
    }

    public final void refreshFirstPage() {
        // pageNo is reset to 0 so the request is for page 1, and load-more is turned on until
        // updatePagination corrects it from the response.
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(pageNo + 1);
    }

    public final void reload() {
        // The loading dialog shown here is dismissed by both the loaded and the failed callbacks.
        showLoading();
        refreshFirstPage();
    }

    public final void hide() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(this);
        // commitAllowingStateLoss lets the hide go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateButtonState();
        reloadIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * When visible, the list reloads with the new type at once; otherwise markInitialized queues a
     * reload for when it is shown.
     */
    public void setType(int type) {
        this.type = type;
        if (isVisible()) {
            initListeners();
        } else {
            markInitialized();
        }
    }

    public final void updateRoomName() {
        if (roomSelectText != null) {
            // Shows "-" when no group is selected, for example before the first response arrives.
            roomSelectText.setText(selectedGroup != null ? selectedGroup.getRoomName() : "-");
        }
    }

    public interface OnRoomSelectedListener {
        /**
         * Receives the CsDeviceId of the tapped device.
         */
        void onRoomSelected(Integer roomId);
    }

    public OnRoomSelectedListener roomSelectedListener;

    public void setRoomSelectedListener(OnRoomSelectedListener roomSelectedListener) {
        this.roomSelectedListener = roomSelectedListener;
    }

    public final void updateButtonState() {
        if (roomSelectText != null) {
            // The project id must be non-null and non-zero, so a project with id 0 leaves the
            // picker disabled.
            roomSelectText.setEnabled(AppSession.getInstance().getCurrentProject() != null
                    && AppSession.getInstance().getCurrentProject().getProjectId() != null
                    && AppSession.getInstance().getCurrentProject().getProjectId().intValue() != 0);
        }
    }
}
