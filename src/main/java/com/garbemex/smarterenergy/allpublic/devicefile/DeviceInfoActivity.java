/*
 * Shows the devices of one device type, passed in the intent, as a paged list of 20 per page with
 * pull-to-refresh and load-more; rows have no click handling. initData looks up the views and
 * wires back and home, initViews sets the title and the refresh view, and initListeners creates
 * the request object and adapter and starts the first load, so initData has to run before the
 * other two. Results come back in onDeviceInfoListSucceeded or onDeviceInfoListFailed, which
 * update the rows, pageNo, the empty view and load-more state. onDestroy hands a final
 * notifyCallback to the request object.
 */
package com.garbemex.smarterenergy.allpublic.devicefile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.partner.PartnerPartnerMaintenanceActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceInfoListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.api.DeviceInfoListCallback;
import app.api.DeviceInfoListRequest;
import app.ui.device.DeviceInfoAdapter;

public class DeviceInfoActivity extends MobileBaseActivity implements DeviceInfoListCallback {
    public static final String TAG = DeviceInfoActivity.class.getSimpleName();

    private ListView infoList;
    private XRefreshView refreshView;
    private TextView deviceNameView;

    private DeviceInfoAdapter adapter;

    /**
     * Device type whose devices are listed; its id scopes every request and its name is the title.
     */
    private DeviceTypeResponse.ListsBean currentDevice;

    private DeviceInfoListRequest presenter;
    /**
     * Last page received, 0 right after a reset; a success without a list leaves it unchanged.
     */
    private int pageNo;
    private ViewStub emptyStub;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read and checked before super.onCreate, so a missing extra fails at once; initViews and
        // requestPage use currentDevice without checks.
        readDeviceFromIntent();
        if (currentDevice == null) {
            throw new IllegalStateException("mCurrentDeviceFileBean is null");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Example: with 20 rows shown, a load-more answer with a null list hides the empty text
     * because the adapter is not empty, while a page 1 answer with zero rows shows it.
     */
    private void updateEmptyView(DeviceInfoListResponse response) {
        // An empty first page, or a missing list while the adapter holds nothing, shows the empty
        // view; the stub is inflated once and noDataView reused after.
        boolean noItems = ((response == null) || (response.getLists() == null))
                ? adapter.isEmpty()
                : ((pageNo == 1) && response.getLists().isEmpty());
        if (noItems) {
            if (noDataView == null) {
                emptyStub.inflate();
                noDataView = (TextView) findViewById(ResourceIds.text_no_data);
            }
            noDataView.setVisibility(View.VISIBLE);
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePullLoadState(DeviceInfoListResponse response) {
        // Example: last page 1 of totalPage 2 keeps load-more on; 2 of 2, or a null response,
        // turns it off. The setter runs only on change.
        boolean enable = response != null && response.getPageNo() < response.getTotalPage();
        if (refreshView.getPullLoadEnable() != enable) {
            refreshView.setPullLoadEnable(enable);
        }
    }

    private void setupRefreshView(XRefreshView view) {
        view.setPullRefreshEnable(true);
        view.setPullLoadEnable(true);
        view.setAutoRefresh(false);
        view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoadFirstPage();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        requestPage(pageNo + 1);
    }

    @Override
    public void onDeviceInfoListStarted() {

    }

    @Override
    public void onDeviceInfoListSucceeded(DeviceInfoListResponse deviceInfoListResponse) {
        dismissLoadingDialog();
        if ((deviceInfoListResponse != null) && (deviceInfoListResponse.getLists() != null)) {
            Log.i(TAG, "response:" + deviceInfoListResponse.getLists());
            Log.i(TAG, "response size:" + deviceInfoListResponse.getLists().size());
            pageNo = deviceInfoListResponse.getPageNo();
            // Page 1 replaces the rows and stops the pull-down spinner; later pages are appended
            // and stop the load-more spinner.
            if (deviceInfoListResponse.getPageNo() == 1) {
                adapter.setItems(deviceInfoListResponse.getLists());
                refreshView.stopRefresh();
            } else {
                adapter.addItems(deviceInfoListResponse.getLists());
                refreshView.stopLoadMore();
            }
        } else {
            // With no list the rows and pageNo stay as they are and both spinners stop, since
            // either gesture may have started the call.
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }
        updateEmptyView(deviceInfoListResponse);
        updatePullLoadState(deviceInfoListResponse);
    }

    @Override
    public void onDeviceInfoListFailed(ProtocolException e) {
        // pageNo is not changed, so the next load-more asks for the same page again.
        dismissLoadingDialog();
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    private void requestPage(int page) {
        // Devices are fetched by the type's id, 20 per page; the project id goes as null when no
        // project is set.
        presenter.load(
                AppSession.getInstance().getCurrentProject() != null ? AppSession.getInstance().getCurrentProject().getProjectId() : null,
                currentDevice.getId(),
                page,
                20);
    }

    /**
     * Same gate as openChildList: a null or zero childCount shows a snackbar instead, which needs
     * context to be a MobileBaseActivity. The extra key must match readDeviceFromIntent.
     */
    public static void openDeviceInfo(Context context, DeviceTypeResponse.ListsBean bean) {
        if ((bean.getChildCount() == null) || (bean.getChildCount().intValue() == 0)) {
            ((MobileBaseActivity) context).showSnackbarRes(StringRes.tip_cannot_enter_child_device_type);
        } else {
            Intent intent = new Intent(context, DeviceInfoActivity.class);
            intent.putExtra("currentDeviceBean", bean);
            context.startActivity(intent);
        }
    }

    private void readDeviceFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("currentDeviceBean")) {
                    currentDevice = bundle.getParcelable("currentDeviceBean");
                }
            }
        }
    }

    private void resetAndLoadFirstPage() {
        pageNo = 0;
        refreshView.setPullRefreshEnable(true);
        // Load-more stays off until the first answer sets it from totalPage.
        refreshView.setPullLoadEnable(false);
        requestPage(pageNo + 1);
    }

    private void reloadData() {
        showLoading();
        resetAndLoadFirstPage();
    }

    @Override
    public void initListeners() {
        presenter = new DeviceInfoListRequest(app, this, this);
        adapter = new DeviceInfoAdapter(this, null);
        infoList.setAdapter(adapter);
        reloadData();
    }

    @Override
    public void initViews() {
        // currentDevice is already set here because onCreate checked it before super.onCreate.
        deviceNameView.setText(currentDevice.getName());
        setupRefreshView(refreshView);
    }

    @Override
    public void initData() {
        ImageView backButton = (ImageView) findView(ResourceIds.image_device_info_list_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView homeButton = (ImageView) findView(ResourceIds.image_device_info_list_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Partner-side roles go to PartnerPartnerMaintenanceActivity; other roles go to
                // the class named by getComponent inside this app's package.
                Intent intent = new Intent();
                Role currentRole = AppSession.getInstance().getRole();
                // 根据保存的用户角色信息，跳转主页面
                if (currentRole == Role.PartnersPartner || currentRole == Role.PartnersUser || currentRole == Role.UserInstall) {
                    intent.setClass(context, PartnerPartnerMaintenanceActivity.class);
                } else {
                    String componentName = AppSession.getInstance().getRole().getComponent();
                    intent.setClassName(getPackageName(), componentName);
                }
                // The flags bring an existing instance of that screen to the top and finish the
                // screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // A start failure is only printed and the user stays on this screen.
                    e.printStackTrace();
                }
            }
        });
        // These lookups assign the fields that initViews and initListeners dereference.
        infoList = (ListView) findView(ResourceIds.list_device_info_list);
        refreshView = (XRefreshView) findView(ResourceIds.refresh_view);
        deviceNameView = (TextView) findView(ResourceIds.text_device_info_list_name);
        emptyStub = (ViewStub) findView(ResourceIds.view_stub_empty);
        noDataView = (TextView) findView(ResourceIds.text_no_data);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_device_info_list);
    }

    @Override
    public void onDestroy() {
        // presenter is assigned only in initListeners, so the null check covers an activity
        // destroyed before that ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }
}
