/*
 * Shows the examination scopes of one patrol task as a list of collapsible groups with pinned
 * headers. The task comes in as a parcelable intent extra read in onCreate. initListeners then
 * asks PatrolReportScopeRequest for that task's scopes by job id and work number, and the request
 * answers through the three PatrolReportScopeCallback methods. Those callbacks switch the
 * StatusLayout between loading, empty, content and exception states, and on success turn each
 * scope into one group. initData must build the list, layout manager, status layout and adapter
 * before initViews and initListeners use them.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.maintenanceform.examine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garbemex.common.statuslayout.StatusLayout;
import com.garbemex.common.statuslayout.StatusType;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.widget.recyclerpinnedheader.PinnedHeaderRecyclerView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.PatrolTaskListResponse;

import app.api.PatrolReportScopeCallback;
import app.api.PatrolReportScopeRequest;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import maintenance.examine.expand.ExamineExpandAdapter;
import app.expand.adapter.ExpandableGroup;
import app.project.picker.pinned.PinnedHeaderDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaintenanceFormExamineActivity extends MobileBaseActivity implements PatrolReportScopeCallback
{
	/**
	 * 界面状态
	 */
	private StatusLayout statusLayout;
	
	/**
	 * 核查列表
	 */
	private PinnedHeaderRecyclerView recyclerView;
	
	/**
	 * 适配器
	 */
	private ExamineExpandAdapter adapter;
	
	/**
	 * LayoutManager
	 */
	private LinearLayoutManager layoutManager;
	
	/**
	 * 任务的基本信息
	 */
	private PatrolTaskListResponse.PatrolTaskItem taskItem;
	
	/**
	 * 接口类
	 */
	private PatrolReportScopeRequest presenter;
	
	/**
	 * 跳转到此界面
	 *
	 * @param context  上下文
	 * @param taskItem 巡检任务信息
	 */
	public static void start(Context context, PatrolTaskListResponse.PatrolTaskItem taskItem)
	{
		Intent intent = new Intent(context, MaintenanceFormExamineActivity.class);
		// The key is "JobId", but it carries the whole task item, which onCreate reads back under
		// the same key.
		intent.putExtra("JobId", taskItem);
		context.startActivity(intent);
	}
	
	@Override
	public void initListeners()
	{
		// The activity is both the context and the callback, and the request goes out at once, so
		// loading begins as soon as the listeners are set up.
		presenter = new PatrolReportScopeRequest(app, this, this);
		presenter.sendPatrolReportScope(taskItem.getJobId(), taskItem.getWorkNumber());
	}
	
	@Override
	public void initViews()
	{
		findView(ResourceIds.image_elc_detail_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		recyclerView.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener()
		{
			@Override
			public void onPinnedHeaderClick(int position)
			{
				// Toggles the tapped group, then scrolls its header to the very top with zero
				// offset so the header stays in view after its children open or close.
				adapter.toggleGroup(position);
				layoutManager.scrollToPositionWithOffset(position, 0);
			}
		});
		statusLayout.setOnRefreshListener(new StatusLayout.OnRetryListener()
		{
			@Override
			public void onRetry(boolean isRefresh)
			{
				// Retry resends the request with the same job id and work number, after putting
				// the status back to content.
				statusLayout.showStatus(StatusType.CONTENT);
				presenter.sendPatrolReportScope(taskItem.getJobId(), taskItem.getWorkNumber());
			}
		});
	}
	
	@Override
	public void initData()
	{
		// recyclerView, layoutManager, statusLayout and adapter are all assigned here, so
		// initViews and initListeners depend on this running first.
		recyclerView = findViewById(ResourceIds.recycler_report_form);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		statusLayout = findViewById(ResourceIds.layout_status_report_form_examine);
		statusLayout.showStatus(StatusType.CONTENT);
		// One decoration instance is registered twice: as an ordinary item decoration and as the
		// view's pinned-header decoration.
		PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
		recyclerView.addItemDecoration(decoration);
		recyclerView.setIPinnedHeaderDecoration(decoration);
		adapter = new ExamineExpandAdapter();
		recyclerView.setAdapter(adapter);
	}
	
	@Override
	public void initLayout()
	{
		setContentView(LayoutRes2.activity_maintenance_form_examine);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The task is read before super.onCreate, and a missing extra throws NullPointerException
		// with the class name as its message, so the screen never runs without a task.
		taskItem = getIntent().getParcelableExtra("JobId");
		Objects.requireNonNull(taskItem, "MaintenanceFormExamineActivity");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		presenter.notifyCallback();
	}
	
	/**
	 * Makes one group per scope, in list order, with the scope name as header and its items as
	 * children, and every group starts expanded; for example, scopes of 3 and 2 items give 2 open
	 * headers over 5 rows.
	 */
	private List<ExpandableGroup<String, PatrolReportScopeInfoBean.ItemsBean>> buildGroups(List<PatrolReportScopeInfoBean> patrolReportScopeInfoBeans)
	{
		List<ExpandableGroup<String, PatrolReportScopeInfoBean.ItemsBean>> groups = new ArrayList<>();
		for (int i = 0; i < patrolReportScopeInfoBeans.size(); i++)
		{
			ExpandableGroup<String, PatrolReportScopeInfoBean.ItemsBean> group = new ExpandableGroup<>();
			group.setItem(patrolReportScopeInfoBeans.get(i).getScopeName());
			group.setChildren(patrolReportScopeInfoBeans.get(i).getItems());
			group.setExpanded(true);
			groups.add(group);
		}
		return groups;
	}

	@Override
	public void onPatrolReportScopeStarted()
	{
		statusLayout.showStatus(StatusType.LOADING);
	}

	@Override
	public void onPatrolReportScopeLoaded(List<PatrolReportScopeInfoBean> patrolReportScopeInfoBeans)
	{
		// A null list counts as empty and shows the empty state, leaving the adapter's current
		// groups untouched.
		if (patrolReportScopeInfoBeans == null || patrolReportScopeInfoBeans.isEmpty())
		{
			statusLayout.showStatus(StatusType.EMPTY);
		}
		else
		{
			statusLayout.showStatus(StatusType.CONTENT);
			adapter.setGroups(buildGroups(patrolReportScopeInfoBeans));
		}
	}

	@Override
	public void onPatrolReportScopeFailed(ProtocolException e)
	{
		// Any failure shows the exception state, whose retry listener sends the request again.
		statusLayout.showStatus(StatusType.EXCEPTION);
	}
}
