/*
 * Shows an electrician the detail of one repair work order and lets them clock in, continue the
 * repair record or submit it for audit. The task item arrives as an Intent extra, and its state
 * chooses the button labels and visibility in initData. initListeners issues a detail request
 * whose answer fills the views in onSuccess, while onRepairJobDetailStarted and onError switch the
 * status layout. A location client keeps latitude and longitude current for the clock-in request,
 * and the results of clock-in and submission arrive through the patrol-report callbacks.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobRepairRecordEditActivity;
import com.garbemex.smarterenergy.allpublic.widget.CountDownTextView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.PatrolReportStatusListener;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import app.api.UpdateRepairJobInfoApi;
import app.ids.AppSession;
import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.repair.detail.RepairContentAdapter;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairElectricianRepairOrderDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2, PatrolReportStatusListener, AMapLocationListener {
    /**
     * Task passed in by the caller under the "task_job" extra; its state drives the button setup
     * and click handling, and is changed locally when an operation reports a new state.
     */
    public RepairTaskListResponse.RepairTaskItem repairTaskItem;

    public TextView titleText;
    public TextView orderNumberText;
    public TextView orderStateText;
    public TextView projectNameText;
    public TextView projectAddressText;
    public TextView contactPersonText;
    public TextView chargeText;
    public TextView repairUserText;
    public CountDownTextView countDownText;
    public RecyclerView contentRecycler;
    public Button actionButton;
    public Button secondActionButton;
    public ImageView signImage;
    public ViewGroup imageLayout;
    public StatusLayout statusLayout;
    public RepairJobDetailApi detailPresenter;
    public UpdateRepairJobInfoApi operatePresenter;
    /**
     * Last detail loaded by onSuccess; null until the first successful response, which is why
     * click handlers and onBackPressed check it.
     */
    public RepairJobDetailResponse jobDetail;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    /**
     * Stay null until the first location callback with error code 0, so a clock-in before any fix
     * sends null coordinates.
     */
    public Number latitude, longitude;

    /**
     * Opens the detail screen for a task so that the result comes back to the given activity's
     * onActivityResult.
     */
    public static void launch(Activity activity, RepairTaskListResponse.RepairTaskItem repairTaskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairElectricianRepairOrderDetailActivity.class);
        intent.putExtra("task_job", repairTaskItem);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launch, but the fragment starts the activity, so the result is delivered to the
     * fragment's onActivityResult.
     */
    public static void launchFromFragment(Fragment fragment, Activity activity, RepairTaskListResponse.RepairTaskItem repairTaskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairElectricianRepairOrderDetailActivity.class);
        intent.putExtra("task_job", repairTaskItem);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The item and its state are checked before super.onCreate, so a missing extra fails at
        // once with a message naming this screen rather than later, where initData and the click
        // handlers unbox the state.
        Intent intent = getIntent();
        repairTaskItem = intent.getParcelableExtra("task_job");
        if (repairTaskItem == null || repairTaskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
        // Location updates start as soon as the screen is created, so a fix may already be
        // available when the user taps clock-in.
        initLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailPresenter != null) {
            detailPresenter.notifyCallback();
        }
        // Unregisters before stopping so the client no longer calls onLocationChanged on this
        // destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
        }
    }

    public final void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        // Battery-saving mode with a 30000 ms (30 s) interval gives periodic updates rather than a
        // single fix.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 省电
        locationOption.setInterval(30000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the detail, whatever the request code, such as a return from the
        // record edit screen or from a copy launched with code 202.
        if (resultCode == Activity.RESULT_OK) {
            detailPresenter.requestRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the loaded detail's state differs from the state the screen
        // was opened with; for example, opened at 1 with a detail now at 2 gives RESULT_OK with
        // job_id and job_state 2. If the states match or no detail has loaded, no result is set
        // here.
        if (jobDetail != null
                && repairTaskItem.getState() != null
                && jobDetail.getState() != null
                && repairTaskItem.getState().intValue() != jobDetail.getState().intValue()) {
            Intent intent = new Intent();
            intent.putExtra("job_id", jobDetail.getJobId().intValue());
            intent.putExtra("job_state", jobDetail.getState().intValue());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void initListeners() {
        // Both APIs report back to this activity; the detail API uses the RepairJobDetailListener2
        // callbacks and the update API the patrol-report callbacks.
        detailPresenter = new RepairJobDetailApi(app, this, this);
        operatePresenter = new UpdateRepairJobInfoApi(app, this, this);
        statusLayout.showStatus(StatusType.CONTENT);
        // Initial load; onRepairJobDetailStarted switches the layout to its loading state while
        // the request runs.
        detailPresenter.requestRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
    }

    @Override
    public void initViews() {
        // The listeners below dereference views assigned in initData, so initData must have run
        // before this method.
        contactPersonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when a contact phone is present; the visible text may still show a
                // name without a number.
                if (jobDetail != null && jobDetail.getRepairContentVo() != null) {
                    if (!TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) {
                        ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
                    }
                }
            }
        });
        projectAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both coordinates of the repair content; if any link is missing,
                // the tap does nothing.
                if (jobDetail == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo() == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo().getLatitude() == null) {
                    return;
                }
                if (jobDetail.getRepairContentVo().getLongitude() == null) {
                    return;
                }
                int result = MapNavigationHelper.navigate(context, new Coordinate(jobDetail.getRepairContentVo().getLatitude().doubleValue(), jobDetail.getRepairContentVo().getLongitude().doubleValue()), jobDetail.getFactoryAddress());
                // -1: no map app available for navigation
                if (result == -1) {
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 1 sends the arrival report; state 0 shows the same clock-in label,
                // but a tap does nothing. States 2 and 3 open the record editor once the detail
                // has loaded, because it needs the sign URL from jobDetail.
                if (repairTaskItem.getState().intValue() == 1) {
                    operatePresenter.reportRepairJobArrival(repairTaskItem.getJobId(), AppSession.getInstance().getRole().getValue(), longitude, latitude);
                } else if ((repairTaskItem.getState().intValue() == 2 || repairTaskItem.getState().intValue() == 3) && jobDetail != null) {
                    RepairJobRepairRecordEditActivity.start(RepairElectricianRepairOrderDetailActivity.this, repairTaskItem, jobDetail.getJobSignUrl());
                }
            }
        });
        // This button is visible only in state 2, where initData labels it as submit for audit.
        secondActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatePresenter.finishRepairJob(repairTaskItem.getJobId(), AppSession.getInstance().getRole().getValue());
            }
        });
        // Retrying from the empty or exception view reissues the same detail request.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean loadCache) {
                statusLayout.showStatus(StatusType.CONTENT);
                detailPresenter.requestRepairJobDetail(repairTaskItem.getJobId(), repairTaskItem.getWorkNumber());
            }
        });
    }

    @Override
    public void initData() {
        titleText = (TextView) findView(ResourceIds.text_title_bar_title);
        titleText.setText(StringRes.repair_job_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_electrician_repair_order_detail);
        // Every detail view lives inside the status layout's content view, so it is looked up
        // there rather than on the activity.
        orderNumberText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        orderStateText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_state);
        projectNameText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_name);
        projectAddressText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        contactPersonText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_contact_person);
        chargeText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_charge);
        repairUserText = statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_user);
        countDownText = statusLayout.getContentView().findViewById(ResourceIds.text_distance_start_time);
        signImage = statusLayout.getContentView().findViewById(ResourceIds.image_sign);
        imageLayout = statusLayout.getContentView().findViewById(ResourceIds.layout_image);
        // Hidden until onSuccess finds a sign URL to show.
        imageLayout.setVisibility(View.GONE);
        contentRecycler = statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_job_detail_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        RelativeLayout countLayout = statusLayout.getContentView().findViewById(ResourceIds.relative_distance_start_time);
        actionButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_detail_action);
        secondActionButton = statusLayout.getContentView().findViewById(ResourceIds.button_repair_job_detail_action2);
        // Opening state picks the layout: 0 and 1 show clock-in with the countdown row, 2 shows
        // continue plus submit for audit, and 3 shows continue alone. Any other value matches no
        // case and leaves the layout's defaults.
        switch (repairTaskItem.getState().intValue()) {
            case 0:
            case 1:
                actionButton.setText(StringRes.clock_in_repair);
                countLayout.setVisibility(View.VISIBLE);
                secondActionButton.setVisibility(View.GONE);
                break;
            case 2:
                actionButton.setText(StringRes.continue_repair);
                countLayout.setVisibility(View.GONE);
                secondActionButton.setText(StringRes.submit_audit);
                secondActionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                actionButton.setText(StringRes.continue_repair);
                countLayout.setVisibility(View.GONE);
                secondActionButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_electrician_repair_order_detail);
    }

    @Override
    public void onPatrolReportStarted(int state) {
        // Shows a loading dialog that onPatrolReportUpdated and onPatrolReportError dismiss.
        showLoading();
    }

    @Override
    public void onPatrolReportUpdated(int state) {
        dismissLoadingDialog();
        // State 2 follows a successful arrival report: the same item, now at state 2, opens a new
        // instance of this screen with request code 202 and the record editor, and onBackPressed
        // then closes this instance. State 3 sets the item state and closes the screen.
        if (state == 2) {
            repairTaskItem.setState(2);
            RepairElectricianRepairOrderDetailActivity.launch(this.activity, this.repairTaskItem, 202);
            RepairJobRepairRecordEditActivity.start(RepairElectricianRepairOrderDetailActivity.this, this.repairTaskItem, jobDetail.getJobSignUrl());
            onBackPressed();
        } else if (state == 3) {
            repairTaskItem.setState(3);
            onBackPressed();
        }
    }

    @Override
    public void onPatrolReportError(int state, ProtocolException exception) {
        dismissLoadingDialog();
        // The message is shown, but the task state and buttons stay as they were, so the user can
        // retry the same action.
        showSnackbarText(exception.getMessage());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 marks a successful fix in the AMap location API; failed callbacks
            // keep the last good coordinates.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
            }
        }
    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // Content is shown before the null check so that a null response replaces it with the
        // empty view.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        // The countdown to the planned start runs only for states 0 and 1, the same states in
        // which initData shows the countdown row; the second argument is 60 * 1000 = 60000 ms.
        if (response.getState() != null && (response.getState().intValue() == 0
                || response.getState().intValue() == 1)) {
            countDownText.setDeadline(response.getPlanBeginTime(), 60 * 1000);
            countDownText.start();
        }
        // Stored before the views are filled so that click handlers and onBackPressed see the new
        // detail even if the method returns early below.
        jobDetail = response;
        orderNumberText.setText(context.getString(StringRes.order_num_format, response.getWorkNumber() != null ? response.getWorkNumber() : "-"));
        // States 0 and 1 both read as not started in the title, other states use the server's
        // description, and a null state passes null into the title format.
        String stateDesc = response.getState() != null ?
                ((response.getState().intValue() == 0 || response.getState().intValue() == 1) ?
                        getString(StringRes.not_start)
                        : response.getStateDesc())
                : null;
        titleText.setText(getString(StringRes.format_repair_job_detail, stateDesc));
        orderStateText.setText(response.getShowLevelDesc());
        orderStateText.setTextColor(OrderStateColors.getWaitingStateColor(context, response.getLevel()));
        projectNameText.setText(response.getFactoryName() != null ? response.getFactoryName() : "-");
        projectAddressText.setText(response.getFactoryAddress() != null ? response.getFactoryAddress() : "-");
        if (response.getRepairContentVo() != null) {
            // Builds name and phone separated by one space, so "Li" and "138..." give "Li 138...".
            // A phone without a name gives a leading space, and neither gives an empty string.
            StringBuilder concat = new StringBuilder();
            if (response.getRepairContentVo().getConcatUserName() != null) {
                concat.append(response.getRepairContentVo().getConcatUserName());
            }
            if (response.getRepairContentVo().getConcatPhone() != null) {
                concat.append(" ").append(response.getRepairContentVo().getConcatPhone());
            }
            contactPersonText.setText(FormatUtils.valueOrDash(concat.toString()));
        } else {
            contactPersonText.setText("-");
        }
        chargeText.setText(response.getChargeName() != null ? response.getChargeName() : "-");
        if (response.getRepairUsers() != null
                && !response.getRepairUsers().isEmpty()) {
            // The builder starts at the first user so that only later names get a ", " prefix:
            // ["A", "B"] gives "A, B". The list is non-empty here, so the builder is never null
            // after the loop.
            StringBuilder repairUsers = null;
            for (String user : response.getRepairUsers()) {
                if (repairUsers == null) {
                    repairUsers = new StringBuilder();
                    repairUsers.append(user);
                } else {
                    repairUsers.append(", ").append(user);
                }
            }
            repairUserText.setText(repairUsers != null ? repairUsers.toString() : "-");
        } else {
            repairUserText.setText("-");
        }
        // Without repair content the list adapter and sign image are not touched, so on a reload
        // they keep what an earlier response set.
        if (response.getRepairContentVo() == null) {
            return;
        }
        // The adapter always gets a one-item list, because the response carries a single repair
        // content.
        List<RepairContentEntity> contentEntities = new ArrayList<>();
        contentEntities.add(response.getRepairContentVo());
        RepairContentAdapter adapter = new RepairContentAdapter(contentEntities);
        adapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onContentClick(RepairContentEntity contentEntity) {
            }

            @Override
            public void onImagesClick(List<ImagesEntity> images, int position) {
                GalleryActivity.startWithImageEntities(context, images, position);
            }
        });
        contentRecycler.setAdapter(adapter);
        if (response.getJobSignUrl() != null) {
            // Glide is bound to the application context, so the request is not tied to this
            // activity's lifecycle; DATA caches the downloaded source, and dontAnimate shows the
            // image without a fade.
            Glide.with(signImage.getContext().getApplicationContext())
                    .load(response.getJobSignUrl())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(signImage);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ProtocolException exception) {
        // The exception view's retry listener reissues the detail request.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(exception.getLocalizedMessage());
    }

    @Override
    public void onRepairJobDetailStarted() {
        statusLayout.showStatus(StatusType.LOADING);
    }
}
