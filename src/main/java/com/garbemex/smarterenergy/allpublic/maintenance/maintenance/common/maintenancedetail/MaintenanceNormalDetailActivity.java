/*
 * Shows the detail screen for one patrol maintenance job, loads its report, and offers the actions
 * allowed for the job's current state and the viewer's role. The job item and a role flag arrive
 * through the launch intent. onResume asks the detail request object for the report, and its
 * callbacks bind the fields and rebuild the buttons through updateActions. Action buttons send
 * update requests through the update request object, whose progress callbacks either open the
 * action form or record a new state and close the screen. A location client supplies the latest
 * coordinates for the clock-in request, and an export button downloads the job's report document
 * into the public Downloads folder.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action.MaintenanceFormActionActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.examine.MaintenanceFormExamineActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.request.UpdatePatrolReportInfoRequest;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermission;

import app.ids.AppSession;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.patrol.adapter.CheckResultAdapter;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.scada.ui.ToastUtil;
import app.ui.dialog.InputDialog;
import app.ui.dialog.TipDialog;
import platform.energy.mobile.common.util.FileOpener;
import app.util.ViewUtils;
import app.core.energy.shared.net.download.DownloadCallback;
import app.core.energy.shared.net.download.Downloader;
import app.net.HttpHeaders;
import app.net.UserSession;
import app.api.PatrolReportDetailCallback;
import app.api.PatrolReportDetailRequest;
import app.api.PatrolReportUpdateRequest;
import app.api.ProgressCallback;
import app.config.AppConfig;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * The activity implements three listener interfaces itself, so the same instance serves as
 * callback for both request objects and for the location client, and all of them update this
 * activity's fields.
 */
public class MaintenanceNormalDetailActivity extends MobileBaseActivity implements ProgressCallback,
        PatrolReportDetailCallback, AMapLocationListener {

    public StatusLayout statusLayout;
    public TextView orderNumberView;
    public TextView stateView;
    public TextView projectNameView;
    public TextView projectAddressView;
    public TextView contactPersonView;
    public TextView principalView;
    public TextView checkPersonView;
    public TextView planView;
    public Button viewButton;
    public LinearLayout actionNoStartLayout;
    public Button examineButton;
    public Button startButton;
    public Button exportButton;
    public RecyclerView checkResultRecycler;

    /**
     * Job passed in through the intent. Its state stays as launched and is compared with
     * reportDetail's state in onBackPressed to decide whether a result is returned.
     */
    public PatrolTaskListResponse.PatrolTaskItem task;
    public PatrolReportUpdateRequest actionPresenter;
    public PatrolReportDetailRequest detailPresenter;
    /**
     * Latest loaded report. It is null until the first successful load, and the address and
     * contact click handlers return early while it is null.
     */
    public PatrolReportDetailInfoBean reportDetail;
    /**
     * Role flag from the launch intent, false when absent. updateActions picks one of two button
     * layouts by it.
     */
    public boolean electrician;

    /**
     * Starts the screen for a result, so the caller receives the job id and new state from
     * onBackPressed when the state changed. The isPrincipal argument is stored under the key
     * electrician.
     */
    public static void launch(Activity activity,boolean isPrincipal,
                              PatrolTaskListResponse.PatrolTaskItem task,
                              int requestCode) {
        Intent intent = new Intent(activity, MaintenanceNormalDetailActivity.class);
        intent.putExtra("task", task);
        intent.putExtra("electrician", isPrincipal);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initListeners() {
        // Both request objects receive this activity as their callback, and onDestroy calls
        // notifyCallback on each.
        actionPresenter = new PatrolReportUpdateRequest(app, this, this);
        detailPresenter = new PatrolReportDetailRequest(app, this, this);
    }

    @Override
    public void initViews() {
        // This is the default listener, chosen by the state of the task as launched. Whenever
        // updateActions makes viewButton visible it installs its own listener, so this one applies
        // only before a report loads.
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 opens the completed form, state 3 opens the finish detail screen for a
                // result with request code 1001, and any other state opens the action form.
                if (task.getState().intValue() == 2) {
                    MaintenanceFormCompleteActivity.start(context, task);
                } else if (task.getState().intValue() == 3){
                    MaintenanceFinishDetailActivity.start(activity, electrician, task,
                            1001);
                } else {
                    MaintenanceFormActionActivity.start(context, task);
                }
            }
        });
        // Clock-in after confirmation. updateActions sets an equivalent listener again for the
        // electrician state 0 case and replaces it in the other two-button cases.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog dialog = new TipDialog(context,
                        getString(StringRes.tip_is_ready_check));
                dialog.setListener(new TipDialog.TipListener() {
                    @Override
                    public void onConfirm() {
                        UpdatePatrolReportInfoRequest requestBean = new UpdatePatrolReportInfoRequest();
                        requestBean.setAppRoleId(AppSession.getInstance().getRole().getValue());
                        requestBean.setJobId(task.getJobId());
                        // Coordinates fall back to 0 when no location fix has arrived yet, so the
                        // request can still be sent before the first onLocationChanged.
                        requestBean.setLatitude(latitude == null? 0 : latitude);
                        requestBean.setLongitude(longitude == null? 0 : longitude);
                        requestBean.setUserId(AppSession.getInstance().getUserId());
                        actionPresenter.submitTypeZero(requestBean);
                    }
                });
                dialog.show();
            }
        });
        projectAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportDetail == null) {
                    return;
                }
                // Navigation is attempted only when both coordinates are present, and the factory
                // address is passed along with them.
                if (reportDetail.getLatitude() != null && reportDetail.getLongitude() != null) {
                    // -1 means no navigation app could be opened
                    if (-1 ==
                            MapNavigationHelper.navigate(context,
                                    new Coordinate(reportDetail.getLatitude().doubleValue(),
                                            reportDetail.getLongitude().doubleValue())
                                    ,
                                    reportDetail.getFactoryAddress())) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });
        contactPersonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a report is loaded and its contact phone is non-empty.
                if (reportDetail != null && !TextUtils.isEmpty(reportDetail.getConcatPhone())) {
                    ViewUtils.dialPhone(context, reportDetail.getConcatPhone());
                }
            }
        });
        // The retry listener reloads the same job detail that onResume loads; the confirm flag is
        // not used.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean confirm) {
                detailPresenter.sendPatrolReportDetail(task.getJobId(), task.getWorkNumber());
            }
        });
        //导出
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Write permission for external storage is requested before exporting because the
                // file is saved under the public Downloads directory.
                XXPermissions permissionRequest = XXPermissions.with(activity);
                permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionRequest.request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> succeed, boolean isAll) {
                                // The hint is shown only when isAll is false; with isAll true
                                // nothing is shown.
                                if (!isAll) {
                                    showSnackbarRes(StringRes.tip_allow_storage);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // Export runs whenever this is called, without checking isAll.
                                exportTable();
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.order_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        statusLayout = findView(ResourceIds.layout_status_maintenance_normal_detail);
        orderNumberView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_order_number);
        stateView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_state);
        projectNameView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_project_name);
        projectAddressView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_project_address);
        contactPersonView = statusLayout.getContentView().findViewById(
                ResourceIds.text_check_detail_contact_person);
        principalView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_principal);
        planView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_plan);
        checkPersonView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_check_person);
        viewButton = statusLayout.getContentView().findViewById(ResourceIds.button_acton_view);

        actionNoStartLayout = statusLayout.getContentView().findViewById(
                ResourceIds.layout_action_no_start);
        examineButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_examine);
        startButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_start);

        // The export button is looked up on the activity rather than in the status layout content
        // view.
        exportButton = findViewById(ResourceIds.button_export_table);
        checkResultRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so task and electrician are already set when the
        // base class creation work starts. A missing task throws a NullPointerException carrying
        // that message.
        task = getIntent().getParcelableExtra("task");
        electrician = getIntent().getBooleanExtra("electrician", false);
        Objects.requireNonNull(task, "MaintenanceOrderDetailForNotStartActivity");
        super.onCreate(savedInstanceState);
        // Location starts once per creation, and onDestroy unregisters and stops this same client.
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the state after returning from any of the form
        // screens.
        detailPresenter.sendPatrolReportDetail(task.getJobId(), task.getWorkNumber());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request objects are notified after the base destroy; then the location listener is
        // removed and updates are stopped.
        actionPresenter.notifyCallback();
        detailPresenter.notifyCallback();
        
        locationClient.unRegisterLocationListener(this);
        locationClient.stopLocation();
    }

    /**
     * Builds the export URL from the task's factoryId and jobId; for example, factoryId 12 and
     * jobId 345 give downWordInspectionDetail?factoryId=12&jobId=345. The file name is the
     * localized table prefix followed by 345.doc.
     */
    public final void exportTable() {
        String factoryId = String.valueOf(task.getFactoryId());
        String jobId = String.valueOf(task.getJobId());
        String url = AppConfig.baseUrl + "/AppApi/Patrol/downWordInspectionDetail?factoryId="
                + factoryId + "&jobId=" + jobId;
        String fileName = getString(StringRes.maintenance_table) + task.getJobId() + ".doc";
        // The loading indicator stays shown until either download callback dismisses it.
        showLoading();

        // The download uses POST and sends the Cookie value built from the user session's id and
        // name; the file is written to the public Downloads directory.
        Downloader downloader = new Downloader(url);
        downloader.download(new DownloadCallback<File>() {
                                @Override
                                public void onFailure(Exception exception) {
                                    // Download callbacks are posted through runOnUiThread before
                                    // they touch the loading dialog, toast or alert.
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
                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    context,
                                                    ResStyle.DialogCompat);
                                            // The success dialog cannot be dismissed by back or
                                            // outside taps, so the user must choose open or
                                            // cancel.
                                            builder.setCancelable(false);
                                            builder.setMessage(StringRes.export_success);
                                            builder.setPositiveButton(StringRes.open,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            // Opens the saved file by its absolute path.
                                                            FileOpener.open(
                                                                    context,
                                                                    file.getAbsolutePath());
                                                        }
                                                    });
                                            builder.setNegativeButton(android.R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            Dialog dialog = builder.create();
                                            dialog.show();
                                        }
                                    });
                                }
                            }, Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName, "POST",
                HttpHeaders.buildCookieHeaders(
                        UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName()
                ).get("Cookie"));
    }

    @Override
    public void onProgressStarted(int percent) {
        // The request start just shows the loading indicator; the percent is ignored.
        showLoading();
    }

    @Override
    public void onProgressFailed(int errorCode, ProtocolException exception) {
        // A failure leaves reportDetail and the screen state unchanged; only the message is shown.
        dismissLoadingDialog();
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onProgressFinished(int operateType) {
        dismissLoadingDialog();
        // For operateType 3 or 4, the local report state is set to that value before going back,
        // so onBackPressed sees a state that differs from the launched task and returns it. For
        // example, task state 2 and operateType 3 give job_state 3.
        if (operateType == 3) {
            reportDetail.setState(3);
            onBackPressed();
        } else if (operateType == 4) {
            reportDetail.setState(4);
            onBackPressed();
        } else if (operateType == 0) {
            // For operateType 0 the screen stays open and the action form starts; the next
            // onResume reloads the detail.
            MaintenanceFormActionActivity.start(context, task);
        }
    }

    @Override
    public void onPatrolReportDetailStarted() {
        // This callback puts the layout back into its loading state.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onPatrolReportDetailError(ProtocolException error) {
        // Errors switch the layout to its exception state, whose retry listener reloads the
        // detail.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onPatrolReportDetailLoaded(PatrolReportDetailInfoBean items) {
        // CONTENT is shown first and then replaced by EMPTY for a null result, in which case
        // reportDetail keeps its previous value.
        statusLayout.showStatus(StatusType.CONTENT);
        if (items == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        reportDetail = items;
        // Actions are rebuilt before binding, and both use the same freshly loaded report.
        updateActions(items);
        bindReport(items);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_maintenance_detail);
    }

    /**
     * 绑定
     */
    public void bindReport(PatrolReportDetailInfoBean reportDetail) {
        // The order number label uses the report's work number, and the other text fields pass
        // through FormatUtils.valueOrDash.
        orderNumberView.setText(String.format("工单号:%1$s", FormatUtils.valueOrDash(reportDetail.getWorkNumber())));
        projectNameView.setText(FormatUtils.valueOrDash(reportDetail.getFactoryName()));
        projectAddressView.setText(FormatUtils.valueOrDash(reportDetail.getFactoryAddress()));

        // Name and phone are joined with a space. When only the phone is present the text starts
        // with a space, and when both are null an empty string reaches valueOrDash.
        StringBuilder contactPerson = new StringBuilder();
        if (reportDetail.getConcatUserName() != null) {
            contactPerson.append(reportDetail.getConcatUserName());
        }
        if (reportDetail.getConcatPhone() != null) {
            contactPerson.append(" ");
            contactPerson.append(reportDetail.getConcatPhone());
        }

        contactPersonView.setText(FormatUtils.valueOrDash(contactPerson.toString()));
        principalView.setText(FormatUtils.valueOrDash(reportDetail.getChargeName()));

        // Patrol users are joined with 、, or shown as a dash when the list is null or empty.
        if (reportDetail.getPatrolUsers() == null || reportDetail.getPatrolUsers().isEmpty()) {
            checkPersonView.setText("-");
        } else {
            checkPersonView.setText(TextUtils.join("、", reportDetail.getPatrolUsers()));
        }
        // The plan reads begin 至 end, with each side formatted separately, so a missing end still
        // shows the begin time.
        planView.setText(TextUtils.join(" 至 ", new String[] {
                FormatUtils.valueOrDash(reportDetail.getPlanBeginTime()),
                FormatUtils.valueOrDash(reportDetail.getPlanEndTime()) }));

        showStateText(reportDetail.getState(), reportDetail.getStateDesc());

        // A new adapter is set on every load, replacing the previous results list.
        checkResultRecycler.setAdapter(new CheckResultAdapter(reportDetail.getCheckResult()));
    }

    /**
     * Chooses which buttons are visible and what they open, based on the electrician flag and the
     * report state. Listeners set here replace those from initViews, so the latest load decides
     * the behavior.
     */
    public final void updateActions(PatrolReportDetailInfoBean reportDetail) {
        // Electrician branch: state 0 offers the examine view and clock-in; state 2 offers the
        // completed form, continuing the action form, and export; any other state shows only a
        // continue button.
        if (electrician) {
            if (reportDetail.getState().intValue() == 0) {
                checkResultRecycler.setVisibility(View.GONE);
                actionNoStartLayout.setVisibility(View.VISIBLE);
                viewButton.setVisibility(View.GONE);
                examineButton.setText(StringRes.check_look);
                startButton.setText(StringRes.clock_in_check);
                examineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintenanceFormExamineActivity.start(context, task);
                    }
                });
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipDialog dialog = new TipDialog(context,
                                getString(StringRes.tip_is_ready_check));
                        dialog.setListener(new TipDialog.TipListener() {
                            @Override
                            public void onConfirm() {
                                UpdatePatrolReportInfoRequest requestBean = new UpdatePatrolReportInfoRequest();
                                requestBean.setAppRoleId(AppSession.getInstance().getRole().getValue());
                                requestBean.setJobId(task.getJobId());
                                requestBean.setLatitude(latitude == null? 0 : latitude);
                                requestBean.setLongitude(longitude == null? 0 : longitude);
                                requestBean.setUserId(AppSession.getInstance().getUserId());
                                // This is the same clock-in request as in initViews, built from
                                // the current task and the last known coordinates.
                                actionPresenter.submitTypeZero(requestBean);
                            }
                        });
                        dialog.show();
                    }
                });
                exportButton.setVisibility(View.GONE);
            } else if (reportDetail.getState().intValue() == 2) {
                checkResultRecycler.setVisibility(View.VISIBLE);
                actionNoStartLayout.setVisibility(View.VISIBLE);
                viewButton.setVisibility(View.GONE);
                examineButton.setText(StringRes.check_look);
                startButton.setText(StringRes.continue_check);
                examineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintenanceFormCompleteActivity.start(context, task);
                    }
                });
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintenanceFormActionActivity.start(context, task);
                    }
                });
                exportButton.setVisibility(View.VISIBLE);
            } else {
                checkResultRecycler.setVisibility(View.GONE);

                actionNoStartLayout.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setText(StringRes.continue_check);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaintenanceFormActionActivity.start(context, task);
                    }
                });
                exportButton.setVisibility(View.GONE);
            }
        } else{
            // Non-electrician branch: state 0 offers only the examine view; states 1 and 3 show
            // only the completed form, with export for 3; every other state, such as 2 or 4,
            // offers review with export.
            if (reportDetail.getState().intValue() == 0) {
                checkResultRecycler.setVisibility(View.GONE);
                actionNoStartLayout.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setText(StringRes.check_look);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintenanceFormExamineActivity.start(context, task);
                    }
                });
                exportButton.setVisibility(View.GONE);
            } else if (reportDetail.getState().intValue() != 1
                    && reportDetail.getState().intValue() != 3) {
                checkResultRecycler.setVisibility(View.VISIBLE);
                actionNoStartLayout.setVisibility(View.VISIBLE);
                viewButton.setVisibility(View.GONE);
                examineButton.setText(StringRes.check_look);
                startButton.setText(StringRes.confirm_audit);
                examineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaintenanceFormCompleteActivity.start(context, task);
                    }
                });
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The review dialog returns the entered text and which of its two choices
                        // was made.
                        InputDialog inputDialog = new InputDialog(
                                context,
                                getString(StringRes.tip_is_sure_review), 100);
                        inputDialog.setListener(new InputDialog.InputConfirmListener() {
                            @Override
                            public void onConfirm(String content, boolean isConfirm) {
                                UpdatePatrolReportInfoRequest requestBean = new UpdatePatrolReportInfoRequest();
                                requestBean.setAppRoleId(AppSession.getInstance().getRole().getValue());
                                requestBean.setJobId(task.getJobId());
                                requestBean.setCheckResult(content);
                                // A confirm choice sends submitTypeThree and the other choice
                                // sends submitTypeFour. Both carry the entered text as checkResult
                                // and, unlike clock-in, include no coordinates or user id.
                                if (isConfirm) {
                                    actionPresenter.submitTypeThree(requestBean);
                                } else {
                                    actionPresenter.submitTypeFour(requestBean);
                                }
                            }
                        });
                        inputDialog.show();
                    }
                });
                exportButton.setVisibility(View.VISIBLE);
            } else {
                checkResultRecycler.setVisibility(View.GONE);
                actionNoStartLayout.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setText(StringRes.check_look);
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MaintenanceFormCompleteActivity.start(context, task);
                    }
                });
                // Export is visible here only for state 3; state 1 hides it.
                exportButton.setVisibility(reportDetail.getState().intValue() == 3
                        ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The text is always set, but the color changes only for a non-null state, so a null state
     * keeps the previous color.
     */
    public final void showStateText(Number state, String stateText) {
        stateView.setText(stateText);
        if (state == null) {
            return;
        }
        int color = OrderStateColors.getOrderStatusColor(context, state);
        stateView.setTextColor(color);
    }

    public final void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();

        // Battery-saving mode with a 30000 ms interval asks for a fix every 30 seconds.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setInterval(30000L);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Last successful fix. These stay null until the first fix arrives, and the clock-in request
     * maps null to 0.
     */
    public Number latitude;
    public Number longitude;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are ignored, so the previous coordinates are kept.
        if (location != null && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }


    @Override
    public void onBackPressed() {
        // A result is set only when a report is loaded and its state differs from the launched
        // task's state; otherwise the caller gets the default result.
        if (reportDetail != null && task.getState().intValue() != reportDetail.getState().intValue()) {
            Intent result = new Intent();
            result.putExtra("job_id", reportDetail.getJobId().intValue());
            result.putExtra("job_state", reportDetail.getState().intValue());
            setResult(Activity.RESULT_OK, result);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled here. The local state becomes 2 and the
        // screen closes, returning that state through onBackPressed.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            reportDetail.setState(2);
            onBackPressed();
        }
    }
}
