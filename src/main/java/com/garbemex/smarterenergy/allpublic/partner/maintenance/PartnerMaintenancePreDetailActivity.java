/*
 * Detail screen for one patrol task passed in the "task" extra. Each onResume requests the report
 * through PatrolReportDetailRequest. Its callbacks move the StatusLayout through loading, content,
 * empty or exception, and bind the report into the text views. The action button opens a
 * finished-detail screen for state 3 and a completion form otherwise. The address starts map
 * navigation and the contact dials the phone. On back, if the loaded report's state differs from
 * the task's, the job id and new state are returned as the result.
 */
package com.garbemex.smarterenergy.allpublic.partner.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.action.MaintenanceFormActionActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.complete.MaintenanceFormCompleteActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportDetailInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.ids.FormatUtils;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.map.Coordinate;
import app.map.MapNavigationHelper;
import app.scada.ui.OrderStateColors;
import app.util.ViewUtils;
import app.api.PatrolReportDetailCallback;
import app.api.PatrolReportDetailRequest;
import app.api.PatrolReportUpdateRequest;
import app.api.ProgressCallback;

import java.util.Objects;

public class PartnerMaintenancePreDetailActivity extends MobileBaseActivity
    implements ProgressCallback, PatrolReportDetailCallback {

  public StatusLayout statusLayout;

  public TextView orderNumberView;
  public TextView stateView;
  public TextView projectNameView;
  public TextView projectAddressView;
  public TextView contactView;
  public TextView principalView;
  public TextView checkPersonView;
  public TextView planView;
  public Button actionButton;

  /**
   * Both requests receive the application and this activity as progress and detail callback; they
   * are created in initListeners, so they are null before it runs.
   */
  public PatrolReportUpdateRequest detailPresenter;
  public PatrolReportDetailRequest reportPresenter;

  /**
   * Read from the intent in onCreate; its state is the baseline that onBackPressed compares
   * against.
   */
  public PatrolTaskListResponse.PatrolTaskItem taskItem;

  /**
   * Null until the first non-null load. The address and contact handlers check it for null, and so
   * does onBackPressed.
   */
  public PatrolReportDetailInfoBean reportDetail;

  /**
   * The caller's requestCode comes back with job_id and job_state extras only when the state
   * changed.
   */
  public static void start(Activity activity, PatrolTaskListResponse.PatrolTaskItem task, int requestCode) {
    Intent intent = new Intent(activity,PartnerMaintenancePreDetailActivity.class);
    intent.putExtra("task",task);
    activity.startActivityForResult(intent,requestCode);
  }

  @Override
  public void initLayout() {
    setContentView(LayoutRes2.activity_partner_maintenance_pre_detail);
  }

  @Override
  public void initViews() {
    actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Decides on the state of the task from the list, not on the reloaded report.
        if(taskItem.getState().intValue() == 3) {
          MaintenanceFinishDetailActivity.startWithPartner(activity,false,true,taskItem,1001);
        } else {
          MaintenanceFormCompleteActivity.start(context,taskItem);
        }
      }
    });
    projectAddressView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(reportDetail == null) return;
        // Navigation needs both coordinates. A return of -1 from navigate shows the install prompt
        // string.
        if(reportDetail.getLatitude() != null && reportDetail.getLongitude() != null) {
          int r = MapNavigationHelper.navigate(
              context,
              new Coordinate(reportDetail.getLatitude().doubleValue(),reportDetail.getLongitude().doubleValue()),
              reportDetail.getFactoryAddress());
          if(r == -1) {
            showSnackbarRes(StringRes.please_install_gaode);
          }
        }
      }
    });
    contactView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(reportDetail != null && !TextUtils.isEmpty(reportDetail.getConcatPhone())) {
          ViewUtils.dialPhone(context,reportDetail.getConcatPhone());
        }
      }
    });
    statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
      @Override
      public void onRetry(boolean isHasNet) {
        // Retry repeats the same request as onResume, using the task's job id and work number.
        reportPresenter.sendPatrolReportDetail(taskItem.getJobId(),taskItem.getWorkNumber());
      }
    });
  }

  @Override
  public void initListeners() {
    detailPresenter = new PatrolReportUpdateRequest(app,this,this);
    reportPresenter = new PatrolReportDetailRequest(app,this,this);
  }

  @Override
  public void initData() {
    TextView textTitle = findView(ResourceIds.text_title_bar_title);
    textTitle.setText(StringRes.order_detail);
    View backView = findView(ResourceIds.image_title_bar_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    statusLayout = findView(ResourceIds.layout_status_maintenance_normal_detail);
    // The detail views live inside the StatusLayout's content view, so they are looked up there.
    orderNumberView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_order_number);
    stateView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_state);
    projectNameView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_project_name);
    projectAddressView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_project_address);
    contactView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_contact_person);
    principalView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_principal);
    checkPersonView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_check_person);
    planView = statusLayout.getContentView().findViewById(ResourceIds.text_check_detail_plan);
    actionButton = statusLayout.getContentView().findViewById(ResourceIds.button_acton_view);

  }

  @Override
  public void onPatrolReportDetailLoaded(PatrolReportDetailInfoBean data) {
    // CONTENT is shown first and switched to EMPTY for null data; in that case reportDetail keeps
    // its previous value.
    statusLayout.showStatus(StatusType.CONTENT);
    if(data == null) {
      statusLayout.showStatus(StatusType.EMPTY);
      return;
    }
    reportDetail = data;
    bindReport(data);

  }

  public void bindReport(PatrolReportDetailInfoBean reportDetail) {
    // Each field goes through FormatUtils.valueOrDash; the work number is placed after a fixed
    // label through %1$s.
    orderNumberView.setText(String.format("工单号:%1$s", FormatUtils.valueOrDash(reportDetail.getWorkNumber())));
    projectNameView.setText(FormatUtils.valueOrDash(reportDetail.getFactoryName()));
    projectAddressView.setText(FormatUtils.valueOrDash(reportDetail.getFactoryAddress()));
    // Name and phone are concatenated: name A with phone 555 gives "A 555", phone alone gives "
    // 555", and neither gives an empty string passed to valueOrDash.
    StringBuilder sb = new StringBuilder();
    if(reportDetail.getConcatUserName() != null) {
      sb.append(reportDetail.getConcatUserName());
    }
    if(reportDetail.getConcatPhone() != null) {
      sb.append(" ").append(reportDetail.getConcatPhone());
    }
    contactView.setText(FormatUtils.valueOrDash(sb.toString()));
    principalView.setText(FormatUtils.valueOrDash(reportDetail.getChargeName()));
    // A null or empty list shows "-"; otherwise the names are joined with a list separator.
    if(reportDetail.getPatrolUsers() != null && !reportDetail.getPatrolUsers().isEmpty()) {
      checkPersonView.setText(TextUtils.join("、",reportDetail.getPatrolUsers()));
    } else {
      checkPersonView.setText("-");
    }
    // Begin and end times are each dashed if missing, then joined with a range separator.
    planView.setText(TextUtils.join(" 至 ",new String[]{
        FormatUtils.valueOrDash(reportDetail.getPlanBeginTime()),
        FormatUtils.valueOrDash(reportDetail.getPlanEndTime())
    }));

    setStateText(reportDetail.getState(),reportDetail.getStateDesc());

  }

  /**
   * The description is always set, but the color changes only for a non-null state, so a null
   * state keeps the previous color.
   */
  public final void setStateText(Number state,String stateDesc) {
    stateView.setText(stateDesc);
    if(state == null) return;
    int color = OrderStateColors.getOrderStatusColor(context,state);
    stateView.setTextColor(color);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    // the task has to be known before the base class builds the screen
    taskItem = (PatrolTaskListResponse.PatrolTaskItem) Objects.requireNonNull(getIntent().getParcelableExtra("task"),
            "MaintenanceOrderDetailForNotStartActivity");
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(detailPresenter != null) detailPresenter.notifyCallback();
    if(reportPresenter != null) reportPresenter.notifyCallback();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, including the return from the action screens, so the state shown
    // reflects changes made there.
    reportPresenter.sendPatrolReportDetail(taskItem.getJobId(),taskItem.getWorkNumber());
  }

  @Override
  public void onProgressStarted(int protocolId) {
    showLoading();
  }

  @Override
  public void onProgressFailed(int protocolId, ProtocolException e) {
    dismissLoadingDialog();
    showSnackbarText(e.getMessage());
  }

  @Override
  public void onProgressFinished(int protocolId) {
    dismissLoadingDialog();
    // For protocol 3 the report's state is set to 3 locally, and onBackPressed then returns it as
    // changed. Protocol 0 opens the action form; any other id only hides the loading dialog.
    if(protocolId == 3) {
      //直接修改状态
      reportDetail.setState(3);
      onBackPressed();
    } else if(protocolId == 0) {
      MaintenanceFormActionActivity.start(context,taskItem);
    }
  }

  @Override
  public void onPatrolReportDetailError(ProtocolException e) {
    // The EXCEPTION status is where the retry listener resends the request.
    statusLayout.showStatus(StatusType.EXCEPTION);
    showSnackbarText(e.getMessage());
  }

  @Override
  public void onPatrolReportDetailStarted() {
    // The started callback shows the LOADING status.
    statusLayout.showStatus(StatusType.LOADING);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == RESULT_OK) {
      // A request code 1 result sets the report's state to 2 before leaving, so onBackPressed
      // reports the change.
      if(requestCode == 1) {
        reportDetail.setState(2);
        onBackPressed();
      }
    }
  }

  @Override
  public void onBackPressed() {
    //任务状态变了，需要告知前一个界面
    if(reportDetail != null && taskItem.getState().intValue() != reportDetail.getState().intValue()) {
      // Example: task state 1 and report state 3 return RESULT_OK with job_state 3. Equal states
      // set no result.
      Intent intent = new Intent();
      intent.putExtra("job_id",reportDetail.getJobId().intValue());
      intent.putExtra("job_state",reportDetail.getState().intValue());
      setResult(RESULT_OK,intent);
    }
    super.onBackPressed();
  }
}
