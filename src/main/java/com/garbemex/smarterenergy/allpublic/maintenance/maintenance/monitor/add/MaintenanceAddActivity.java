/*
 * Screen for creating a maintenance order: the user picks a project, one or more check persons,
 * one maintenance table and a planned start and end time, then submits them to the server. Loading
 * is chained. initListeners requests the current user's personal info. Its callback fills the
 * principal name and requests templates and users for the session's current project, or without
 * one. That second callback fills the project, template and user lists and preselects defaults.
 * Picking another project clears the choices and reloads the lists for it, and a successful save
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.monitor.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.DescBean;
import com.garbemex.smarterenergy.protocols.bean.response.LoadPatrolTemplateAndUserListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PersonalInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.SavePatrolReportResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.ids.AppSession;
import app.core.module.common.LayoutRes;
import app.ids.ResStyle;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.scada.ui.ToastUtil;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.SearchDialog;
import app.ui.dialog.TimeSelectDialog;
import app.util.Converter;
import app.util.DateUtils;
import app.util.ListUtils;
import app.api.PatrolTemplateUserCallback;
import app.api.PatrolTemplateUserRequest;
import app.api.PersonalInfoListener;
import app.api.PersonalInfoTask;
import app.api.SavePatrolReportCallback;
import app.api.PatrolReportSaveRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Acts as the callback for all three requests it creates, so their start, success and failure
 * methods below run on this screen.
 */
public class MaintenanceAddActivity extends MobileBaseActivity
        implements PersonalInfoListener, PatrolTemplateUserCallback, SavePatrolReportCallback {

  public TextView projectNameView;
  public TextView principalView;
  public TextView checkPersonView;
  public TextView maintenanceTableView;
  public TextView planStartTimeView;
  public TextView planEndTimeView;
  public Button submitButton;

  /**
   * Built from the factory list of the latest template/user response; it is null until that
   * arrives, which the project click handler reports as having no list.
   */
  public List<ProjectListResponse> projectList;
  public List<DescBean> templateList;
  /**
   * Server user list with the current user appended at the end; indices from the check-person
   * dialog index into it.
   */
  public List<DescBean> userList;
  public ProjectListResponse selectedProject;
  /**
   * Either null or a freshly built list; each dialog selection replaces it whole rather than
   * editing it.
   */
  public List<DescBean> checkPersons;
  public DescBean selectedTable;
  /**
   * Created in initListeners; the time and submit handlers read these without null checks, so they
   * must exist before any click.
   */
  public Calendar startCalendar;
  public Calendar endCalendar;

  /**
   * Created in initListeners; onDestroy notifies each one that exists.
   */
  public PersonalInfoTask factoryPresenter;
  public PatrolTemplateUserRequest personalInfoPresenter;
  public PatrolReportSaveRequest submitPresenter;


  /**
   * Starts the screen for a result with request code 4098. The context must be an Activity or the
   * cast throws ClassCastException.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, MaintenanceAddActivity.class);
    ((Activity) context).startActivityForResult(intent, 4098);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void initLayout() {
    setContentView(LayoutRes.activity_maintenance_add);
  }

  @Override
  public void initData() {
    ((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.add_maintenance_order);
    findView(ResourceIds.image_title_bar_back).setOnClickListener(v -> onBackPressed());
    projectNameView = (TextView) findView(ResourceIds.text_project_name);
    principalView = (TextView) findView(ResourceIds.text_principal);
    checkPersonView = (TextView) findView(ResourceIds.text_check_person);
    maintenanceTableView = (TextView) findView(ResourceIds.text_maintenance_table);
    planStartTimeView = (TextView) findView(ResourceIds.text_plan_start_time);
    planEndTimeView = (TextView) findView(ResourceIds.text_plan_end_time);
    submitButton = (Button) findView(ResourceIds.button_submit);
  }

  @Override
  public void initViews() {
    projectNameView.setOnClickListener(v -> {
      if (projectList == null || projectList.isEmpty()) {
        showSnackbarRes(StringRes.no_project_list);
        return;
      }
      SearchDialog.OnItemSelectedListener listener = new
              SearchDialog.OnItemSelectedListener<ProjectListResponse>() {
                @Override
                public void onItemSelected(ProjectListResponse select) {
                  selectedProject = select;
                  if (selectedProject != null) {
                    projectNameView.setText(selectedProject.getDisplayName());
                    // Selections belong to the previous project; clear them and reload the lists
                    checkPersons = null;
                    selectedTable = null;
                    templateList = null;
                    userList = null;
                    showSelections();
                    // Reloads using the chosen project's factory id; the new response also
                    // replaces projectList and preselects the first table and user again.
                    personalInfoPresenter.sendPatrolTemplateUserFor(selectedProject.getFactoryId());
                  }
                }
              };
      SearchDialog dialog = new SearchDialog(context, listener,projectList, selectedProject);
      dialog.show();
    });

    checkPersonView.setOnClickListener(v -> {
      if (ListUtils.isEmpty(userList)) {
        showSnackbarRes(StringRes.no_patrol_users_list);
        return;
      }
      ItemSelectDialog.OnSelectListener listener = new ItemSelectDialog.OnSelectListener() {
        @Override
        public void onSelectionChanged(Set<Integer> indices) {
          // Rebuilt from the chosen indices each time, so deselected people drop out; an empty set
          // gives an empty list, which submit refuses.
          checkPersons = new ArrayList<>();
          for (Integer index : indices) {
            checkPersons.add(userList.get(index));
          }
          showSelections();
        }
      };

      ItemSelectDialog dialog = new ItemSelectDialog(context, listener, false, userList, checkPersons);
      dialog.show();
    });

    maintenanceTableView.setOnClickListener(v -> {
      if (ListUtils.isEmpty(templateList)) {
        showSnackbarRes(StringRes.no_patrol_table_list);
        return;
      }
      ItemSelectDialog.OnSelectListener listener = new ItemSelectDialog.OnSelectListener() {
        @Override
        public void onSelectionChanged(Set<Integer> indices) {
          // Only the first index is used; an empty set leaves the previous table in place.
          Iterator<Integer> iterator = indices.iterator();
          if (iterator.hasNext()) {
            int index = iterator.next();
            selectedTable = templateList.get(index);
          }
          showSelections();
        }
      };
      ItemSelectDialog dialog = new ItemSelectDialog(context, listener, templateList, selectedTable);
      dialog.show();
    });

    planStartTimeView.setOnClickListener(v -> {
      TimeSelectDialog.TimeSelectListener listener = new TimeSelectDialog.TimeSelectListener() {

        @Override
        public void onTimeSelected(int year, int month, int dayOfMonth, int hour, int minute, int second) {
          startCalendar.set(Calendar.YEAR, year);
          // The dialog works with months 1 to 12 while Calendar.MONTH is 0-based, so a chosen
          // month 3 (March) is stored as 2.
          startCalendar.set(Calendar.MONTH, month - 1);
          startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          startCalendar.set(Calendar.HOUR_OF_DAY, hour);
          startCalendar.set(Calendar.MINUTE, minute);
          startCalendar.set(Calendar.SECOND, second);

          updateTimeViews();
        }

        @Override
        public void onDismiss() {
        }
      };

      int year = startCalendar.get(Calendar.YEAR);
      // Converted back to 1-based for the dialog, e.g. Calendar.MONTH 11 (December) is passed as
      // 12.
      int month = startCalendar.get(Calendar.MONTH) + 1;
      int dayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
      int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
      int minute = startCalendar.get(Calendar.MINUTE);
      int second = startCalendar.get(Calendar.SECOND);

      TimeSelectDialog dialog = new TimeSelectDialog(context, ResStyle.NoTitleDialog, listener, year, month, dayOfMonth, hour, minute, second);
      dialog.show();
    });

    planEndTimeView.setOnClickListener(v -> {
      TimeSelectDialog.TimeSelectListener listener = new TimeSelectDialog.TimeSelectListener() {

        @Override
        public void onTimeSelected(int year, int month, int dayOfMonth, int hour, int minute, int second) {
          endCalendar.set(Calendar.YEAR, year);
          // Same 1-based to 0-based shift as for the start time.
          endCalendar.set(Calendar.MONTH, month - 1);
          endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          endCalendar.set(Calendar.HOUR_OF_DAY, hour);
          endCalendar.set(Calendar.MINUTE, minute);
          endCalendar.set(Calendar.SECOND, second);

          updateTimeViews();
        }

        @Override
        public void onDismiss() {
        }
      };

      int year = endCalendar.get(Calendar.YEAR);
      int month = endCalendar.get(Calendar.MONTH) + 1;
      int dayOfMonth = endCalendar.get(Calendar.DAY_OF_MONTH);
      int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
      int minute = endCalendar.get(Calendar.MINUTE);
      int second = endCalendar.get(Calendar.SECOND);

      TimeSelectDialog dialog = new TimeSelectDialog(context, ResStyle.NoTitleDialog, listener, year, month, dayOfMonth, hour, minute, second);
      dialog.show();
    });

    submitButton.setOnClickListener(v -> {
      // Checks run in this order and stop at the first missing choice; the times need no check
      // since both calendars start filled.
      if (selectedProject == null) {
        showSnackbarRes(StringRes.please_select_project);
        return;
      }

      if (ListUtils.isEmpty(checkPersons)) {
        showSnackbarRes(StringRes.please_choose_check_person);
        return;
      }

      if (selectedTable == null) {
        showSnackbarRes(StringRes.please_choose_maintenance_table);
        return;
      }

      submitPresenter.sendSavePatrolReport(
              selectedProject.getFactoryId(),
              AppSession.getInstance().getUserId(),
              ListUtils.map(checkPersons, new Converter<DescBean, Integer>() {
                @Override
                public Integer apply(DescBean descBean) {
                  return descBean.getId();
                }
              }),
              selectedTable.getId(),
              DateUtils.formatDateTime(startCalendar),
              DateUtils.formatDateTime(endCalendar));
    });
  }

  @Override
  public void initListeners() {
    // Start defaults to now and end to the same moment one day later, e.g. 10:30 today to 10:30
    // tomorrow.
    startCalendar = Calendar.getInstance();
    endCalendar = Calendar.getInstance();
    endCalendar.add(Calendar.DAY_OF_MONTH, 1);

    updateTimeViews();

    personalInfoPresenter = new PatrolTemplateUserRequest(app, this, this);
    submitPresenter = new PatrolReportSaveRequest(app, this, this);

    factoryPresenter = new PersonalInfoTask(app, this, this);
    // Starts the load chain. Within this class the template/user request is only sent from
    // onPersonalInfoLoaded or after a project pick, and picking needs projectList, so if this
    // request fails the lists stay null.
    factoryPresenter.requestPersonalInfo(AppSession.getInstance().getUserId());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null checks cover the case where initListeners has not yet created the requests.
    if (factoryPresenter != null) {
      factoryPresenter.notifyCallback();
    }
    if (personalInfoPresenter != null) {
      personalInfoPresenter.notifyCallback();
    }
    if (submitPresenter != null) {
      submitPresenter.notifyCallback();
    }
  }

  @Override
  public void onPatrolTemplateUserStarted() {
    // All three requests share one loading indicator; each of their success and failure callbacks
    // dismisses it.
    showLoading();
  }

  @Override
  public void onPersonalInfoStart() {
    showLoading();
  }

  @Override
  public void onSavePatrolReportStarted() {
    showLoading();
  }

  @Override
  public void onPatrolTemplateUserLoaded(LoadPatrolTemplateAndUserListResponse resp) {
    dismissLoadingDialog();
    if (resp != null) {
      // Each factory entry becomes a project whose name is its desc and whose id is its id.
      projectList = ListUtils.map(resp.getFactoryList(), new Converter<DescBean, ProjectListResponse>() {
        @Override
        public ProjectListResponse apply(DescBean bean) {
          return new ProjectListResponse(bean.getDesc(), bean.getId());
        }
      });

      templateList = resp.getPatrolTemplateList();
      userList = resp.getPatrolUserList();
      // The current user is offered as a check person as well
      userList.add(new DescBean(principalView.getText().toString(), AppSession.getInstance().getUserId()));
      // Defaults are set only when templates exist. userList.get(0) cannot fail here because the
      // current user was just appended, so with an empty server user list the current user becomes
      // the default check person.
      if (!ListUtils.isEmpty(templateList)) {
        selectedTable = templateList.get(0);
        checkPersons = new ArrayList<>();
        checkPersons.add(userList.get(0));
        showSelections();
      }
    }
  }

  @Override
  public void onPatrolTemplateUserFailed(ProtocolException e) {
    // Clears only the indicator; the lists keep their previous values, which may be null.
    dismissLoadingDialog();
  }

  @Override
  public void onError(ProtocolException error) {
    // Shows the person query error message after hiding the indicator.
    dismissLoadingDialog();
    showSnackbarRes(StringRes.msg_query_person_error);
  }

  @Override
  public void onPersonalInfoLoaded(PersonalInfoResponse response) {
    dismissLoadingDialog();
    if (response != null) {
      // A null name leaves the principal view as it was, and that text is later used as the
      // current user's name in userList.
      if (response.getName() != null) {
        principalView.setText(response.getName());
      }
    }

    UserProjectResponse.ProjectsBean bean = AppSession.getInstance().getCurrentProject();
    // With a current project in the session, the lists load for its id and it is preselected;
    // otherwise the parameterless request is sent and no project is preselected.
    if (bean != null) {
      personalInfoPresenter.sendPatrolTemplateUserFor(bean.getProjectId());
      selectedProject = new ProjectListResponse(bean.getDisplayName(), bean.getProjectId());
      projectNameView.setText(selectedProject.getDisplayName());
    }else {
      personalInfoPresenter.sendPatrolTemplateUser();
    }
  }

  @Override
  public void onSavePatrolReportError(ProtocolException e) {
    // Only hides the indicator; the screen stays open and keeps its choices, so the user can
    // submit again.
    dismissLoadingDialog();
  }

  @Override
  public void onSavePatrolReportLoaded(SavePatrolReportResponse response) {
    dismissLoadingDialog();
    ToastUtil.showLong(StringRes.add_success);
    // Gives the caller of launch RESULT_OK for request code 4098 before closing.
    setResult(Activity.RESULT_OK);
    finish();
  }

  public final void showSelections() {
    maintenanceTableView.setText(selectedTable != null ? selectedTable.getDesc() : "");
    // TextUtils.join uses each DescBean's toString, so the shown names depend on that method; a
    // null list shows an empty string.
    checkPersonView.setText(checkPersons != null ? TextUtils.join(",", checkPersons) : "");
  }

  public final void updateTimeViews() {
    // Uses the same formatting as the submitted times, so the shown values match what submit
    // sends.
    planStartTimeView.setText(DateUtils.formatDateTime(startCalendar));
    planEndTimeView.setText(DateUtils.formatDateTime(endCalendar));
  }
}
