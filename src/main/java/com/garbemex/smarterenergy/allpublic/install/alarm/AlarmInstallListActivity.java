/*
 * Lists the installer's demand alarms a page at a time and lets an unconfirmed one be confirmed.
 * initListeners builds the three api objects, asks for the alarm type and selection name lists,
 * and loads page 1; later pages follow as the list is scrolled to its end. Query replies come back
 * through onInstallAlarmQueryLoaded, which replaces the adapter's rows for page 1 and appends them
 * otherwise. The pageNo, totalPage and loading fields are shared by the scroll listener and the
 * query callbacks to decide when another page may be fetched. confirmingItem links a confirm
 * request to its reply.
 */
package com.garbemex.smarterenergy.allpublic.install.alarm;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.other.IAlarmInstallBase;
import com.garbemex.smarterenergy.protocols.bean.other.IAlarmInstallItemBase;
import com.garbemex.smarterenergy.protocols.bean.response.InstallAlarmQueryResponse;
import com.garbemex.smarterenergy.protocols.bean.response.PlaceHolderInfoResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

import app.api.ConfirmInstallAlarmCall;
import app.api.InstallAlarmQueryApi;
import app.api.InstallAlarmQueryCallback;
import app.api.PlaceHolderListener;
import app.api.StaticInfoApi;
import app.api.StaticInfoCallback;
import app.ids.AppSession;
import app.install.alarm.StaticInfoProvider;
import app.install.alarm.AlarmInstallAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The installer's demand alarms (Demand/AppGetAlarm), page by page as the list is scrolled; an
 * unconfirmed alarm can be confirmed (Demand/AppAlarmConfirm). Returns RESULT_OK once an alarm was
 * confirmed.
 */
public class AlarmInstallListActivity extends MobileBaseActivity implements StaticInfoProvider, StaticInfoCallback,
        InstallAlarmQueryCallback, PlaceHolderListener {
    public static final int PAGE_SIZE = 20;
    public static final String ALARM_TYPE = "DEAMND_ALARM_TYPE";
    public static final String ALARM_SELECT = "DEAMND_ALARM_SELECT";

    public ListView listView;
    public AlarmInstallAdapter adapter;
    public List<StaticInfoResponse> alarmTypes;
    public List<StaticInfoResponse> alarmSelects;

    public StaticInfoApi staticInfoApi;
    public InstallAlarmQueryApi queryApi;
    public ConfirmInstallAlarmCall confirmCall;

    /**
     * Page number and page count as last reported by a query reply. Both stay 0 until the first
     * reply, so pageNo < totalPage is false and no scroll-triggered load can start before it.
     */
    public int pageNo;
    public int totalPage;
    /**
     * True from the moment a page request is sent until its reply or error arrives, so fast
     * scrolling cannot request the same page twice.
     */
    public boolean loading;
    /**
     * The alarm whose confirmation is in flight; onSuccess marks it confirmed and onFailure drops
     * it.
     */
    public IAlarmInstallItemBase confirmingItem;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AlarmInstallListActivity.class), requestCode);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.alarm_install_list_activity);
    }

    @Override
    public void initData() {
        listView = findView(R.id.alarm_install_list_list);
        listView.setEmptyView(findView(R.id.alarm_install_list_empty));
        adapter = new AlarmInstallAdapter(this);
        adapter.setItems(new ArrayList<IAlarmInstallBase>());
        listView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        staticInfoApi = new StaticInfoApi(app, this, this);
        queryApi = new InstallAlarmQueryApi(app, this, this);
        confirmCall = new ConfirmInstallAlarmCall(app, this, this);
        adapter.setListener(new AlarmInstallAdapter.OnConfirmListener() {
            @Override
            public void onConfirm(IAlarmInstallItemBase bean) {
                confirmAlarm(bean);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. Example: with 20 rows, first visible 12 and
                // 8 visible, 12 + 8 >= 20, so if pageNo 1 is below totalPage 3 and nothing is
                // loading, page 2 is requested. totalItemCount > 0 keeps the empty list from
                // triggering a load, since page 1 is requested directly below.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && pageNo < totalPage) {
                    loadPage(pageNo + 1);
                }
            }
        });
        staticInfoApi.requestDemandAlarmType();
        staticInfoApi.requestDemandAlarmSelect();
        loadPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The three api objects are created together in initListeners, so this one null check
        // covers a destroy that happens before they exist.
        if (staticInfoApi != null) {
            staticInfoApi.notifyCallback();
            queryApi.notifyCallback();
            confirmCall.notifyCallback();
        }
    }

    public final void loadPage(int page) {
        loading = true;
        // Only the user id, page and page size are given; the four nulls are passed for the other
        // query parameters.
        queryApi.requestInstallAlarmQuery(AppSession.getInstance().getUserId(), null, null, null, null, page, PAGE_SIZE);
    }

    public final void confirmAlarm(IAlarmInstallItemBase bean) {
        // Only the list bean carries an alarm id, so any other item is ignored.
        if (!(bean instanceof InstallAlarmQueryResponse.ListsBean)) {
            return;
        }
        confirmingItem = bean;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        confirmCall.confirm(AppSession.getInstance().getUserId(), ((InstallAlarmQueryResponse.ListsBean) bean).getAlarmId(),
                bean.getAlarmContent(), now);
    }

    /**
     * The alarm selection names, used for the second part of each title.
     */
    @Override
    public List<StaticInfoResponse> getStaticInfoList() {
        return alarmSelects;
    }

    /**
     * The alarm type names, used for the first part of each title.
     */
    @Override
    public List<StaticInfoResponse> getStaticInfoListCopy() {
        return alarmTypes;
    }

    @Override
    public void onStaticInfoLoaded(String flag, List<StaticInfoResponse> result) {
        if (ALARM_TYPE.equals(flag)) {
            alarmTypes = result;
        } else if (ALARM_SELECT.equals(flag)) {
            alarmSelects = result;
        }
        // A flag matching neither constant stores nothing but still refreshes the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStaticInfoStarted() {
    }

    @Override
    public void onStaticInfoError(String flag, ProtocolException error) {
    }

    @Override
    public void onInstallAlarmQueryStarted() {
        showLoading();
    }

    @Override
    public void onInstallAlarmQueryLoaded(InstallAlarmQueryResponse result) {
        dismissLoadingDialog();
        loading = false;
        // The reply's own page number decides replace or append, not the page that was asked for.
        pageNo = result.getPageNo();
        totalPage = result.getTotalPage();
        List<IAlarmInstallBase> items = new ArrayList<>();
        // A reply without a list still counts as a page and simply adds no rows.
        if (result.getLists() != null) {
            items.addAll(result.getLists());
        }
        if (pageNo <= 1) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
    }

    @Override
    public void onInstallAlarmQueryError(ProtocolException error) {
        dismissLoadingDialog();
        // pageNo is left unchanged, so scrolling to the end again retries the same next page.
        loading = false;
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onConfirmInstallAlarmStarted() {
        showLoading();
    }

    @Override
    public void onSuccess(PlaceHolderInfoResponse result) {
        dismissLoadingDialog();
        if (confirmingItem != null) {
            confirmingItem.setStatus("1");
            confirmingItem = null;
            adapter.notifyDataSetChanged();
        }
        // Set on each success; a later failed confirmation does not undo it.
        setResult(RESULT_OK);
    }

    @Override
    public void onFailure(ProtocolException error) {
        dismissLoadingDialog();
        confirmingItem = null;
        showSnackbarText(error.getMessage());
    }
}
