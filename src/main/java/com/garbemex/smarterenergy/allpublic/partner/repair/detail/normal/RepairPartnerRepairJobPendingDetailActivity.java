/*
 * Shows one repair job's details for a partner and reports back to the caller when the job's state
 * has changed. The launching task item arrives as an intent extra, and each resume asks
 * detailPresenter for the job detail by the item's job id and work number. The detail presenter's
 * callbacks move statusLayout through loading, exception, empty and content states and fill the
 * views. The click handlers for dialing, navigation and images act on the stored jobDetail. On
 * leaving, onBackPressed compares the task item's state with the fetched detail's state to decide
 * whether to return RESULT_OK.
 */
package com.garbemex.smarterenergy.allpublic.partner.repair.detail.normal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.gallery.GalleryActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ImagesEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairContentEntity;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobDetailResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.repair.detail.RepairContentAdapter;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.api.PatrolReportStatusListener;
import app.api.RepairJobDetailApi;
import app.api.RepairJobDetailListener2;
import app.api.UpdateRepairJobInfoApi;

import java.util.ArrayList;
import java.util.List;

public class RepairPartnerRepairJobPendingDetailActivity extends MobileBaseActivity implements RepairJobDetailListener2, PatrolReportStatusListener {
    /**
     * Item passed in by the caller; its state is the baseline compared in onBackPressed, and
     * result callbacks overwrite it before leaving.
     */
    public RepairTaskListResponse.RepairTaskItem taskItem;

    public RepairJobDetailApi detailPresenter;
    public UpdateRepairJobInfoApi actionPresenter;

    /**
     * Last successful detail response; it stays null until onSuccess runs with a non-null
     * response, so every handler that reads it checks for null first.
     */
    public RepairJobDetailResponse jobDetail;

    public StatusLayout statusLayout;
    public TextView titleView;
    public TextView orderNumberView;
    public TextView orderStateView;
    public TextView projectNameView;
    public TextView projectAddressView;
    public TextView repairManView;
    public RecyclerView contentRecycler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read before super.onCreate, so the base setup that runs from there can
        // already use taskItem.
        taskItem = intent.getParcelableExtra("task_job");
        // A missing item or a null state fails fast here, because onResume, the retry handler and
        // onBackPressed dereference it without checking.
        if (taskItem == null || taskItem.getState() == null) {
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either presenter may still be null if setup never reached initListeners, hence the
        // separate null checks.
        if (detailPresenter != null) detailPresenter.notifyCallback();
        if (actionPresenter != null) actionPresenter.notifyCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume rather than once, so returning from a child screen reloads the
        // detail; detailPresenter must already have been created in initListeners.
        detailPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for this fixed request code counts; the item's state is set to
        // 1 and onBackPressed then compares it with jobDetail's state, for example a fetched state
        // of 0 gives a result with job_state 0.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            taskItem.setState(1);
            onBackPressed();
        }
    }

    /**
     * Passes the item as a parcelable extra under the same "task_job" key that onCreate reads.
     */
    public static void launchForResult(Activity activity, RepairTaskListResponse.RepairTaskItem taskItem, int requestCode) {
        Intent intent = new Intent(activity, RepairPartnerRepairJobPendingDetailActivity.class);
        intent.putExtra("task_job", taskItem);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_repair_partner_repair_job_pending_detail);
    }

    @Override
    public void initViews() {
        // Dials only when a detail with a non-empty contact phone has loaded; taps before that do
        // nothing.
        repairManView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail == null || jobDetail.getRepairContentVo() == null) return;
                if (TextUtils.isEmpty(jobDetail.getRepairContentVo().getConcatPhone())) return;
                ViewUtils.dialPhone(context, jobDetail.getRepairContentVo().getConcatPhone());
            }
        });

        projectAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail == null) return;
                if (jobDetail.getRepairContentVo() == null) return;
                if (jobDetail.getRepairContentVo().getLatitude() == null) return;
                if (jobDetail.getRepairContentVo().getLongitude() == null) return;
                // Navigation needs both coordinates present; a return value of -1 from the helper
                // leads to the snackbar message instead.
                if (MapNavigationHelper.navigate(context,
                        new Coordinate(jobDetail.getRepairContentVo().getLatitude(), jobDetail.getRepairContentVo().getLongitude()),
                        jobDetail.getFactoryAddress()) == -1) {
                    showSnackbarRes(StringRes.please_install_gaode);
                }
            }
        });

        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean retryMenu) {
                // The content view is shown before the request is sent again. onRepairJobDetailStarted then
                // switches the layout to the loading state.
                statusLayout.showStatus(StatusType.CONTENT);
                detailPresenter.requestRepairJobDetail(taskItem.getJobId(), taskItem.getWorkNumber());
            }
        });
    }

    @Override
    public void initListeners() {
        // Both presenters receive this activity twice, once as context and once as the listener
        // for their callbacks.
        detailPresenter = new RepairJobDetailApi(app, this, this);
        actionPresenter = new UpdateRepairJobInfoApi(app, this, this);
    }

    @Override
    public void initData() {
        titleView = (TextView) findView(ResourceIds.text_title_bar_title);
        titleView.setText(StringRes.repair_job_detail);
        findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        statusLayout = (StatusLayout) findView(ResourceIds.layout_status_content_repair_monitor_repair_job_pending_detail);
        // The fields inside the status layout are looked up through its content view rather than
        // the activity root.
        orderNumberView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_number);
        orderStateView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_order_state);
        projectNameView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_name);
        projectAddressView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_project_address);
        repairManView = (TextView) statusLayout.getContentView().findViewById(ResourceIds.text_repair_job_detail_repair_man);
        contentRecycler = (RecyclerView) statusLayout.getContentView().findViewById(ResourceIds.recycler_repair_job_detail_content);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    public void onBackPressed() {
        // A result is set only when both states are known and differ; otherwise the caller gets
        // whatever result was set before, if any.
        if (jobDetail != null) {
            if (taskItem.getState() != null && jobDetail.getState() != null) {
                if (taskItem.getState().intValue() != jobDetail.getState().intValue()) {
                    Intent intent = new Intent();
                    // getJobId is unboxed here, so this path relies on a fetched detail always
                    // carrying a job id.
                    intent.putExtra("job_id", jobDetail.getJobId().intValue());
                    intent.putExtra("job_state", jobDetail.getState().intValue());
                    setResult(RESULT_OK, intent);
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPatrolReportStarted(int requestCode) {
        showLoading();
    }

    @Override
    public void onPatrolReportError(int requestCode, ProtocolException e) {
        dismissLoadingDialog();
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onPatrolReportUpdated(int requestCode) {
        dismissLoadingDialog();
        // Only request code 0 marks the item as -1 and leaves; other codes just close the loading
        // dialog.
        if (requestCode == 0) {
            taskItem.setState(-1);
            onBackPressed();
        }
    }

    @Override
    public void onRepairJobDetailStarted() {
        // onRepairJobDetailStarted shows the loading state, not the content.
        statusLayout.showStatus(StatusType.LOADING);
    }

    @Override
    public void onError(ProtocolException e) {
        // The exception state is where the retry listener in initViews can send the request again.
        statusLayout.showStatus(StatusType.EXCEPTION);
        showSnackbarText(e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(RepairJobDetailResponse response) {
        // Content is shown first and then replaced by the empty state when the response is null,
        // leaving jobDetail and the views as they were.
        statusLayout.showStatus(StatusType.CONTENT);
        if (response == null) {
            statusLayout.showStatus(StatusType.EMPTY);
            return;
        }
        jobDetail = response;
        orderNumberView.setText(context.getString(StringRes.order_num_format, response.getWorkNumber() != null ? response.getWorkNumber() : "-"));
        titleView.setText(getString(StringRes.format_repair_job_detail, response.getStateDesc()));
        orderStateView.setText(response.getShowLevelDesc());
        orderStateView.setTextColor(OrderStateColors.getWaitingStateColor(context, response.getLevel()));
        projectNameView.setText(response.getFactoryName() != null ? response.getFactoryName() : "-");
        projectAddressView.setText(response.getFactoryAddress() != null ? response.getFactoryAddress() : "-");
        if (response.getRepairContentVo() != null) {
            // Joins name and phone with a space; with no name the text starts with the space, for
            // example " 123", and with neither the empty string goes to valueOrDash.
            StringBuilder sb = new StringBuilder();
            if (response.getRepairContentVo().getConcatUserName() != null) {
                sb.append(response.getRepairContentVo().getConcatUserName());
            }
            if (response.getRepairContentVo().getConcatPhone() != null) {
                sb.append(" ").append(response.getRepairContentVo().getConcatPhone());
            }
            repairManView.setText(FormatUtils.valueOrDash(sb.toString()));
        } else {
            repairManView.setText("-");
        }
        List<RepairContentEntity> repairContentList = new ArrayList<>();
        // The adapter always gets a one-element list holding the response's repair content entity.
        repairContentList.add(response.getRepairContentVo());
        RepairContentAdapter adapter = new RepairContentAdapter(repairContentList);
        adapter.setListener(new RepairContentAdapter.OnRepairContentActionListener() {
            @Override
            public void onImagesClick(List<ImagesEntity> images, int index) {
                GalleryActivity.startWithImageEntities(context, images, index);
            }

            @Override
            public void onContentClick(RepairContentEntity content) {
            }
        });
        contentRecycler.setAdapter(adapter);
    }

}
