/*
 * Shows the finished-maintenance detail for one patrol task and exports its inspection table as a
 * Word file. A caller passes a parcelable task item through start or startWithPartner, and the
 * screen reads it in onCreate. The base activity hooks then set up the list and listeners and send
 * the first report request. The request reports back through the three callbacks at the end of the
 * class, which switch the status layout and hand the report to the adapter. Adapter taps open the
 * repair detail or the completed form, dial the contact or start map navigation. The export button
 * asks for storage permission, then downloads the file and offers to open it.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail.RepairDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse.PatrolTaskItem;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.adapter.PatrolDetailAdapter;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.ToastUtil;
import platform.energy.mobile.common.util.FileOpener;
import app.util.ViewUtils;
import app.core.energy.shared.net.download.DownloadCallback;
import app.core.energy.shared.net.download.Downloader;
import app.net.HttpHeaders;
import app.net.UserSession;
import app.config.AppConfig;
import app.api.PatrolReportDetailCallback;
import app.api.PatrolReportDetailRequest;

import java.io.File;
import java.util.List;
import java.util.Objects;


public class MaintenanceFinishDetailActivity extends MobileBaseActivity
        implements PatrolReportDetailCallback {

    /**
     * Intent extra keys; JOB_ID carries the whole parcelable task item, not just an id.
     */
    private static final String JOB_ID = "JobId";
    private static final String ELECTRICIAN = "electrician";
    private static final String PARTNER = "partner";


    /**
     * 巡检任务
     */
    public PatrolTaskItem taskItem;

    /**
     * Passed on to RepairDetailActivity when a repair row is tapped; it is false whenever the
     * screen is opened through start.
     */
    public boolean partner;

    public StatusLayout statusLayout;

    public PatrolDetailAdapter adapter;

    public PatrolReportDetailRequest presenter;

    /**
     * Null until the first successful load; while it is null, the contact and address handlers
     * return early.
     */
    public PatrolReportDetailInfoBean reportDetail;

    /**
     * battleFlag becomes the request code of startActivityForResult, so the caller's
     * onActivityResult receives it back.
     */
    public static void start(Activity activity, boolean electrician, PatrolTaskItem taskItem, int battleFlag) {
        startWithPartner(activity, electrician, false, taskItem, battleFlag);
    }

    public static void startWithPartner(Activity activity, boolean electrician, boolean partner, PatrolTaskItem taskItem, int repairFlag) {
        Intent intent = new Intent(activity, MaintenanceFinishDetailActivity.class);
        intent.putExtra(JOB_ID, taskItem);
        intent.putExtra(ELECTRICIAN, electrician);
        intent.putExtra(PARTNER, partner);
        activity.startActivityForResult(intent, repairFlag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because initListeners dereferences taskItem, so the field
        // must already be set if the base class runs its init hooks from there. A missing extra
        // throws NullPointerException with the class name as its message.
        taskItem = Objects.requireNonNull(getIntent().getParcelableExtra(JOB_ID), "MaintenanceFinishDetailActivity");

        partner = getIntent().getBooleanExtra(PARTNER, false);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is only created in initListeners, so it can still be null here.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_maintenance_order_detail_for_finish);
    }

    @Override
    public void initData() {
        // Finds the views; the base class runs this before initViews sets their listeners.
        TextView title = findView(ResourceIds.text_title_bar_title);
        title.setText(StringRes.order_detail);

        View back = findView(ResourceIds.image_title_bar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        statusLayout = findView(ResourceIds.layout_status_maintenance_order_detail_for_finish);
        View content = statusLayout.getContentView();

        RecyclerView currentRepairList = content.findViewById(ResourceIds.list_check_detail_current_repair);
        currentRepairList.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter is created here because initViews attaches its listener and needs it to
        // exist already.
        currentRepairList.setAdapter(adapter = new PatrolDetailAdapter());
    }

    @Override
    public void initViews() {
        // Each handler reads state through the private getters at click time, so it sees the
        // latest loaded report rather than a copy taken at setup.
        adapter.setListener(new PatrolDetailAdapter.PatrolListener() {
            @Override
            public void onRepairSelected(Number id) {
                RepairDetailActivity.startForRepairIdWithPartner(getRepairContext(), id, isPartner());
            }

            @Override
            public void onMaintenanceCountClicked() {
                MaintenanceFormCompleteActivity.start(getFormContext(), getTaskItem());
            }

            @Override
            public void onContactClicked() {
                // Dials only once a report has loaded and its phone is non-empty;
                // TextUtils.isEmpty also treats null as empty.
                if (getReportDetail() != null && !TextUtils.isEmpty(getReportDetail().getConcatPhone())) {
                    ViewUtils.dialPhone(getDialContext(), getReportDetail().getConcatPhone());
                }
            }

            @Override
            public void onAddressClicked() {

                if (getReportDetail() == null) {
                    return;
                }

                // Both coordinates must be present, because each one is unboxed with doubleValue
                // to build the Coordinate.
                if (getReportDetail().getLatitude() == null || getReportDetail().getLongitude() == null) {
                    return;
                }

                int result = MapNavigationHelper.navigate(
                        getLocationContext(),
                        new Coordinate(
                                getReportDetail().getLatitude().doubleValue(),
                                getReportDetail().getLongitude().doubleValue()),
                        getReportDetail().getFactoryAddress());

                // -1 means no map app could be opened
                if (result == -1) {
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean networkAvailable) {
                // Switches back to content before the request; onPatrolReportDetailStarted then
                // switches to loading while it runs.
                getStatusLayout().showStatus(StatusType.CONTENT);

                getPresenter().sendPatrolReportDetail(getTaskItem().getJobId(), getTaskItem().getWorkNumber());

            }
        });

        // Export first requests permission to write external storage, since the file is saved to
        // the public Downloads directory.
        findViewById(ResourceIds.button_export_table).setOnClickListener(view -> {
            XXPermissions investigator = XXPermissions.with(getActivity());
            investigator.permission("android.permission.WRITE_EXTERNAL_STORAGE");
            investigator.request(new OnPermission() {
                @Override
                public void noPermission(List<String> permissions, boolean result) {
                    // The tip appears only when the flag is false; when it is true, the denial
                    // passes silently.
                    if (!result) {
                        showSnackbarRes(StringRes.tip_allow_storage);
                    }
                }

                @Override
                public void hasPermission(List<String> permissions, boolean result) {
                    // Export starts without checking the result flag.
                    startExport(MaintenanceFinishDetailActivity.this);
                }
            });
        });
    }

    /**
     * Downloads the table and offers to open it. For example, factoryId 12 and jobId 345 give the
     * query factoryId=12&jobId=345, and the file name is the maintenance_table string followed by
     * 345.doc.
     */
    public final void exportTable() {
        // String.valueOf turns a null id into the text null rather than throwing.
        final String factoryId = String.valueOf(this.taskItem.getFactoryId());
        final String jobId = String.valueOf(this.taskItem.getJobId());

        final String url = AppConfig.baseUrl + "/AppApi/Patrol/downWordInspectionDetail?factoryId=" + factoryId + "&jobId=" + jobId;

        final String fileName = getString(StringRes.maintenance_table) + this.taskItem.getJobId() + ".doc";

        // Both download callbacks dismiss this loading dialog, so it clears on either outcome.
        showLoading();

        // Sends a POST to url and saves the result as fileName in the public Downloads directory.
        // The request carries the Cookie header built from the session's user id and user name.
        new Downloader(url).download(new DownloadCallback<File>() {
            @Override
            public void onFailure(Exception ex) {
                // runOnUiThread keeps the dialog and toast work on the main thread, whichever
                // thread the downloader calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.showLong(StringRes.export_fail);
                    }
                });
            }

            @Override
            public void onSuccess(final File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext(), ResStyle.DialogCompat);
                        // The dialog is not cancelable, so it closes only through Open or Cancel.
                        builder.setCancelable(false);
                        builder.setMessage(StringRes.export_success);
                        builder.setPositiveButton(StringRes.open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Dismisses the dialog first, then opens the downloaded file by
                                // its absolute path.
                                FileOpener.open(getFileOpenContext(), file.getAbsolutePath());
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });
            }
        }, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName, "POST", HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()).get("Cookie"));
    }

    @Override
    public void initListeners() {
        // The request object is built here and calls back into this activity through the three
        // callbacks below.
        presenter = new PatrolReportDetailRequest(app, this, this);

        // This follows the same content-then-send order as the retry handler.
        statusLayout.showStatus(StatusType.CONTENT);

        presenter.sendPatrolReportDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    /**
     * Private accessors used by the anonymous listeners; every Context getter returns the same
     * base-class context.
     */
    private StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private PatrolReportDetailRequest getPresenter() {
        return presenter;
    }

    private PatrolTaskItem getTaskItem() {
        return taskItem;
    }

    private boolean isPartner() {
        return partner;
    }

    private Context getRepairContext() {
        return context;
    }

    private Context getFormContext() {
        return context;
    }

    private Context getDialContext() {
        return context;
    }

    private PatrolReportDetailInfoBean getReportDetail() {
        return reportDetail;
    }

    private Context getLocationContext() {
        return context;
    }

    private Context getFileOpenContext() {
        return context;
    }

    private Context getDialogContext() {
        return context;
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * This callback switches the view to the loading state.
     */
    @Override
    public void onPatrolReportDetailStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onPatrolReportDetailLoaded(PatrolReportDetailInfoBean report) {
        // Storing the report is what enables the contact and address handlers; the adapter renders
        // the same object.
        statusLayout.showStatus(StatusType.CONTENT);
        reportDetail = report;
        adapter.setReport(report);
    }

    @Override
    public void onPatrolReportDetailError(ProtocolException exception) {
        // Shows the exception state with the protocol message; reportDetail keeps any report that
        // loaded earlier.
        statusLayout.showStatus(StatusType.EXCEPTION);

        showSnackbarText(exception.getMessage());
    }

    /**
     * A static wrapper the permission callback uses to reach exportTable on this activity.
     */
    private static void startExport(MaintenanceFinishDetailActivity activity) {
        activity.exportTable();
    }
}
