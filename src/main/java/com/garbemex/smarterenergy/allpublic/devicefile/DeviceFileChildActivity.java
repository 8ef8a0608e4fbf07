/*
 * Shows the device types nested under one parent type, passed in the intent, as a paged list of 15
 * per page with pull-to-refresh and load-more. A row can open a deeper level of this same screen
 * or the device list of a type, so each nesting level is its own activity on the back stack.
 * initData looks up the views, initViews wires clicks, the title and the refresh view, and
 * initListeners builds the request object and adapter and then always loads page 1, so initData
 * has to run before the other two. Answers arrive in onSuccess or onError, which update the rows,
 * pageNo, the empty view and load-more state.
 */
package com.garbemex.smarterenergy.allpublic.devicefile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.partner.PartnerPartnerMaintenanceActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DeviceTypeResponse;

import app.api.DeviceTypeByParentTask;
import app.api.DeviceTypeListener2;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.ui.device.DeviceFileAdapter;

public class DeviceFileChildActivity extends MobileBaseActivity implements DeviceTypeListener2 {
    public static final String TAG = DeviceFileChildActivity.class.getSimpleName();

    private ListView childList;
    private XRefreshView refreshView;
    private TextView deviceTypeNameView;

    private DeviceFileAdapter adapter;

    /**
     * Parent type read from the intent in onCreate; its id scopes every request and its name is
     * the title. Once onCreate has passed it is never null.
     */
    private DeviceTypeResponse.ListsBean currentDevice;

    private DeviceTypeByParentTask presenter;
    /**
     * Last page received; 0 right after a reset, which updateEmptyView reads as the first page
     * when no response came back.
     */
    private int pageNo;
    private ViewStub emptyStub;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bean is read and checked before super.onCreate, so a missing extra fails at once
        // with IllegalStateException; initViews and requestPage dereference currentDevice without
        // checks.
        readDeviceFromIntent();
        if (currentDevice == null) {
            throw new IllegalStateException("mCurrentDeviceFileBean is null");
        }
        super.onCreate(savedInstanceState);
    }

    private void updateEmptyView(DeviceTypeResponse response) {
        // With no response, pageNo 0 counts as the first page; with a response, page 1 does.
        // Example: a reset followed by a null response shows the empty text; a page 2 answer with
        // no rows hides it.
        boolean firstPage = (response != null) ? (pageNo == 1) : (pageNo == 0);
        if (firstPage && ((response == null) || (response.getLists() == null) || (response.getLists().isEmpty()))) {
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

    private void updatePullLoadState(DeviceTypeResponse response) {
        // Load-more stays on only while the last page received is below totalPage; a null response
        // turns it off.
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
    public void onDeviceTypeByParentStarted() {

    }

    @Override
    public void onSuccess(DeviceTypeResponse deviceTypeResponse) {
        dismissLoadingDialog();
        if ((deviceTypeResponse != null) && (deviceTypeResponse.getLists() != null)) {
            Log.i(TAG, "response:" + deviceTypeResponse.getLists());
            Log.i(TAG, "response size:" + deviceTypeResponse.getLists().size());
            pageNo = deviceTypeResponse.getPageNo();
            // Page 1 replaces the rows and stops the pull-down spinner; any later page is appended
            // and stops the load-more spinner.
            if (deviceTypeResponse.getPageNo() == 1) {
                adapter.setItems(deviceTypeResponse.getLists());
                refreshView.stopRefresh();
            } else {
                adapter.addItems(deviceTypeResponse.getLists());
                refreshView.stopLoadMore();
            }
        } else {
            // Without a list, pageNo still follows the response when there is one, so a page 1
            // answer with no list shows the empty text. Both spinners stop because either gesture
            // may have started the call.
            if (deviceTypeResponse != null) {
                pageNo = deviceTypeResponse.getPageNo();
            }
            refreshView.stopRefresh();
            refreshView.stopLoadMore();
        }
        updateEmptyView(deviceTypeResponse);
        updatePullLoadState(deviceTypeResponse);
    }

    @Override
    public void onError(ProtocolException e) {
        // pageNo is left alone, so the next load-more asks for the same page again.
        dismissLoadingDialog();
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    private void requestPage(int page) {
        // The request is sent even with no current project, with a null project id; children are
        // fetched by the parent's id, 15 per page.
        presenter.requestDeviceTypes(
                AppSession.getInstance().getCurrentProject() != null ? AppSession.getInstance().getCurrentProject().getProjectId() : null,
                currentDevice.getId(),
                page,
                15);
    }

    /**
     * Opens a new level only for a type with a positive childCount; otherwise it shows a snackbar,
     * and context must be a MobileBaseActivity or that cast throws. The extra key must match the
     * one readDeviceFromIntent looks up.
     */
    public static void openChildList(Context context, DeviceTypeResponse.ListsBean bean) {
        if ((bean.getChildCount() == null) || (bean.getChildCount().intValue() == 0)) {
            ((MobileBaseActivity) context).showSnackbarRes(StringRes.tip_cannot_enter_child_device_type);
        } else {
            Intent intent = new Intent(context, DeviceFileChildActivity.class);
            intent.putExtra("currentDeviceBean", bean);
            context.startActivity(intent);
        }
    }

    private void readDeviceFromIntent() {
        // A missing intent, extras bundle or key leaves currentDevice null, which onCreate turns
        // into an exception.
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
        // Load-more is off until the first answer sets it from totalPage, so no load-more can
        // start while page 1 is pending.
        refreshView.setPullLoadEnable(false);
        requestPage(pageNo + 1);
    }

    private void reloadData() {
        showLoading();
        resetAndLoadFirstPage();
    }

    @Override
    public void initListeners() {
        presenter = new DeviceTypeByParentTask(app, this, this);
        adapter = new DeviceFileAdapter(this, null);
        childList.setAdapter(adapter);
        // There is no project check here, so page 1 is always requested.
        reloadData();
    }

    @Override
    public void initViews() {
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceTypeResponse.ListsBean deviceBean = adapter.getItem(position);
                if ((deviceBean.getChildType() != null) && (deviceBean.getChildType().intValue() == 1)) {
                    // Same childType routing as the top-level list: 1 goes one level deeper, 2
                    // opens the device list, anything else is ignored.
                    openChildList(context, deviceBean);
                } else if ((deviceBean.getChildType() != null) && (deviceBean.getChildType().intValue() == 2)) {
                    DeviceInfoActivity.openDeviceInfo(context, deviceBean);
                }
            }
        });
        deviceTypeNameView.setText(currentDevice.getName());
        setupRefreshView(refreshView);
    }

    @Override
    public void initData() {
        ImageView backButton = (ImageView) findView(ResourceIds.image_device_file_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView homeButton = (ImageView) findView(ResourceIds.image_device_file_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Partner-side roles go to PartnerPartnerMaintenanceActivity; other roles go to
                // the class named by getComponent inside this app's package.
                Role currentRole = AppSession.getInstance().getRole();
                Intent intent = new Intent();
                // 根据保存的用户角色信息，跳转主页面
                if (currentRole == Role.PartnersPartner || currentRole == Role.PartnersUser || currentRole == Role.UserInstall) {
                    intent.setClass(context, PartnerPartnerMaintenanceActivity.class);
                } else {
                    String componentName = AppSession.getInstance().getRole().getComponent();
                    intent.setClassName(getPackageName(), componentName);
                }
                // The flags bring an existing instance of that screen to the top and finish the
                // screens above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // A start failure is only printed and the user stays here.
                    e.printStackTrace();
                }
            }
        });
        // These lookups assign the fields that initViews and initListeners dereference.
        childList = (ListView) findView(ResourceIds.list_device_file_child);
        refreshView = (XRefreshView) findView(ResourceIds.refresh_view);
        deviceTypeNameView = (TextView) findView(ResourceIds.text_device_type_name);
        emptyStub = (ViewStub) findView(ResourceIds.view_stub_empty);
        noDataView = (TextView) findView(ResourceIds.text_no_data);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_device_file_child);
    }
}
