/*
 * Dispatches a repair job for the task item passed in by start. It first loads three parameter
 * lists one after another: principals (type 0), then cars (type 1), then drivers (type 2). The
 * user then picks principals, repair users, an optional car and driver, a planned start time and
 * an urgency, and the dispatch button sends them all in one request. The principal list backs both
 * the principal picker and the repair-user picker. When the request succeeds, the screen sets
 * RESULT_OK and closes; any failed request shows its message in a snackbar.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.RepairEditActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.RepairParamResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;

import app.ids.AppSession;
import app.core.lib.base.R;
import app.ui.dialog.ItemSelectDialog;
import app.ui.dialog.TimeSelectDialog;
import app.api.PatrolReportStatusListener;
import app.api.RepairParamListener;
import app.api.RepairParamRequest;
import app.api.UpdateRepairJobInfoApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements both listener interfaces so that the two request objects built in initListeners
 * report their start, error and result callbacks back to this activity.
 */
public class RepairMonitorRepairJobDispatchActivity extends MobileBaseActivity
        implements PatrolReportStatusListener, RepairParamListener {

    // params
    private RepairTaskListResponse.RepairTaskItem taskItem;

    // Presenters
    private UpdateRepairJobInfoApi dispatchPresenter;
    private RepairParamRequest paramPresenter;

    // Views
    private TextView modifyText;
    private RelativeLayout principalFrame;
    private TextView principalText;
    private RelativeLayout userFrame;
    private TextView userText;
    private RelativeLayout carFrame;
    private TextView carText;
    private RelativeLayout driverFrame;
    private TextView driverText;
    private RelativeLayout planBeginTimeFrame;
    private TextView planBeginTimeText;
    private RelativeLayout urgencyFrame;
    private TextView urgencyText;
    private EditText contentEdit;
    private Button dispatchButton;

    /**
     * Set by the type 0 result and null until then. While it is null or empty, both the principal
     * and the repair-user pickers show a snackbar instead of opening.
     */
    private List<RepairParamResponse> principalList;
    /**
     * Created on the first selection and passed back to the dialog as the current selection, so
     * reopening the picker shows what was chosen before.
     */
    private List<RepairParamResponse> selectedPrincipals;

    /**
     * Holds entries taken from principalList, not from a separate user list; it follows the same
     * lazy creation as selectedPrincipals.
     */
    private List<RepairParamResponse> selectedUsers;

    /**
     * Filled by the type 1 result. It stays null if the chain stops at an earlier error.
     */
    private List<RepairParamResponse> carList;
    /**
     * Optional single choice; if nothing is picked, the dispatch request gets a null car id.
     */
    private RepairParamResponse selectedCar;

    private List<RepairParamResponse> driverList;
    private RepairParamResponse selectedDriver;

    /**
     * Backs the time picker's initial values, but the dispatch request sends planBeginTimeText,
     * which is rewritten whenever this calendar changes.
     */
    private Calendar planCalendar;
    /**
     * Built locally rather than loaded; the two entries have ids 0 and 1, and these ids are
     * matched against the task's level.
     */
    private List<RepairParamResponse> urgencyList;
    private RepairParamResponse selectedUrgency;

    /**
     * The extra key "task_job" must match the key that onCreate reads back.
     */
    public static void start(Activity v, RepairTaskListResponse.RepairTaskItem item) {
        final Intent intent = new Intent(v, RepairMonitorRepairJobDispatchActivity.class);
        intent.putExtra("task_job", item);
        // Request code 4097. The caller gets RESULT_OK back only through onPatrolReportUpdated,
        // which fires after a successful dispatch.
        v.startActivityForResult(intent, 4097);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The task item is read and checked before super.onCreate, so it is already set for
        // anything the base class runs while the activity is created.
        final Intent intent = getIntent();
        taskItem = intent.getParcelableExtra("task_job");
        // Without a task item or its state, creation stops with a NullPointerException.
        if (taskItem == null || taskItem.getState() == null)
            throw new NullPointerException("RepairElectricianRepairOrderDetailActivity bundle or no state");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_repair_monitor_repair_job_dispatch);
    }

    /**
     * Calls setText on urgencyText and planBeginTimeText, so initData must have assigned those
     * views before this runs.
     */
    @Override
    public void initListeners() {
        // Presenter
        dispatchPresenter = new UpdateRepairJobInfoApi(app, this, this);
        paramPresenter = new RepairParamRequest(app, this, this);
        // 紧急程度列表
        urgencyList = new ArrayList<>();
        urgencyList.add(new RepairParamResponse(getString(R.string.ordinary), 0));
        urgencyList.add(new RepairParamResponse(getString(R.string.urgency), 1));
        // 设置选中内容
        if (taskItem.getLevel() == null) {
            // A task with no level defaults to the first entry, id 0.
            selectedUrgency = urgencyList.get(0);
        } else {
            // Compares int values, so a task level of 1 selects the entry with id 1, whatever
            // Number type either side uses.
            for (RepairParamResponse item : urgencyList) {
                if (item.getId().intValue() == taskItem.getLevel().intValue())
                    selectedUrgency = item;
            }
        }
        urgencyText.setText(selectedUrgency.getDesc());

        // 计划开始时间默认为当前时间30分钟后
        planCalendar = Calendar.getInstance();
        planCalendar.add(Calendar.MINUTE, 30);
        // Calendar months start at 0, hence the +1; a calendar month of 2 is shown as 3. The same
        // format string is used again in dateTimeListener.
        planBeginTimeText.setText(String.format(Locale.getDefault(),
                getString(R.string.format_time_day_detail2),
                planCalendar.get(Calendar.YEAR), planCalendar.get(Calendar.MONTH) + 1,
                planCalendar.get(Calendar.DAY_OF_MONTH), planCalendar.get(Calendar.HOUR_OF_DAY),
                planCalendar.get(Calendar.MINUTE), planCalendar.get(Calendar.SECOND)));

        // Starts the parameter chain; the type 0 result in onRepairParamLoaded triggers the type 1
        // request, and so on.
        paramPresenter.loadRepairParamType0(taskItem.getFactoryId(), AppSession.getInstance().getPartnerId());
    }

    @Override
    public void initViews() {
        modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen for the same task item; this screen does not read any
                // result from it.
                RepairEditActivity.start(RepairMonitorRepairJobDispatchActivity.this.context, taskItem);
            }
        });

        principalFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (principalList == null || principalList.isEmpty()) {
                    showSnackbarRes(R.string.no_user_list);
                    return;
                }
                new ItemSelectDialog<>(RepairMonitorRepairJobDispatchActivity.this.context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selected) {
                        // The same list object is cleared and refilled so that the dialog, which
                        // received it as the current selection, sees the new choice.
                        if (selectedPrincipals == null)
                            selectedPrincipals = new ArrayList<>();
                        selectedPrincipals.clear();
                        for (Integer i : selected) {
                            // The dialog reports positions, which are resolved against
                            // principalList; for example, indices {0, 2} add its first and third
                            // entries.
                            selectedPrincipals.add(principalList.get(i));
                        }
                        if (!selectedPrincipals.isEmpty()) {
                            StringBuilder ids = null;
                            // Joins the descriptions with ", ", so picks A and B display as "A,
                            // B". The builder starts null so that no separator comes before the
                            // first name.
                            for (RepairParamResponse item : selectedPrincipals) {
                                if (ids == null) {
                                    ids = new StringBuilder();
                                    ids.append(item.getDesc());
                                } else {
                                    ids.append(", ");
                                    ids.append(item.getDesc());
                                }
                            }
                            principalText.setText(ids.toString());
                        }
                    }
                }, principalList, selectedPrincipals).show();
            }
        });

        userFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (principalList == null || principalList.isEmpty()) {
                    showSnackbarRes(R.string.no_user_list);
                    return;
                }
                new ItemSelectDialog<>(RepairMonitorRepairJobDispatchActivity.this.context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selected) {
                        if (selectedUsers == null)
                            selectedUsers = new ArrayList<>();
                        selectedUsers.clear();
                        for (Integer i : selected) {
                            // Repair users are chosen from principalList, the same list the
                            // principal picker uses.
                            selectedUsers.add(principalList.get(i));
                        }
                        if (!selectedUsers.isEmpty()) {
                            StringBuilder ids = null;
                            for (RepairParamResponse item : selectedUsers) {
                                if (ids == null) {
                                    ids = new StringBuilder();
                                    ids.append(item.getDesc());
                                } else {
                                    ids.append(", ");
                                    ids.append(item.getDesc());
                                }
                            }
                            userText.setText(ids.toString());
                        }
                    }
                }, principalList, selectedUsers).show();
            }
        });

        carFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carList == null || carList.isEmpty()) {
                    showSnackbarRes(R.string.no_car_list);
                    return;
                }
                new ItemSelectDialog<>(RepairMonitorRepairJobDispatchActivity.this.context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selected) {
                        // Only the first index the set yields is used, because of the break. An
                        // empty set keeps the previous car.
                        for (Integer i : selected) {
                            selectedCar = carList.get(i);
                            break;
                        }
                        if (selectedCar != null)
                            carText.setText(selectedCar.getDesc() == null ? "" : selectedCar.getDesc());
                    }
                }, carList, selectedCar).show();
            }
        });

        driverFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driverList == null || driverList.isEmpty()) {
                    showSnackbarRes(R.string.no_driver_list);
                    return;
                }
                new ItemSelectDialog<>(RepairMonitorRepairJobDispatchActivity.this.context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selected) {
                        for (Integer i : selected) {
                            // Same single-choice handling as the car picker: the first index wins,
                            // and an empty set keeps the previous driver.
                            selectedDriver = driverList.get(i);
                            break;
                        }
                        if (selectedDriver != null)
                            driverText.setText(selectedDriver.getDesc() == null ? "" : selectedDriver.getDesc());
                    }
                }, driverList, selectedDriver).show();
            }
        });

        planBeginTimeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = planCalendar.get(Calendar.YEAR);
                // The dialog takes 1-based months, so 1 is added here; dateTimeListener subtracts
                // it again when storing.
                int month = planCalendar.get(Calendar.MONTH) + 1;
                int day = planCalendar.get(Calendar.DAY_OF_MONTH);
                int hour = planCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = planCalendar.get(Calendar.MINUTE);
                int second = planCalendar.get(Calendar.SECOND);
                TimeSelectDialog dialog = new TimeSelectDialog(RepairMonitorRepairJobDispatchActivity.this.context,
                        R.style.NoTitleDialog, dateTimeListener, year, month, day, hour, minute, second);
                dialog.show();
            }
        });

        urgencyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urgencyList == null || urgencyList.isEmpty()) {
                    showSnackbarRes(R.string.no_urgency_degree_list);
                    return;
                }
                new ItemSelectDialog<>(RepairMonitorRepairJobDispatchActivity.this.context, new ItemSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelectionChanged(Set<Integer> selected) {
                        for (Integer i : selected) {
                            // Urgency uses the locally built two-entry list, so the emptiness
                            // check above only guards the case where initListeners has not run
                            // yet.
                            selectedUrgency = urgencyList.get(i);
                            break;
                        }
                        if (selectedUrgency != null)
                            urgencyText.setText(selectedUrgency.getDesc() == null ? "" : selectedUrgency.getDesc());
                    }
                }, urgencyList, selectedUrgency).show();
            }
        });

        // apply repair order
        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Principals and repair users are required and block the request with a snackbar.
                // Car and driver are optional and are sent as null ids.
                if (selectedPrincipals == null || selectedPrincipals.isEmpty()) {
                    showSnackbarRes(R.string.select_principal);
                    return;
                }
                if (selectedUsers == null || selectedUsers.isEmpty()) {
                    showSnackbarRes(R.string.select_repair_user);
                    return;
                }
                // The planned time is sent as the displayed text, so the format_time_day_detail2
                // string sets the format the request receives.
                String time = planBeginTimeText.getText().toString();
                Number carId = selectedCar != null ? selectedCar.getId() : null;
                Number driverId = selectedDriver != null ? selectedDriver.getId() : null;
                // The urgency id is sent as a decimal string, for example "1" for the urgency
                // entry, or null when it has no id. The current session role value goes along with
                // the job id.
                dispatchPresenter.dispatchRepairJob(taskItem.getJobId(), AppSession.getInstance().getRole().getValue(), selectedPrincipals
                        , selectedUsers, carId, driverId, time, contentEdit.getText() != null ? contentEdit.getText().toString()
                        : "", selectedUrgency.getId() != null ? String.valueOf(selectedUrgency.getId().intValue()) : null);
            }
        });
    }

    /**
     * Sets the title bar text and back button, then looks up every view that initListeners and
     * initViews use.
     */
    @Override
    public void initData() {
        ((TextView) findView(R.id.text_title_bar_title)).setText(R.string.repair_dispatch);
        findView(R.id.image_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the title-bar back button through the same path as the system back key.
                RepairMonitorRepairJobDispatchActivity.this.onBackPressed();
            }
        });

        // get views
        modifyText = (TextView) findView(R.id.text_title_bar_modify);
        principalFrame = (RelativeLayout) findView(R.id.frame_repair_principal);
        principalText = (TextView) findView(R.id.text_repair_principal);
        userFrame = (RelativeLayout) findView(R.id.frame_repair_user);
        userText = (TextView) findView(R.id.text_repair_user);
        carFrame = (RelativeLayout) findView(R.id.frame_repair_car);
        carText = (TextView) findView(R.id.text_repair_car);
        driverFrame = (RelativeLayout) findView(R.id.frame_repair_driver);
        driverText = (TextView) findView(R.id.text_repair_driver);
        planBeginTimeFrame = (RelativeLayout) findView(R.id.frame_repair_plan_begin_time);
        planBeginTimeText = (TextView) findView(R.id.text_repair_plan_begin_time);
        urgencyFrame = (RelativeLayout) findView(R.id.frame_urgency_degree);
        urgencyText = (TextView) findView(R.id.text_urgency_degree);
        contentEdit = (EditText) findView(R.id.edit_repair_content);
        dispatchButton = (Button) findView(R.id.button_repair_dispatch);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before initListeners created the dispatch
        // request object.
        if (dispatchPresenter != null)
            dispatchPresenter.notifyCallback();
    }

    @Override
    public void onPatrolReportStarted(int quarter) {
        // This callback marks the start of the dispatch request, so it shows the
        // loading dialog.
        showLoading();
    }

    @Override
    public void onPatrolReportError(int quarter, ProtocolException e) {
        // Closes the loading dialog opened in onPatrolReportStarted before showing the error, so
        // the screen stays usable and the user can retry.
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onPatrolReportUpdated(int quarter) {
        // The result is set before the screen closes, so the caller that used request code 4097
        // receives RESULT_OK.
        setResult(RESULT_OK);
        dismissLoadingDialog();
        onBackPressed();
    }

    @Override
    public void onRepairParamLoaded(int type, List<RepairParamResponse> params) {
        // Each result stores its list and requests the next type, so the three loads never
        // overlap: 0 gives principals, 1 gives cars, and any other type is treated as drivers and
        // ends the chain.
        if (type == 0) {
            this.principalList = params;
            paramPresenter.loadRepairParamType1(taskItem.getFactoryId(), AppSession.getInstance().getPartnerId());
        } else if (type == 1) {
            this.carList = params;
            paramPresenter.loadRepairParamType2(taskItem.getFactoryId(), AppSession.getInstance().getPartnerId());
        } else {
            // Only the last step of the chain closes the loading dialog that the type 0 start
            // opened.
            dismissLoadingDialog();
            this.driverList = params;
        }
    }

    @Override
    public void onRepairParamError(int type, ProtocolException e) {
        // An error at any step ends the chain there, because the next request is made only from
        // onRepairParamLoaded. The lists for later types stay null, so their pickers show
        // snackbars.
        dismissLoadingDialog();
        showSnackbarText(e.getMessage());
    }

    @Override
    public void onRepairParamStarted(int type) {
        if (type == 0) // loading starts with the first parameter request
            showLoading();
    }

    /**
     * Receives 1-based months from TimeSelectDialog and stores them 0-based; picking month 3
     * stores 2 in the calendar.
     */
    private TimeSelectDialog.TimeSelectListener dateTimeListener = new TimeSelectDialog.TimeSelectListener() {
        @Override
        public void onTimeSelected(int year, int month, int day, int hour, int minute, int second) {
            planCalendar.set(Calendar.YEAR, year);
            planCalendar.set(Calendar.MONTH, month - 1);
            planCalendar.set(Calendar.DAY_OF_MONTH, day);
            planCalendar.set(Calendar.HOUR_OF_DAY, hour);
            planCalendar.set(Calendar.MINUTE, minute);
            planCalendar.set(Calendar.SECOND, second);
            // The label is rewritten with the picked values, and because the dispatch request
            // sends this label, this is what makes the new time take effect.
            planBeginTimeText.setText(getString(R.string.format_time_day_detail2, year, month, day, hour, minute, second));
        }

        @Override
        public void onDismiss() {

        }
    };
}
