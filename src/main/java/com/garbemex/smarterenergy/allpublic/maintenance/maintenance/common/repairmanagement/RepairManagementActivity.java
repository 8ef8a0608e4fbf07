/*
 * Lists the user's repair jobs with pull-to-refresh and paged load-more, opens a job's detail on
 * tap, and opens the add screen from the title bar. initListeners creates the UserRepairJobListApi
 * and starts an automatic refresh. A refresh loads page 1 and load-more loads the page after
 * pageNo, each asking for 20 jobs. onSuccess and onError finish the refresh or load-more
 * animation, and onSuccess also updates pageNo and rebuilds or extends jobs before handing it to
 * the adapter. Coming back from the add screen with RESULT_OK refreshes again. initData must run
 * before initViews and initListeners, because it looks up statusLayout and refreshLayout.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.RepairAddActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.detail.RepairDetailActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobEntity;
import com.garbemex.smarterenergy.protocols.bean.response.UserRepairJobResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.api.UserRepairJobListApi;
import app.api.UserRepairJobListListener;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import repair.management.RepairManagementAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 维修管理
 */
public class RepairManagementActivity extends MobileBaseActivity implements UserRepairJobListListener
{
	/**
	 * Passed to RepairAddActivity. onActivityResult refreshes only when both this code and
	 * RESULT_OK match.
	 */
	public static final int REQUEST_CODE_ADD_REPAIR = 0x0102;
	
	/**
	 * 界面状态：任务列表
	 */
	private StatusLayout statusLayout;
	
	/**
	 * 上下拉刷新框架
	 */
	private SmartRefreshLayout refreshLayout;
	
	/**
	 * 流程列表适配器
	 */
	private RepairManagementAdapter adapter;
	
	/**
	 * 数据请求
	 */
	private UserRepairJobListApi presenter;
	
	// 当前是第几页
	// 0:尚未加载成功
	private int pageNo;
	// 流程列表
	private List<UserRepairJobEntity> jobs;
	
	/**
	 * 跳转到此界面
	 *
	 * @param context 上下文
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, RepairManagementActivity.class);
		context.startActivity(intent);
	}
	
	public static Intent intent(Context context)
	{
		return new Intent(context, RepairManagementActivity.class);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ADD_REPAIR && resultCode == RESULT_OK)
		{
			// autoRefresh fires the refresh listener, which reloads from page 1, so a newly added
			// repair shows up.
			refreshLayout.autoRefresh();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// presenter is created only in initListeners, so it can still be null if the activity is
		// torn down before that ran.
		if (presenter != null)
		{
			presenter.notifyCallback();
		}
	}
	
	@Override
	public void initListeners()
	{
		presenter = new UserRepairJobListApi(app, this, this);
		statusLayout.showStatus(StatusType.CONTENT);
		// pageNo 0 means no page has loaded yet. onError uses it to decide whether to show the
		// full-screen exception state.
		pageNo = 0;
		refreshLayout.autoRefresh();
	}
	
	@Override
	public void initViews()
	{
		refreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout)
			{
				// 重置上拉加载的状态
				refreshLayout.setNoMoreData(false);
				loadData(1);
			}
		});
		// 上拉加载的监听
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout)
			{
				// Asks for the page after the last one received; after pages 1 and 2 pageNo is 2,
				// so this requests page 3.
				loadData(pageNo + 1);
			}
		});
		statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener()
		{
			@Override
			public void onRetry(boolean isRefresh)
			{
				// A retry starts a refresh only while the refresh layout is idle; during a refresh
				// or load it shows a too-fast tip instead.
				if (refreshLayout.getState() == RefreshState.None)
				{
					statusLayout.showStatus(StatusType.CONTENT);
					refreshLayout.autoRefresh();
				}
				else
				{
					showSnackbarRes(StringRes.tip_press_too_fast);
				}
			}
		});
	}
	
	@Override
	public void initData()
	{
		((TextView) findView(ResourceIds.text_title_bar_title)).setText(StringRes.repair_management);
		findView(ResourceIds.image_title_bar_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		findView(ResourceIds.image_title_bar_add).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
                RepairAddActivity.launchForResult(activity, REQUEST_CODE_ADD_REPAIR);
			}
		});
		statusLayout = (StatusLayout) findView(ResourceIds.layout_status_repair_management);
		// The refresh layout and the list live inside the status layout's content view, so they
		// are looked up there.
		refreshLayout = statusLayout.getContentView().findViewById(ResourceIds.refresh_order);
		RecyclerView recyclerView = statusLayout.getContentView().findViewById(ResourceIds.list_repair_management);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new RepairManagementAdapter();
		adapter.setListener(new RepairManagementAdapter.OnRepairItemClickListener()
		{
			@Override
			public void onItemClick(UserRepairJobEntity entity)
			{
				RepairDetailActivity.startForRepair(context, entity);
			}
		});
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void initLayout()
	{
		setContentView(LayoutRes2.activity_repair_management);
	}
	
	/**
	 * 加载数据
	 *
	 * @param pageNo 第几页
	 */
	private void loadData(int pageNo)
	{
		// A fresh load turns load-more back on, since onSuccess turns it off when the last page
		// arrives.
		if (pageNo == 1)
		{
			refreshLayout.setEnableLoadMore(true);
		}
		// The page size is fixed at 20 jobs per request.
		presenter.requestUserRepairJobs(pageNo, 20);
	}
	
	/**
	 * 返回流程列表数据
	 */
	@Override
	public void onSuccess(UserRepairJobResponse response)
	{
		// The empty state shows only when page 1 has no jobs. An empty later page still shows
		// content with the jobs already loaded.
		if (response.getPageNo() == 1 && (response.getLists() == null || response.getLists().isEmpty()))
		{
			statusLayout.showStatus(StatusType.EMPTY);
		}
		else
		{
			statusLayout.showStatus(StatusType.CONTENT);
		}
		pageNo = response.getPageNo();
		// On the last page, this shows the no-more-data footer and turns off load-more. For
		// example, page 3 of totalPage 3 stops paging, and a one-page result stops it on the first
		// refresh.
		if (response.getPageNo() == response.getTotalPage())
		{
			refreshLayout.finishLoadMoreWithNoMoreData();
			refreshLayout.setEnableLoadMore(false);
		}
		if (response.getPageNo() == 1)
		{
			refreshLayout.finishRefresh();
			// Page 1 swaps in a new list, so a refresh drops every page added before.
			jobs = new ArrayList<>();
			if (response.getLists() != null)
			{
				jobs.addAll(response.getLists());
			}
		}
		else
		{
			refreshLayout.finishLoadMore();
			// If a later page arrives before any page 1 result, jobs can still be null, so it is
			// created here.
			if (jobs == null)
			{
				jobs = new ArrayList<>();
			}
			if (response.getLists() != null)
			{
				jobs.addAll(response.getLists());
			}
		}
		// The adapter always gets the whole list built so far, not just the new page.
		adapter.setItems(jobs);
	}
	
	@Override
	public void onError(ProtocolException e)
	{
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
		// Once a page has loaded, an error only stops the animations and keeps the current list on
		// screen instead of switching to the exception state.
		if (pageNo == 0)
		{
			statusLayout.showStatus(StatusType.EXCEPTION);
		}
	}
	
	@Override
	public void onUserRepairJobListStarted()
	{

	}
}
