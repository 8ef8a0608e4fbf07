/*
 * Shows the detail of one repair job for a partner: the job item arrives in the launching intent,
 * the full detail is requested through RepairJobDetailApi, and the detail callbacks fill the views
 * inside the status layout's content view. onCreate reads the job item before super.onCreate.
 * initData looks up the views, so it must run before initViews, which attaches click handlers to
 * them. initListeners builds both presenters and fires the first request. Accepting a job under
 * review goes through UpdateRepairJobInfoApi, and the patrol report callbacks show and clear a
 * loading dialog; state 4 closes the screen, and onBackPressed reports a changed state back to the
 * caller.
 */
package com.garbemex.smarterenergy.allpublic.partner.repair.detail.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobRepairRecordActivity;
import com.garbemex.smarterenergy.allpublic.widget.CountDownTextView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.util.ViewUtils;
import app.scada.ui.OrderStateColors;
import app.ui.dialog.TipDialog;
import app.api.PatrolReportStatusListener;
import app.api.RepairJobDetailListener2;
import app.api.RepairJobDetailApi;
import app.api.UpdateRepairJobInfoApi;
import app.repair.detail.RepairContentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the detail listener for the load cycle (started, success, error) and the patrol
 * report listener, whose callbacks drive the loading dialog and closing after an update.
 */
public class RepairPartnerRepairJobDoingDetailActivity extends MobileBaseActivity
        implements RepairJobDetailListener2, PatrolReportStatusListener {
    /**
     * Set to a fixed title in initData, then replaced in onSuccess by a formatted title carrying
     * the loaded state description.
     */
    public TextView titleText; // 标题栏标题

    public StatusLayout statusLayout;

    public TextView orderNumberText;
    public TextView orderStateText;
    public TextView projectNameText;
    public TextView projectAddressText;
    public TextView contactPersonText;
    public TextView chargeText;
    public TextView repairUserText;
    /**
     * Counts toward the loaded plan begin time; its row is visible only when the list item's state
     * is 1.
     */
    public CountDownTextView countDownText;
    public RecyclerView contentRecycler;
    public Button auditConfirmButton; // 审核确认按钮
    public Button recordButton; // 记录按钮
    public Button recordButton2; // 记录按钮
    public ImageView signImage;
    /**
     * Holds the signature image and stays hidden until onSuccess finds a non-null sign URL.
     */
    public ViewGroup  imageLayout;


    /**
     * Created in initListeners, so it is null before then; onDestroy checks for that.
     */
    public RepairJobDetailApi detailPresenter;

    public UpdateRepairJobInfoApi auditPresenter;

    /**
     * Comes from the "task_job" extra, and its state is non-null after onCreate; its state is the
     * baseline that onBackPressed compares against the loaded state.
     */
    public RepairTaskListResponse.RepairTaskItem taskItem;

    /**
     * Null until the first successful load, so the click handlers and onBackPressed check it; each
     * later successful load replaces it.
     */
    public RepairJobDetailResponse detailResponse;

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_partner_repair_job_doing_detail);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        /*Intent批量传递为何种类型，那就用何种类型来接收*/
        taskItem = getIntent().getParcelableExtra("task_job");

        // The init methods call taskItem.getState().intValue() without checks, so a missing item
        // or state fails here, before super.onCreate sets up any views.
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }

        super.onCreate(bundle);
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the loaded state differs from the list item's state. For
        // example, if the list shows 3 and the detail is now 4, the caller gets RESULT_OK with
        // job_id and job_state 4. Otherwise setResult is not called and the caller gets the
        // default canceled result.
        if (detailResponse != null
                && taskItem.getState() != null
                && detailResponse.getState() != null
                && taskItem.getState().intValue() != detailResponse.getState().intValue()) {
            // state改变了
            Intent intent = new Intent();
            // The keys job_id and job_state are the ones the caller reads to update its list row.
            intent.putExtra("job_id", detailResponse.getJobId().intValue());
            intent.putExtra("job_state", detailResponse.getState().intValue());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        // Accepting asks for confirmation first; only onConfirm sends the job id together with the
        // current session role value.
        auditConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipDialog dialog = new TipDialog(context, getString(StringRes.tip_is_sure_review));
                dialog.setListener(new TipDialog.TipListener() {
                    @Override
                    public void onConfirm() {
                        auditPresenter.acceptRepairJob(taskItem.getJobId(), AppSession.getInstance().getRole().getValue());
                    }
                });
                dialog.show();
            }
        });

        // Both record buttons open the same record screen; the signature URL is passed once the
        // detail has loaded, and null before that.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepairJobRepairRecordActivity.start(activity, taskItem,detailResponse!=null?detailResponse.getJobSignUrl():null);
            }
        });
        recordButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RepairJobRepairRecordActivity.start(activity, taskItem, detailResponse!=null?detailResponse.getJobSignUrl():null);
            }
        });

        // Tapping the contact dials only when the detail, its repair content and a non-empty phone
        // are all present; otherwise the tap is silently ignored.
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResponse != null) {
                    if (detailResponse.getRepairContentVo() != null) {
                        if (!TextUtils.isEmpty(detailResponse.getRepairContentVo().getConcatPhone())) {
                            ViewUtils.dialPhone(context, detailResponse.getRepairContentVo().getConcatPhone());
                        }
                    }
                }
            }
        });

        // Navigation needs both latitude and longitude of the repair content, and the factory
        // address is passed as the destination label.
        projectAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailResponse == null) {
                    return;
                }

                if (detailResponse.getRepairContentVo() == null) {
                    return;
                }

                if (detailResponse.getRepairContentVo().getLatitude() != null
                        && detailResponse.getRepairContentVo().getLongitude() != null) {
                    // 开始导航
                    int routeRes = MapNavigationHelper.navigate(
                            context,
                            new Coordinate(detailResponse.getRepairContentVo().getLatitude(),
                                    detailResponse.getRepairContentVo().getLongitude()),
                            detailResponse.getFactoryAddress()
                    );
                    // A -1 result from MapNavigationHelper.navigate is the case that shows the
                    // please_install_gaode snackbar; other return values show nothing.
                    if (routeRes == -1) {
                        showSnackbarRes(StringRes.please_install_gaode);
                    }

                }

            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean isAuto) {
                // The status is switched to CONTENT before the request so the retry view goes
                // away; onRepairJobDetailStarted later sets LOADING and onSuccess or onError set the final status.
                statusLayout.showStatus(StatusType.CONTENT);
                // The retry uses the job id and work number from taskItem, so it works even when
                // no detail has ever loaded.
                detailPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());

            }
        });
    }

    @Override
    public void initData() {
        // All views below the title bar are found in the status layout's content view, not in the
        // activity root.
        titleText = (TextView) findView(ResourceIds.text_title_bar_title);
        titleText.setText(StringRes.repair_job_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_monitor_repair_job_doing_detail);

        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        orderStateText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_state);
        projectNameText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_name);
        projectAddressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        contactPersonText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        countDownText = statusLayout.getContentView().findViewById(ResourceIds.text_distance_start_time);
        contentRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_job_detail_content);
        // The layout manager is set here because the adapter is attached only later, in onSuccess.
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        LinearLayout auditLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_audit);
        auditConfirmButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_audit_confirm);
        recordButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_record);
        recordButton2 = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_record2);
        TextView timeDistanceText = statusLayout.getContentView().findViewById(ResourceIds.text_time_distance_title);
        signImage= statusLayout.getContentView().findViewById(ResourceIds.image_sign);
        imageLayout=statusLayout.getContentView().findViewById(ResourceIds.layout_image);
        imageLayout.setVisibility(View.GONE);
        timeDistanceText.setText(StringRes.distance_start_time);

        //页面展示隐藏: an order awaiting review (state 3) shows the accept row instead of the second
        // record button.
        boolean review = taskItem.getState().intValue() == 3;
        auditLayout.setVisibility(review ? View.VISIBLE : View.GONE);
        recordButton2.setVisibility(review ? View.GONE : View.VISIBLE);
        // Visibility is fixed from the list item's state, not the loaded one. For example, state 1
        // shows the countdown row and the second record button, while state 3 shows the audit row
        // and hides both.
        statusLayout.getContentView().findViewById(ResourceIds.relative_distance_start_time).setVisibility(taskItem.getState().intValue() == 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initListeners() {
        // Both presenters receive the app and this activity twice. The first detail request is
        // fired here, once per creation; later loads come only from the retry listener.
        detailPresenter = new RepairJobDetailApi(app, this, this);
        auditPresenter = new UpdateRepairJobInfoApi(app, this, this);

        // 开始数据加载
        detailPresenter.requestRepairJobDetail(taskItem.getJobId(),taskItem.getWorkNumber());


    }

    @Override
    public void onPatrolReportUpdated(int state) {
        // The loading dialog is cleared for every reported state, but only state 4 changes
        // anything else.
        dismissLoadingDialog();

        // Only state 4 closes the screen; the loaded detail is set to 4 first so the state
        // comparison in onBackPressed sees the change and reports state 4 to the caller.
        if (state == 4) {
            detailResponse.setState(4);
            onBackPressed();
        }


    }

    @Override
    public void onPatrolReportStarted(int jobId) {
        // Paired with dismissLoadingDialog in onPatrolReportUpdated and onPatrolReportError.
        showLoading();
    }

    @Override
    public void onPatrolReportError(int jobId, ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // notifyCallback is called on each presenter that was built; the null checks cover
        // presenters that were never created.
        if (detailPresenter != null) {
            detailPresenter.notifyCallback();
        }
        if (auditPresenter != null) {
            auditPresenter.notifyCallback();
        }
    }

    @Override
    public void onSuccess(@Nullable RepairJobDetailResponse data) {
        // Clears the LOADING status set by onRepairJobDetailStarted before the null check chooses
        // between content and EMPTY.
        statusLayout.showStatus(StatusType.CONTENT);

        if (data == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }

        detailResponse = data;

        // 开始倒计时
        countDownText.setDeadline(data.getPlanBeginTime(), 60 * 1000);
        countDownText.start();

        // 工单号
        orderNumberText.setText(context.getString(StringRes.order_num_format, data.getWorkNumber() != null ? data.getWorkNumber() : "-"));

        // 工单状态描述
        titleText.setText(getString(StringRes.format_repair_job_detail, data.getStateDesc()));
        orderStateText.setText(data.getShowLevelDesc());
        // The text comes from the show-level description, and the colour is chosen from the
        // numeric level by OrderStateColors.
        orderStateText.setTextColor(OrderStateColors.getWaitingStateColor(context, data.getLevel()));

        // 项目名称
        projectNameText.setText(data.getFactoryName() != null ? data.getFactoryName() : "-");
        // 项目地址
        projectAddressText.setText(data.getFactoryAddress() != null ? data.getFactoryAddress() : "-");
        // 联系人
        if (data.getRepairContentVo() != null) {
            // Name and phone are joined by one space. With only a phone of 123 the text is " 123",
            // with a name N and phone 123 it is "N 123", and with neither the empty builder gives
            // "-".
            StringBuilder stringBuilder = new StringBuilder();
            if (data.getRepairContentVo().getConcatUserName() != null) {
                stringBuilder.append(data.getRepairContentVo().getConcatUserName());
            }

            if (data.getRepairContentVo().getConcatPhone() != null) {
                stringBuilder.append(" ");
                stringBuilder.append(data.getRepairContentVo().getConcatPhone());
            }
            String str = TextUtils.isEmpty(stringBuilder) ? null : stringBuilder.toString();
            contactPersonText.setText(str != null ? str : "-");
        } else {
            contactPersonText.setText("-");
        }

        // 主负责人
        chargeText.setText(data.getChargeName() != null ? data.getChargeName() : "-");
        // 维修人员列表，逗号分隔
        if (data.getRepairUsers() != null && !data.getRepairUsers().isEmpty()) {
            // The users are joined with ", ", so [a, b, c] becomes "a, b, c". The list is
            // non-empty here, so the builder is never null at setText.
            StringBuilder stringBuilder = null;
            for (String user : data.getRepairUsers()) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(user);
                } else {
                    stringBuilder.append(", ");
                    stringBuilder.append(user);
                }
            }
            repairUserText.setText(stringBuilder != null ? stringBuilder.toString() : "-");
        } else {
            repairUserText.setText("-");
        }

        // Without repair content the method stops here. The recycler keeps any earlier adapter,
        // and the signature section keeps its last visibility, which is hidden on a first load.
        if (data.getRepairContentVo() == null) {
            return;
        }

        // The adapter receives a one-item list holding just this job's repair content.
        List<RepairContentEntity> dataList = new ArrayList<>();
        dataList.add(data.getRepairContentVo());
        RepairContentAdapter adapter = new RepairContentAdapter(dataList);
        adapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onContentClick(RepairContentEntity entity) {

            }

            @Override
            public void onImagesClick(List<ImagesEntity> imageEntities, int i) {
                GalleryActivity.startWithImageEntities(context, imageEntities, i);
            }
        });
        contentRecycler.setAdapter(adapter);


        if ( data.getJobSignUrl() != null){
            // Glide is given the application context, and DiskCacheStrategy.DATA caches the
            // downloaded source data rather than the resized result.
            Glide.with(signImage.getContext().getApplicationContext())
                    .load(data.getJobSignUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate().into(signImage);
            imageLayout.setVisibility(View.VISIBLE);
        }else {
            imageLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onError(ProtocolException e) {
        // The EXCEPTION status leaves the retry path to the status layout's retry listener, which
        // reloads the detail.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        // onRepairJobDetailStarted sets LOADING, so onSuccess and onError must set the final status after it or
        // the screen stays in the loading view.
        statusLayout.showStatus(StatusType.LOADING);
    }

    /**
     * Opens the screen for a result; the caller matches the requestCode when onBackPressed returns
     * job_id and job_state. The "task_job" key must match the one onCreate reads.
     */
    public static void launch(Activity activity, RepairTaskListResponse.RepairTaskItem taskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairPartnerRepairJobDoingDetailActivity.class);
        intent.putExtra("task_job", taskItem);
        activity.startActivityForResult(intent, requestCode);
    }
}
