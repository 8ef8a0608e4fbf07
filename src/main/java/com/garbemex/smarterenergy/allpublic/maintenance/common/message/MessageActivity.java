/*
 * Shows a paged list of the user's messages and, when one is tapped, fetches that job's summary
 * and opens a detail screen chosen from the session's user type, the job source and the job state.
 * The list API reports to the onUserMessages callbacks, which fill the adapter, switch the status
 * layout between content, empty and exception, and turn load-more on or off. The summary API
 * reports to the onRepairSummary callbacks, which hand the response to one of four open methods
 * that each build a task item and launch a screen with request code 455. Both APIs are made in
 * initListeners; the views they update are looked up in initData.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.common.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceFinishDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenancedetail.MaintenanceNormalDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.common.RepairJobCompletedDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairAlreadyDispatch95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairFinish95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairOrderPending95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.detail95598.RepairElectricianRepairRushRepair95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.electrician.urgentlyorder.orderdetail.normal.RepairElectricianRepairOrderDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorJobRushRepairDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.detail95598.RepairMonitorRepairJobPendingDetail95598Activity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobDoingDetailActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.repair.monitor.repairmanagement.detail.normal.RepairMonitorRepairJobPendingDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairJobSummaryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskList95598Response;
import com.garbemex.smarterenergy.protocols.bean.response.RepairTaskListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserMessageListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import ui.message.adapter.MessageAdapter;
import app.api.GetUserMessageListApi;
import app.api.RepairJobSummaryCall;
import app.api.RepairJobSummaryListener;
import app.api.UserMessageListener;

public class MessageActivity extends MobileBaseActivity implements UserMessageListener, RepairJobSummaryListener {

    /**
     * Wraps the list; it shows content, the empty view, or the exception view with a retry action.
     */
    public StatusLayout statusLayout;

    public ImageView backButton;

    public SmartRefreshLayout refreshLayout;

    public MessageAdapter messageAdapter;

    public GetUserMessageListApi repairPresenter;

    /**
     * Fetches the summary of a tapped message's job; its results arrive in the onRepairSummary
     * callbacks.
     */
    public RepairJobSummaryCall messagePresenter;

    /**
     * Page number of the last list response received; it stays 0 until a page arrives, and
     * onUserMessagesError uses that to tell a first load from a later one.
     */
    public int pageNo;
    /**
     * Read from the "userType" extra in readUserType and sent with every list request.
     */
    public int userType;

    /**
     * Puts the value under the same "userType" key that readUserType requires; without that extra
     * onCreate throws.
     */
    public static Intent createIntent(Context context, int userType) {
        Intent i = new Intent(context, MessageActivity.class);
        i.putExtra("userType", userType);
        return i;
    }

    public static void start(Context context, int userType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    /**
     * Created with the activity but reads messagePresenter only when a tap happens, so a tap
     * before initListeners has run would find it null.
     */
    public MessageAdapter.MessageClickListener itemClickListener = new MessageAdapter.MessageClickListener() {
        @Override
        public void onMessageClick(UserMessageListResponse.ListsBean messageInfo) {
            messagePresenter.queryRepairJobSummary(messageInfo.getJobId());
        }
    };

    /**
     * Load-more stays on only while pages remain: page 2 of 3 enables it, page 3 of 3 or a null
     * response disables it.
     */
    public final void updateLoadMoreState(UserMessageListResponse pageInfo) {
        boolean canLoadMore = pageInfo != null && pageInfo.getPageNo() < pageInfo.getTotalPage();
        // SmartRefreshLayout has no getter for the flag, so it is written every time.
        refreshLayout.setEnableLoadMore(canLoadMore);
    }

    @Override
    public void onUserMessagesLoaded(UserMessageListResponse pageInfo) {
        // A null response returns without stopping the refresh or load-more indicator.
        if (pageInfo == null) return;
        // Only an empty first page shows the empty view; an empty later page keeps the content
        // already shown.
        if (pageInfo.getPageNo() == 1 && (pageInfo.getLists() == null || pageInfo.getLists().isEmpty())) {
            statusLayout.showStatus(StatusType.EMPTY);
        } else {
            statusLayout.showStatus(StatusType.CONTENT);
        }
        // Taking pageNo from the response, not the request, makes loadNextPage ask for the page
        // after the one actually received.
        pageNo = pageInfo.getPageNo();
        // Page 1 replaces the adapter's list, so a pull-to-refresh drops older pages; later pages
        // are appended.
        if (pageNo == 1) {
            messageAdapter.setMessages(pageInfo.getLists());
            refreshLayout.finishRefresh();
        } else {
            messageAdapter.addMessages(pageInfo.getLists());
            refreshLayout.finishLoadMore();
        }
        updateLoadMoreState(pageInfo);
    }

    @Override
    public void onUserMessagesStarted() {

    }

    @Override
    public void onUserMessagesError(ProtocolException e) {
        // Both indicators are stopped because the error does not say whether a refresh or a
        // load-more failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The exception view appears only when no page has ever loaded; after that a failure keeps
        // the current list on screen.
        if (pageNo == 0) {
            statusLayout.showStatus(StatusType.EXCEPTION);
        }
    }

    /**
     * Throws IllegalStateException when the intent has no extras or no "userType" key; the message
     * text does not name the key it checks.
     */
    public final void readUserType() {
        Bundle args = null;
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }
        if (args == null) {
            throw new IllegalStateException("intent cannot find pushTypeKey");
        }
        if (args.containsKey("userType")) {
            userType = args.getInt("userType");
        } else {
            throw new IllegalStateException("intent cannot find pushTypeKey");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a missing extra throws before any base-class setup.
        readUserType();
        super.onCreate(savedInstanceState);
        // With no user id in the session the login screen is opened by class name and this
        // activity finishes.
        if (AppSession.getInstance().getUserId() == null) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), "com.garbemex.smarterenergy.home.login.LoginActivity");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both API objects are detached on destroy so their callbacks no longer reach this
        // finished activity; initListeners, which makes them, does not run when the app restarts
        // here after being killed.
        if (repairPresenter != null) {
            repairPresenter.notifyCallback();
            messagePresenter.notifyCallback();
        }
    }

    /**
     * The loading indicator shown here is dismissed by onRepairSummaryFailed or
     * onRepairSummaryLoaded.
     */
    @Override
    public void onRepairSummaryStarted() {
        showLoading();
    }

    @Override
    public void onRepairSummaryFailed(ProtocolException exception) {
        dismissLoadingDialog();
        showSnackbarRes(StringRes.obtain_repair_job_error);
    }

    /**
     * Copies four summary fields into a patrol task item; a null job id or state returns without
     * opening anything. State 3 or 5 opens the finished-detail screen, any other state opens the
     * normal one. Differs from openOtherMaintenanceDetail only in passing true instead of false.
     */
    public final void openOwnMaintenanceDetail(RepairJobSummaryResponse response) {
        PatrolTaskListResponse.PatrolTaskItem patrolTask = new PatrolTaskListResponse.PatrolTaskItem();
        patrolTask.setJobId(response.getJobId());
        patrolTask.setWorkNumber(response.getWorkNumber());
        patrolTask.setState(response.getState());
        patrolTask.setFactoryId(response.getFactoryId());
        if (patrolTask.getJobId() == null || patrolTask.getState() == null) return;
        if (patrolTask.getState().intValue() == 3
                || patrolTask.getState().intValue() == 5) {
            MaintenanceFinishDetailActivity.start(activity, true, patrolTask, 455);
        } else {
            MaintenanceNormalDetailActivity.launch(activity, true, patrolTask, 455);
        }
    }

    /**
     * Same mapping as openOwnMaintenanceDetail but passes false as the screens' boolean argument.
     */
    public final void openOtherMaintenanceDetail(RepairJobSummaryResponse response) {
        PatrolTaskListResponse.PatrolTaskItem patrolTask = new PatrolTaskListResponse.PatrolTaskItem();
        patrolTask.setJobId(response.getJobId());
        patrolTask.setWorkNumber(response.getWorkNumber());
        patrolTask.setState(response.getState());
        patrolTask.setFactoryId(response.getFactoryId());
        if (patrolTask.getJobId() == null || patrolTask.getState() == null) return;
        if (patrolTask.getState().intValue() == 3
                || patrolTask.getState().intValue() == 5) {
            MaintenanceFinishDetailActivity.start(activity, false, patrolTask, 455);
        } else {
            MaintenanceNormalDetailActivity.launch(activity, false, patrolTask, 455);
        }
    }

    //维修电工打开维修详情
    public final void openElectricianRepairDetail(RepairJobSummaryResponse response) {
        // A jobFrom of 4 builds a 95598 task item, which unlike the other item also carries the
        // level; a null jobFrom takes the other branch.
        if (response.getJobFrom() != null && response.getJobFrom().intValue() == 4) {
            RepairTaskList95598Response.RepairTaskItem task = new RepairTaskList95598Response.RepairTaskItem();
            task.setJobId(response.getJobId());
            task.setWorkNumber(response.getWorkNumber());
            task.setLevel(response.getLevel());
            task.setState(response.getState());
            task.setFactoryId(response.getFactoryId());
            // The state is unboxed for the switch; state 4 and any value not listed fall through
            // to the finish screen, so state 7, for example, opens it too.
            switch (task.getState()) {
                case 2: // 待处理
                    RepairElectricianRepairOrderPending95598Activity.launchForResult(activity, task, 455);
                    break;
                case 1: // 已调派
                    RepairElectricianRepairAlreadyDispatch95598Activity.launch(activity, task, 455);
                    break;
                case 3: // 抢修中
                    RepairElectricianRepairRushRepair95598Activity.start(activity, task, 455);
                    break;
                case 4: // 已完成
                default:
                    RepairElectricianRepairFinish95598Activity.launch(activity, task, 455);
            }
        } else {
            RepairTaskListResponse.RepairTaskItem repairTask = new RepairTaskListResponse.RepairTaskItem();
            repairTask.setJobId(response.getJobId());
            repairTask.setWorkNumber(response.getWorkNumber());
            repairTask.setState(response.getState());
            repairTask.setFactoryId(response.getFactoryId());
            // States 4 and 5 open the completed-job screen; every other state opens the order
            // detail.
            if (repairTask.getState().intValue() == 4
                    || repairTask.getState().intValue() == 5) {
                RepairJobCompletedDetailActivity.startWithTask(activity, repairTask, 455);
            } else {
                RepairElectricianRepairOrderDetailActivity.launch(activity, repairTask, 455);
            }
        }
    }

    //电气负责人打开维修详情
    public final void openMonitorRepairDetail(RepairJobSummaryResponse response) {
        if (response.getJobFrom() != null && response.getJobFrom().intValue() == 4) {
            RepairTaskList95598Response.RepairTaskItem task = new RepairTaskList95598Response.RepairTaskItem();
            task.setJobId(response.getJobId());
            task.setWorkNumber(response.getWorkNumber());
            task.setLevel(response.getLevel());
            task.setState(response.getState());
            task.setFactoryId(response.getFactoryId());
            // States 1 and 2 share the pending screen; states 3, 4 and any other value all open
            // the rush-repair detail.
            switch (task.getState()) {
                case 2: // 待处理
                case 1: // 已调派
                    RepairMonitorRepairJobPendingDetail95598Activity.start(activity, task, 455);
                    break;
                case 3: // 抢修中
                    RepairMonitorJobRushRepairDetail95598Activity.start(activity, task, 455);
                    break;
                case 4: // 已完成
                default:
                    RepairMonitorJobRushRepairDetail95598Activity.start(activity, task, 455);
            }
        } else {
            RepairTaskListResponse.RepairTaskItem repairTask = new RepairTaskListResponse.RepairTaskItem();
            repairTask.setJobId(response.getJobId());
            repairTask.setWorkNumber(response.getWorkNumber());
            repairTask.setState(response.getState());
            repairTask.setFactoryId(response.getFactoryId());
            // States 4 and 5 open the completed screen, state 0 the pending screen, and any other
            // state the in-progress screen; for example state 2 opens the in-progress screen.
            if (repairTask.getState().intValue() == 4
                    || repairTask.getState().intValue() == 5) {
                RepairJobCompletedDetailActivity.startWithTask(activity, repairTask, 455);
            } else {
                if (repairTask.getState().intValue() == 0) {
                    RepairMonitorRepairJobPendingDetailActivity.start(activity, repairTask, 455);
                } else {
                    RepairMonitorRepairJobDoingDetailActivity.launch(activity, repairTask, 455);
                }
            }
        }
    }

    @Override
    public void onRepairSummaryLoaded(RepairJobSummaryResponse response) {
        // The loading indicator is dismissed before any branch, so it is gone even when no screen
        // opens.
        dismissLoadingDialog();
        if (response == null) {
            showSnackbarRes(StringRes.obtain_repair_job_error);
            return;
        }
        // The session's user type picks the screen; this activity's userType extra plays no part
        // here.
        int appUserType = AppSession.getInstance().getAppUserType();
        // 按用户类型打开对应的详情页
        switch (appUserType) {
            case 301:
                openOwnMaintenanceDetail(response);
                break;
            case 202:
                openMonitorRepairDetail(response);
                break;
            case 302:
                openElectricianRepairDetail(response);
                break;
            case 201:
                openOtherMaintenanceDetail(response);
                break;
        }
    }

    @Override
    public void initListeners() {
        // Both API objects receive this activity as their listener; onDestroy uses the same
        // objects when it detaches them.
        repairPresenter = new GetUserMessageListApi(app, this, this);
        messagePresenter = new RepairJobSummaryCall(app, this, this);
        statusLayout.showStatus(StatusType.CONTENT);
        // autoRefresh triggers the refresh listener set in initViews, which requests page 1.
        refreshLayout.autoRefresh();
    }

    public final void reloadFirstPage() {
        // Page 1 is requested directly, keeping pageNo until the response arrives, and load-more
        // is re-enabled before the request so a list that had reached its last page can page again.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        requestPage(1);
    }

    /**
     * After page 2 has loaded this requests page 3; pageNo itself changes only when the response
     * arrives.
     */
    public final void loadNextPage() {
        requestPage(pageNo + 1);
    }

    /**
     * The parameter hides the field, so the field pageNo is not changed here. Pages hold 20
     * messages and are filtered by the userType extra.
     */
    public final void requestPage(int pageNo) {
        repairPresenter.requestUserMessageList(pageNo, 20, userType);
    }

    @Override
    public void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        // The retry flag is not used; a retry restarts loading from page 1 through the same
        // refresh path.
        statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener() {
            @Override
            public void onRetry(boolean flag) {
                // A retry is accepted only while the refresh layout is idle; during a refresh or
                // load-more a tip asks the user to slow down.
                if (refreshLayout.getState() == RefreshState.None) {
                    // The content view is shown first so the refresh header is visible while page
                    // 1 loads.
                    statusLayout.showStatus(StatusType.CONTENT);
                    refreshLayout.autoRefresh();
                } else {
                    showSnackbarRes(StringRes.tip_press_too_fast);
                }
            }
        });
    }

    @Override
    public void initData() {
        backButton = findViewById(ResourceIds.image_elc_detail_back);
        statusLayout = findViewById(ResourceIds.layout_status_message);
        // The recycler view and refresh layout are found inside the status layout's content view,
        // so statusLayout must be assigned before either lookup.
        RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.recycler_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        messageAdapter = new MessageAdapter();
        // The adapter gets the click listener that starts the summary request for a tapped
        // message.
        messageAdapter.setListener(itemClickListener);
        recyclerView.setAdapter(messageAdapter);
        refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_message);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_message);
    }
}
