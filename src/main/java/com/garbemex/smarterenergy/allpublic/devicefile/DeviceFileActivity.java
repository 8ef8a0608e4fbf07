/*
 * Shows the device types of the session's current project as a paged list with pull-to-refresh and
 * load-more, and lets the user switch project from a popup. The init hooks depend on each other's
 * fields: initData looks up the views and wires back and home, initViews wires list clicks, the
 * project button and the refresh view, and initListeners creates the request object and adapter
 * and starts the first load, so initData has to run before the other two. Every request goes out
 * through requestPage and comes back in onDeviceTypeLoaded or onDeviceTypeError, which replace or
 * extend the adapter rows, stop the spinners and set the empty view and load-more state. pageNo is
 * the shared cursor between these steps.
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

import app.api.DeviceTypeByFactoryIdApi;
import app.api.DeviceTypeListener;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.project.picker.ProjectPopup;
import app.ui.device.DeviceFileAdapter;
import app.ui.filter.SearchItem;

public class DeviceFileActivity extends MobileBaseActivity implements DeviceTypeListener {
    public static final String TAG = DeviceFileActivity.class.getSimpleName();

    private ImageView projectChooseButton;
    private ListView deviceFileList;
    private XRefreshView refreshView;
    private TextView deviceTypeNameView;

    private DeviceFileAdapter adapter;

    private DeviceTypeByFactoryIdApi presenter;
    /**
     * Page number of the last successful response, or 0 right after a reset so the next request
     * asks for page 1. Errors leave it unchanged, so a failed load-more is retried with the same
     * page.
     */
    private int pageNo;
    /**
     * noDataView starts as whatever findView returns for the empty text before the stub is
     * inflated; updateEmptyView inflates emptyStub only while noDataView is null, because a
     * ViewStub can be inflated just once.
     */
    private ViewStub emptyStub;
    private TextView noDataView;

    /**
     * Starts the screen with no extras; the project to show is read from AppSession, not from the
     * intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceFileActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListeners() {
        presenter = new DeviceTypeByFactoryIdApi(app, this, this);
        adapter = new DeviceFileAdapter(this, null);
        deviceFileList.setAdapter(adapter);
        updateTypeNameView();
        // With no project selected no request is made, and the list stays empty until one is
        // picked from the popup.
        if (AppSession.getInstance().getCurrentProject() != null) {
            reloadData();
        }
    }

    @Override
    public void initViews() {
        deviceFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // childType picks the target: 1 opens the nested type list, 2 opens the device
                // list for that type, and null or any other value does nothing. Both openers
                // refuse with a snackbar when childCount is null or 0.
                DeviceTypeResponse.ListsBean deviceBean = adapter.getItem(position);
                if ((deviceBean.getChildType() != null) && (deviceBean.getChildType().intValue() == 1)) {
                    DeviceFileChildActivity.openChildList(context, deviceBean);
                } else if ((deviceBean.getChildType() != null) && (deviceBean.getChildType().intValue() == 2)) {
                    DeviceInfoActivity.openDeviceInfo(context, deviceBean);
                }
            }
        });

        projectChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectPopup.OnProjectSelectListener onProjectSelectListener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem item) {
                        // The title and the project check read AppSession again, so the reload,
                        // with the loading dialog, starts from page 1 for whatever project is now
                        // current.
                        updateTypeNameView();
                        if (AppSession.getInstance().getCurrentProject() != null) {
                            reloadData();
                        }
                    }
                };

                // The guard checks getProjectList, while the popup itself is filled from
                // getUserProjects.
                if ((AppSession.getInstance().getProjectList() == null) || (AppSession.getInstance().getProjectList().isEmpty())) {
                    showSnackbarRes(StringRes.no_project_list);
                    return;
                }

                ProjectPopup popup = new ProjectPopup(DeviceFileActivity.this, AppSession.getInstance().getCurrentProject(),
                        AppSession.getInstance().getUserProjects(), 2, onProjectSelectListener);
                popup.showBelow(projectChooseButton);
            }
        });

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
                // The three partner-side roles go to PartnerPartnerMaintenanceActivity; any other
                // role gives a screen class name through getComponent, resolved inside this app's
                // package.
                Intent intent = new Intent();
                Role currentRole = AppSession.getInstance().getRole();
                // 根据保存的用户角色信息，跳转主页面
                if (currentRole == Role.PartnersPartner || currentRole == Role.PartnersUser || currentRole == Role.UserInstall) {
                    intent.setClass(context, PartnerPartnerMaintenanceActivity.class);
                } else {
                    String componentName = AppSession.getInstance().getRole().getComponent();
                    intent.setClassName(getPackageName(), componentName);
                }
                // CLEAR_TOP with SINGLE_TOP returns to an existing instance of that screen and
                // finishes the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // A start failure, such as a class name that does not resolve, is only printed
                    // and the user stays on this screen.
                    e.printStackTrace();
                }
            }
        });
        // These lookups assign the fields that initViews and initListeners dereference.
        projectChooseButton = (ImageView) findView(ResourceIds.image_project_choose);
        deviceFileList = (ListView) findView(ResourceIds.list_device_file);
        refreshView = (XRefreshView) findView(ResourceIds.refresh_view);
        deviceTypeNameView = (TextView) findView(ResourceIds.text_device_type_name);
        emptyStub = (ViewStub) findView(ResourceIds.view_stub_empty);
        noDataView = (TextView) findView(ResourceIds.text_no_data);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_device_file);
    }

    @Override
    public void onDeviceTypeLoaded(DeviceTypeResponse deviceTypeResponse) {
        dismissLoadingDialog();
        // A null response or null list leaves the adapter rows and pageNo as they are; the empty
        // view and load-more state are still updated below.
        if ((deviceTypeResponse != null) && (deviceTypeResponse.getLists() != null)) {
            Log.i(TAG, "response:" + deviceTypeResponse.getLists());
            Log.i(TAG, "response size:" + deviceTypeResponse.getLists().size());
            pageNo = deviceTypeResponse.getPageNo();
            // Page 1 is the answer to a reset, so rows are replaced and the pull-down spinner
            // stops; later pages are appended and the load-more spinner stops.
            if (pageNo == 1) {
                adapter.setItems(deviceTypeResponse.getLists());
                refreshView.stopRefresh();
            } else {
                adapter.addItems(deviceTypeResponse.getLists());
                refreshView.stopLoadMore();
            }
        }
        updateEmptyView(deviceTypeResponse);
        updatePullLoadState(deviceTypeResponse);
    }

    private void updateEmptyView(DeviceTypeResponse response) {
        // Example: a page 1 answer with an empty list shows the empty text; an empty page 3 hides
        // it and keeps the rows already shown; a null response also hides it.
        if ((response != null) && (pageNo == 1) && ((response.getLists() == null) || (response.getLists().isEmpty()))) {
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
        // Example: last page 2 of totalPage 3 keeps load-more on; 3 of 3, or a null response,
        // turns it off. The setter is only called when the state changes.
        boolean enable = response != null && response.getPageNo() < response.getTotalPage();
        if (refreshView.getPullLoadEnable() != enable) {
            refreshView.setPullLoadEnable(enable);
        }
    }

    private void setupRefreshView(XRefreshView view) {
        view.setPullRefreshEnable(true);
        view.setPullLoadEnable(true);
        // No automatic refresh; the first load comes from reloadData in initListeners.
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
        // Asks for the page after the last one received, e.g. page 3 after page 2.
        requestPage(pageNo + 1);
    }

    @Override
    public void onDeviceTypeError(ProtocolException e) {
        dismissLoadingDialog();
        // Both spinners stop because the failed call may have come from either gesture, and the
        // loading dialog is closed as on success.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * Nothing to do here; reloadData has already shown the loading dialog when one is wanted.
     */
    @Override
    public void onDeviceTypeStarted() {

    }

    private void requestPage(int page) {
        // Without a current project nothing is sent and only the refresh spinner is stopped. Each
        // page holds 20 items.
        if (AppSession.getInstance().getCurrentProject() != null) {
            presenter.requestDeviceTypes(AppSession.getInstance().getCurrentProject().getProjectId(), page, 20);
        } else {
            refreshView.stopRefresh();
        }
    }

    private void resetAndLoadFirstPage() {
        // pageNo 0 makes requestPage ask for page 1; load-more is switched back on until the
        // response sets it from totalPage.
        pageNo = 0;
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        requestPage(pageNo + 1);
    }

    private void updateTypeNameView() {
        if (deviceTypeNameView != null) {
            String deviceTypeName = null;
            if (AppSession.getInstance().getCurrentProject() != null) {
                deviceTypeName = AppSession.getInstance().getCurrentProject().getDisplayName();
            }
            // With no project the text is set to null, which leaves the title blank.
            deviceTypeNameView.setText(deviceTypeName);
        }
    }

    private void reloadData() {
        // Only the first load and a project change show the loading dialog; pull-to-refresh calls
        // resetAndLoadFirstPage directly, and the response handlers dismiss the dialog either way.
        showLoading();
        resetAndLoadFirstPage();
    }
}
