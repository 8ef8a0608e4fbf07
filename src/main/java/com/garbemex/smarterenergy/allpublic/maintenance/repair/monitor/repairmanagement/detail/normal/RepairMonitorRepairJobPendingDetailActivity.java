/*
 * Shows the detail of one pending repair job and lets the user add a note to it, hand it to
 * dispatch, call the reporter or navigate to the site. The job arrives as the "task_job" intent
 * extra, and onCreate refuses to start without it. Each onResume asks RepairJobDetailApi for fresh
 * detail; its callbacks switch the StatusLayout and fill the views, and the reply is kept in
 * jobDetail. The note is sent through UpdateRepairJobInfoApi, whose PatrolReportStatusListener
 * callbacks show and hide a loading dialog. onBackPressed returns a result only when the job's
 * state has changed. The click listeners set in initViews use views that initData looks up, so
 * initData must run first.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.dispatch.RepairMonitorRepairJobDispatchActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.ids.AppSession;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.repair.detail.RepairContentAdapter;
import app.util.ViewUtils;
import app.scada.ui.OrderStateColors;
import app.scada.ui.ToastUtil;
import app.ui.dialog.InputDialog2;
import app.api.PatrolReportStatusListener;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import app.api.UpdateRepairJobInfoApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理维修单工单详情
 */
public class RepairMonitorRepairJobPendingDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2, PatrolReportStatusListener {

    /**
     * taskItem comes from the intent and is never null after onCreate. jobDetail stays null until
     * the first onSuccess, so every handler that reads it checks for null first.
     */
    public RepairTaskListResponse.RepairTaskItem taskItem;//传进来的
    public RepairJobDetailResponse jobDetail;//新请求

    // region 展示数据

    public TextView titleView;
    /**
     * Every content view below is found inside statusLayout's content view, not in the activity's
     * root layout.
     */
    public StatusLayout statusLayout;
    public TextView orderNumberView;
    public TextView stateView;
    public TextView projectNameView;
    public TextView addressView;

    public TextView repairManView;
    public RecyclerView contentRecycler;
    public Button overButton;
    public Button dispatchButton;

    /**
     * Both APIs are created in initListeners. onResume and the retry listener depend on
     * jobPresenter already being set.
     */
    public RepairJobDetailApi jobPresenter;
    public UpdateRepairJobInfoApi workPresenter;

    //endregion

    //region 启动本界面

    /**
     * 启动界面
     */
    public static void start(Activity context, RepairTaskListResponse.RepairTaskItem item, int requestCode) {
        Intent intent = new Intent(context, RepairMonitorRepairJobPendingDetailActivity.class);
        intent.putExtra("task_job", item);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but the result goes back to the fragment's onActivityResult instead of the
     * activity's.
     */
    public static void startFromFragment(Fragment fragment, Activity context, RepairTaskListResponse.RepairTaskItem item, int requestCode) {
        Intent intent = new Intent(context, RepairMonitorRepairJobPendingDetailActivity.class);
        intent.putExtra("task_job", item);
        fragment.startActivityForResult(intent, requestCode);
    }

    //endregion

    //region 父接口

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_monitor_repair_job_pending_detail);
    }

    @Override
    public void initViews() {

        overButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the user for a note before the job is finished. Only a non-empty note is
                // sent, together with the job id and the current session role.
                InputDialog2 dialog = new InputDialog2(context, context.getString(StringRes.tip_confirm_content), 500);
                dialog.setListener(new InputDialog2.OnInputListener() {
                    @Override
                    public void onInput(String note) {
                        // An empty note only shows a toast and returns, so no request is made and
                        // the dialog's listener ends here.
                        if (TextUtils.isEmpty(note)) {
                            ToastUtil.showShort(StringRes.tip_mark_cannot_empty);
                            return;
                        }
                        //remark - 备注
                        workPresenter.addRepairJobNote(taskItem.getJobId(), AppSession.getInstance().getRole().getValue(), note);
                    }
                });
                dialog.show();
            }
        });
        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch needs the factory id, which only the loaded detail has. It is copied
                // into taskItem before taskItem is passed to the dispatch screen.
                if (jobDetail == null) {
                    return;
                }
                taskItem.setFactoryId(jobDetail.getFactoryId());
                RepairMonitorRepairJobDispatchActivity.start((Activity) context, taskItem);
            }
        });
        repairManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dial only happens when the detail, its repair content and a non-empty
                // contact phone are all present. Otherwise the tap is ignored.
                if (jobDetail != null) {
                    if (jobDetail.getRepairContentVo() != null) {
                        if (!TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) {
                            ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
                        }
                    }
                }

            }
        });
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (jobDetail == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo() == null) {
                    return;
                }
                // Navigation needs both coordinates. A return of -1 from navigate makes a snackbar
                // ask the user to install the map app.
                if (jobDetail.getRepairContentVo().getLatitude() != null && jobDetail.getRepairContentVo().getLongitude() != null) {
                    int res = MapNavigationHelper.navigate(context, new Coordinate(jobDetail.getRepairContentVo().getLatitude(), jobDetail.getRepairContentVo().getLongitude()), jobDetail.getFactoryAddress());
                    if (res == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }
                }
            }
        });
        // A retry sets the CONTENT status and then requests the detail again.
        // onRepairJobDetailStarted then switches the layout to LOADING.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean int_rec) {
                statusLayout.showStatus(StatusType.CONTENT);
                jobPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());

            }
        });
    }

    @Override
    public void initData() {
        // The fields are assigned here, so they stay null until initData has run.
        titleView = (TextView) findView(ResourceIds.text_title_bar_title);
        titleView.setText(StringRes.repair_job_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_content_repair_monitor_repair_job_pending_detail);
        orderNumberView = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        stateView = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_state);
        projectNameView = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_name);
        addressView = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);

        repairManView = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_man);
        contentRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_job_detail_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        overButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_over);
        dispatchButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_dispatch);

    }

    @Override
    public void initListeners() {
        // The activity passes itself for both listener arguments, since it implements both
        // callback interfaces.
        jobPresenter = new RepairJobDetailApi(app, this, this);
        workPresenter = new UpdateRepairJobInfoApi(app, this, this);
    }

    //endregion

    //region Activity

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //传进来的
        taskItem = getIntent().getParcelableExtra("task_job");
        // taskItem is assigned before super.onCreate, so it is already set when the base class's
        // setup runs. A missing extra or a null state throws and stops the screen.
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 4097 returns OK, the local state is set to 1
        // and the activity closes. onBackPressed can then report the change.
        if (resultCode == Activity.RESULT_OK && requestCode == 4097) {
            taskItem.setState(1);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when both states are known and differ. For example, taskItem
        // state -1 and detail state 0 give RESULT_OK with job_id and job_state 0. Equal or missing
        // states set no result here.
        if (jobDetail != null
                && taskItem.getState() != null
                && jobDetail.getState() != null
                && taskItem.getState().intValue() != jobDetail.getState().intValue()) {
            Intent intent = new Intent();
            intent.putExtra("job_id", jobDetail.getJobId().intValue());
            intent.putExtra("job_state", jobDetail.getState().intValue());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, so returning from dispatch or the gallery reloads the
        // detail.
        jobPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    @Override
    public void onPatrolReportStarted(int callback) {
        // The loading dialog shown here is hidden in both onPatrolReportUpdated and
        // onPatrolReportError.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is null-checked because it is assigned only in initListeners.
        if (jobPresenter != null) {
            jobPresenter.notifyCallback();
        }
        if (workPresenter != null) {
            workPresenter.notifyCallback();
        }
    }
    //endregion

    @Override
    public void onSuccess(RepairJobDetailResponse body) {
        // CONTENT is shown first. A null body then replaces it with EMPTY and leaves jobDetail
        // unchanged.
        statusLayout.showStatus(StatusType.CONTENT);
        if (body == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        jobDetail = body;
        //工单单号
        orderNumberView.setText(context.getString(StringRes.order_num_format, jobDetail.getWorkNumber() != null ? jobDetail.getWorkNumber() : "-"));
        //标题 - 工单详情
        titleView.setText(getString(StringRes.format_repair_job_detail, body.getStateDesc()));
        stateView.setText(jobDetail.getShowLevelDesc());
        // The state text shows the level description, and its colour comes from the job level, not
        // from the state.
        stateView.setTextColor(OrderStateColors.getWaitingStateColor(context, jobDetail.getLevel()));
        projectNameView.setText(jobDetail.getFactoryName() != null ? jobDetail.getFactoryName() : "-");
        addressView.setText(jobDetail.getFactoryAddress() != null ? jobDetail.getFactoryAddress() : "-");

        //报修人
        if (jobDetail.getRepairContentVo() != null) {
            // The reporter line joins the name and the phone with a space. For example, name "A"
            // and phone "1" give "A 1", while a null name gives " 1". The result goes through
            // FormatUtils.valueOrDash.
            StringBuilder builder = new StringBuilder();
            if (null != jobDetail.getRepairContentVo().getConcatUserName()) {
                builder.append(jobDetail.getRepairContentVo().getConcatUserName());
            }
            if (null != jobDetail.getRepairContentVo().getConcatPhone()) {
                builder.append(" ");
                builder.append(jobDetail.getRepairContentVo().getConcatPhone());
            }

            repairManView.setText(FormatUtils.valueOrDash(builder.toString()));
        } else {
            repairManView.setText("-");
        }


        // The adapter always receives a single-entry list built from the repair content object.
        List<RepairContentEntity> list = new ArrayList<>();
        list.add(jobDetail.getRepairContentVo());

        RepairContentAdapter contentAdapter = new RepairContentAdapter(list);
        // Content taps do nothing. Image taps open the gallery at the tapped index.
        contentAdapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onContentClick(RepairContentEntity entity) {

            }

            @Override
            public void onImagesClick(List<ImagesEntity> images, int index) {
                GalleryActivity.startWithImageEntities(context, images, index);
            }
        });
        contentRecycler.setAdapter(contentAdapter);
    }

    @Override
    public void onError(ProtocolException e) {
        // On error the layout shows the exception status, whose retry listener re-requests the
        // detail, and a snackbar shows the message.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());

    }

    @Override
    public void onRepairJobDetailStarted() {
        // onRepairJobDetailStarted switches the layout to LOADING. If it runs after onSuccess or onError, the
        // CONTENT, EMPTY or EXCEPTION state they set is replaced, so the order of these callbacks
        // decides what stays on screen.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onPatrolReportUpdated(int result) {
        dismissLoadingDialog();
        // Only result 0 marks the job locally as -1 and leaves. onBackPressed then compares -1
        // with the loaded state.
        if (result == 0) {
            taskItem.setState(-1);
            onBackPressed();
        }
    }

    @Override
    public void onPatrolReportError(int callback, ProtocolException e) {
        // On failure the dialog is dismissed and the screen stays open, so the user can try the
        // note again.
        dismissLoadingDialog();
        showSnackbarText(e.getLocalizedMessage());
    }

}
