/*
 * Drives the home screen: a grid of the user's own application modules, a fixed grid of
 * interactive-garden shortcuts and a list of latest information, all under pull-to-refresh.
 * onAttach binds the host as IMainAction and creates the request objects. initView then finds
 * views and builds the adapters, which initListeners and initData use, so that order must hold.
 * reloadData fires two requests and sets pendingCount to 2, and each success or failure callback
 * calls decrementPending, which ends the refresh once both are back. Project, role, factory and
 * user data are read from and written to the shared AppSession singleton.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.smarterenergy.allpublic.Role;
import com.garbemex.smarterenergy.allpublic.alarm.AlarmListActivity;
import com.garbemex.smarterenergy.allpublic.config.AppModule;
import com.garbemex.smarterenergy.allpublic.editappmodule.EditAppModuleActivity;
import com.garbemex.smarterenergy.allpublic.info.InfoActivity;
import com.garbemex.smarterenergy.allpublic.install.regionswitch.InstallFactorySelectActivity;
import com.garbemex.smarterenergy.allpublic.interactivegarden.InteractiveGardenActivity;
import com.garbemex.smarterenergy.allpublic.interactivegarden.add.InteractiveGardenAddActivity;
import com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.repairmanagement.add.RepairAddActivity;
import com.garbemex.smarterenergy.allpublic.webview.WebViewActivity;
import com.garbemex.smarterenergy.allpublic.widget.AlarmImageView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.LatestInformationBean;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;
import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationResponse;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.PreferenceUtil;
import app.net.HttpHeaders;
import app.net.UserSession;
import app.api.LatestInformationListCall;
import app.api.LatestInformationListener;
import app.api.MyApplicationApi;
import app.api.MyApplicationCallback;
import app.api.UserProjectListener;
import app.api.UserProjectRequest2;
import app.config.AppConfig;
import app.ids.AppSession;
import app.ids.DrawableRes;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.project.picker.ProjectPopup;
import app.util.ProjectUtils;
import app.scada.ui.BrandViewUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.flutter.embedding.android.FlutterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Home page fragment.
 * Shows user's applications, interactive garden, and latest information.
 */
public class HomePageFragment extends BaseActivityFragment
        implements LatestInformationListener, MyApplicationCallback, UserProjectListener {

    // ==================== UI Components ====================
    /** Title bar brand text */
    public TextView titleText;
    /** Alarm notification icon */
    public AlarmImageView alarmView;
    /** Pull-to-refresh layout */
    public SmartRefreshLayout refreshLayout;
    /** Edit app button */
    public TextView editAppText;
    /** Reply button */
    public TextView replyText;
    /** My application label */
    public TextView myAppText;
    /** More info link */
    public TextView moreInfoText;
    /** Project selector */
    public ImageView chooseProjectButton;
    // ==================== RecyclerView Adapters ====================
    /** Adapter for my applications grid */
    public AppGridAdapter myAppAdapter;
    /** Adapter for interactive garden grid */
    public AppGridAdapter gardenAdapter;
    /** Adapter for latest information list */
    public InfoListAdapter infoAdapter;

    // ==================== State ====================
    /** Number of pending async requests */
    public int pendingCount;
    /** Cached application data */
    public MyApplicationResponse myApplication;

    // ==================== Presenters ====================
    public LatestInformationListCall infoPresenter;
    /**
     * These request objects are created in onAttach with this fragment as their listener, so they
     * are null until the fragment is attached.
     */
    public MyApplicationApi appPresenter;
    public UserProjectRequest2 projectPresenter;
    // ==================== Host ====================
    /** Host activity, supplies the alarm number */
    public IMainAction mainAction;

    // ==================== Factory ====================

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    // ==================== Layout & Init ====================

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_home_page_common;
    }

    /**
     * Runs after initView, because it relies on gardenAdapter and alarmView being found there, and
     * on projectPresenter from onAttach. The alarm bell shows when the alarm monitor module has
     * child modules or the role is one of the two partner roles; otherwise it is removed from the
     * layout.
     */
    @Override
    public void initListeners() {
        // Update title
        updateTitle();

        // Configure alarm icon visibility
        alarmView.setVisibility(AppModule.hadChild(AppModule.AlarmMonitor)
                        || AppSession.getInstance().getRole() == Role.PartnersMonitor
                        || AppSession.getInstance().getRole() == Role.PartnersElectrician
                ? View.VISIBLE : View.GONE);

        // Setup garden items
        gardenAdapter.setItems(buildGardenItems());

        // Load latest info & applications
        reloadData();

        // Load user project list for project selector dropdown
        projectPresenter.loadUserProjects(AppSession.getInstance().getUserId());
    }

    /**
     * Wires every click handler. Each one dereferences views or adapters created in initView, so
     * this must run after it.
     */
    @Override
    public void initData() {
        // Edit app
        editAppText.setOnClickListener(v -> {
            // myApplication is set only once onMyApplicationLoaded has received a non-null
            // response. Until then the button shows a toast instead of opening the editor.
            if (myApplication != null) {
                EditAppModuleActivity.start(HomePageFragment.this, myApplication.getOwnList(), myApplication.getNotOwnList());
            } else {
                showToastResource(StringRes.no_app_edit);
            }
        });

        // More info
        moreInfoText.setOnClickListener(v -> {
            InfoActivity.start(context);
        });

        // Reply
        replyText.setOnClickListener(v -> {
            InteractiveGardenActivity.start(context);
        });

        // Interactive garden adapter item click listener
        gardenAdapter.setListener(position -> {
            AppGridAdapter.AppItem appItem = gardenAdapter.getItem(position);
            // The index-based shortcuts apply only to the full five-item list built for
            // non-finance users. With fewer items, as for finance users who get the single advice
            // entry, every tap opens the garden add screen with the item's router parsed as an
            // integer.
            if (gardenAdapter.getItems() != null
                    && gardenAdapter.getItems().size() >= 5) {
                // Index 0, the report entry from buildGardenItems, opens the repair form instead
                // of the generic add screen.
                if (position == 0) {
                    RepairAddActivity.launchDoRepair(context, 1);
                    return;
                }
                // Index 4 is the power-limit tool, whose router is null, so it must return here
                // before Integer.valueOf is reached. Before launch, the shared Flutter config gets
                // the server URL, a cookie built from the current user when one is logged in, and
                // the factory data. The activity then starts on the engine cached under
                // "engine_1".
                if (position == 4) {
                    AppSession.getInstance().getFlutterConfig().setServerUrl(AppConfig.baseUrl);
                    if (UserSession.getInstance().getUserId() != null) {
                        Map<String, String> apiCookies = HttpHeaders.buildCookieHeaders(UserSession.getInstance().getUserId(), UserSession.getInstance().getUserName());
                        // requireNonNull makes a missing Cookie entry throw at once rather than
                        // store null in the config.
                        AppSession.getInstance().getFlutterConfig().setCookie(Objects.requireNonNull(apiCookies.get("Cookie")));
                    }
                    AppSession.getInstance().getFlutterConfig().setDefaultFactory(AppSession.getInstance().getDefaultFactory());
                    AppSession.getInstance().getFlutterConfig().setFactoryList(AppSession.getInstance().getFactoryList());
                    startActivity(FlutterActivity
                            .withCachedEngine("engine_1").build(context));
                    return;
                }
            } else {
                InteractiveGardenAddActivity.start(context, Integer.valueOf(appItem.getRouter()), appItem.getName());
                return;
            }
            // Start interactive garden add activity
            InteractiveGardenAddActivity.start(context, Integer.valueOf(appItem.getRouter()), appItem.getName());
        });

        // Info list item click listener
        infoAdapter.setListener(position -> {
            // Looks the entry up by position in the adapter's current list and opens its content
            // URL in a web view titled with its information type name.
            WebViewActivity.start(context, infoAdapter.getInfos().get(position).getContentUrl(), infoAdapter.getInfos().get(position).getInformationTypeName());
        });

        // Pull-to-refresh
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });

        // My application item click listener
        myAppAdapter.setListener(position -> {
            // The tapped item's router maps back to an AppModule. The permission toast does not
            // end the handler: when the module resolves, its intent is still started, and a start
            // that throws shows the same toast instead of crashing.
            AppModule appModule = AppModule.getAppModule(myAppAdapter.getItem(position).getRouter());
            if (!AppModule.hadChild(appModule) && !AppSession.getInstance().isFinanceUser()) {
                showToastResource(StringRes.account_no_permission);
            }
            if (appModule != null) {
                Intent intent = appModule.getIntent(context, AppSession.getInstance().getRole());
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastResource(StringRes.account_no_permission);
                }
            }
        });

        // Project selector: installers pick a factory, others use the project popup.
        chooseProjectButton.setOnClickListener(v -> {
            // Installers choose a factory in a separate screen started with request code 152, and
            // onActivityResult handles the result. Other roles need the project list saved by
            // onUserProjectLoaded and get a toast while it is still missing or empty.
            if (AppSession.getInstance().getRole() == Role.Install) {
                InstallFactorySelectActivity.startForResult(getActivity(), this,
                        152);
                return;
            }
            if (AppSession.getInstance().getProjectList() == null || AppSession.getInstance().getProjectList().isEmpty()) {
                showToastResource(StringRes.no_project_list);
                return;
            }

                // The popup is built from the current project and the full project response held
                // in AppSession.
                ProjectPopup popup = new ProjectPopup(
                        getActivity(),
                        AppSession.getInstance().getCurrentProject(),
                        AppSession.getInstance().getUserProjects(),
                        2,
                        null);
                popup.showBelow(chooseProjectButton);

        });

        // Alarm notification click listener
        alarmView.setOnClickListener(v -> {
            AlarmListActivity.launch(getActivity(), null);
        });
    }

    @Override
    public void initView(View view) {
        // mainAction comes from onAttach, so setting the badge here relies on attach having run
        // first.
        refreshLayout = view.findViewById(ResourceIds.refresh_home_page);
        chooseProjectButton = view.findViewById(ResourceIds.image_project_choose);
        alarmView = view.findViewById(ResourceIds.bell_partner_partner);

        // Initialize alarm number
        alarmView.setAlarmNumber(mainAction.getAlarmCount());

        // Pull-to-refresh
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, so load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        // My application grid (4 columns)
        RecyclerView myAppRecycler = view.findViewById(ResourceIds.recycler_my_app);
        myAppRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        myAppAdapter = new AppGridAdapter();
        myAppRecycler.setAdapter(myAppAdapter);

        // UI components
        editAppText = view.findViewById(ResourceIds.text_edit_app);
        replyText = view.findViewById(ResourceIds.text_reply);
        titleText = view.findViewById(ResourceIds.text_title_bar_title);
        moreInfoText = view.findViewById(ResourceIds.text_more_info);
        myAppText = view.findViewById(ResourceIds.text_my_app);

        // Interactive garden grid (5 columns)
        RecyclerView gardenRecycler = view.findViewById(ResourceIds.recycler_interactive_garden);
        gardenRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        gardenAdapter = new AppGridAdapter();
        gardenRecycler.setAdapter(gardenAdapter);

        // Latest info list (linear layout)
        RecyclerView infoRecycler = view.findViewById(ResourceIds.recycler_info);
        infoRecycler.setLayoutManager(new LinearLayoutManager(context));
        infoAdapter = new InfoListAdapter();
        infoRecycler.setAdapter(infoAdapter);

        // Finance users get the finance service label and no edit button
        if (AppSession.getInstance().isFinanceUser()) {
            myAppText.setText(StringRes.finance_service);
            editAppText.setVisibility(View.INVISIBLE);
        }
    }

    // ==================== UserProjectListener ====================

    @Override
    public void onUserProjectLoaded(List<UserProjectResponse> projects) {
        // Pairs with the showLoading in onUserProjectStarted, on both the success and the error
        // path.
        dismissLoadingDialog();
        // When a first project is found, it becomes the current project, and both the flattened
        // list and the raw response are stored for the selector. When none is found, the session
        // is left as it was.
        UserProjectResponse.ProjectsBean projectsBean = ProjectUtils.findFirstProject(projects);
        if (projectsBean != null) {
            AppSession.getInstance().setCurrentProject(projectsBean);
            AppSession.getInstance().setProjectList(ProjectUtils.flattenProjects(projects));
            AppSession.getInstance().setUserProjects(projects);
        }
    }

    @Override
    public void onUserProjectError(ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onUserProjectStarted() {
        showLoading();
    }

    // ==================== /UserProjectListener ====================

    // ==================== MyApplicationCallback ====================

    @Override
    public void onMyApplicationLoaded(MyApplicationResponse response) {
        // A null response leaves the grid and cached data untouched but still counts as a finished
        // request.
        if (response != null) {
            myApplication = response;
            // Finance users get their own list replaced by two fixed entries, my customer and
            // electricity analysis, whose routers come from the matching AppModule values. Because
            // myApplication and response are the same object, buildOwnApps below sees these
            // entries.
            if (AppSession.getInstance().isFinanceUser()) {
                myApplication.setOwnList(new ArrayList<>());

                if (myApplication.getOwnList() != null) {
                    MyApplicationBean myApplicationBean = new MyApplicationBean();
                    myApplicationBean.setChildren(null);
                    myApplicationBean.setId(123);
                    myApplicationBean.setName(getString(StringRes.my_customer));
                    myApplicationBean.setRouter(AppModule.MyCustomer.getRouter());
                    myApplication.getOwnList().add(myApplicationBean);

                    MyApplicationBean myApplicationBean1 = new MyApplicationBean();
                    myApplicationBean1.setChildren(null);
                    myApplicationBean1.setId(124);
                    myApplicationBean1.setName(getString(StringRes.electricity_analysis));
                    myApplicationBean1.setRouter(AppModule.ElectricityAnalysis.getRouter());
                    myApplication.getOwnList().add(myApplicationBean1);
                }

            }
            myAppAdapter.setItems(buildOwnApps(response));
        }
        decrementPending();
    }

    /**
     * Nothing is done when the latest-information request starts. That request counts toward
     * pendingCount only through its loaded and failed callbacks.
     */
    @Override
    public void onLatestInformationStarted() {
    }

    @Override
    public void onMyApplicationError(ProtocolException e) {
        decrementPending();
    }

    @Override
    public void onMyApplicationStarted() {
    }

    // ==================== /MyApplicationCallback ====================

    // ==================== LatestInformationListener ====================

    @Override
    public void onLatestInformationLoaded(List<LatestInformationBean> informationList) {
        // Passes the list through unchanged; InfoListAdapter treats null as empty.
        infoAdapter.setInfos(informationList);
        decrementPending();
    }

    @Override
    public void onLatestInformationFailed(ProtocolException e) {
        decrementPending();
    }


    // ==================== /LatestInformationListener ====================

    // ==================== Lifecycle ====================

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement IMainAction because initView, onResume and refreshAlarm read
            // the alarm count from it. Any other host fails with a ClassCastException at attach
            // time.
            mainAction = (IMainAction) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "The Activity must implements IMainAction interface ...");
        }
        // Initialize presenters
        infoPresenter = new LatestInformationListCall(hostApp, this, this);
        // Each request object receives this fragment as its listener, so results arrive in the
        // callback methods above.
        appPresenter = new MyApplicationApi(hostApp, this, this);
        projectPresenter = new UserProjectRequest2(hostApp, this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update alarm badge
        if (alarmView != null && mainAction != null) {
            // Re-reads the count each time the fragment returns to the foreground; the null checks
            // cover a missing view or host.
            alarmView.setAlarmNumber(mainAction.getAlarmCount());
        }
    }

    // ==================== Builder Methods ====================

    /**
     * Decrements the pending counter and finishes the refresh when all requests are done.
     */
    public final void decrementPending() {
        // With pendingCount at 2 from reloadData, the first callback leaves 1 and the second
        // reaches 0 and calls finishRefresh. Because the test is <= 0, a callback that takes the
        // count below zero also calls finishRefresh.
        pendingCount--;
        if (pendingCount <= 0) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds the own-list portion of My Applications.
     */
    public final List<AppGridAdapter.AppItem> buildOwnApps(MyApplicationResponse response) {
        List<AppGridAdapter.AppItem> items = new ArrayList<>();
        // Returns an empty list rather than null, so setItems always gets a usable list.
        if (response == null || response.getOwnList() == null) return items;

        for (MyApplicationBean bean : response.getOwnList()) {
            AppModule module = AppModule.getAppModule(bean.getRouter());
            // Entries whose router maps to no known AppModule are dropped, since the icon comes
            // from the module's resource id rather than from the bean.
            if (module == null) continue;
            items.add(new AppGridAdapter.AppItem(bean.getName(), module.getResId(), bean.getRouter()));
        }
        return items;
    }

    /**
     * Builds the interactive garden items based on user type.
     */
    public final List<AppGridAdapter.AppItem> buildGardenItems() {
        List<AppGridAdapter.AppItem> items = new ArrayList<>();
        // The garden click handler in initData relies on this order: index 0 is the report entry
        // and index 4 the power-limit tool. It parses the numeric router strings of the other
        // entries back to integers.
        if (AppSession.getInstance().isFinanceUser()) {
            items.add(new AppGridAdapter.AppItem(getString(StringRes.advice), DrawableRes.ic_advice, String.valueOf(5100043)));
        } else {
            items.add(new AppGridAdapter.AppItem(getString(StringRes.want_report), DrawableRes.ic_want_report, String.valueOf(5100041)));
            items.add(new AppGridAdapter.AppItem(getString(StringRes.want_experiment), DrawableRes.ic_want_experiment, String.valueOf(5100042)));
            items.add(new AppGridAdapter.AppItem(getString(StringRes.advice), DrawableRes.ic_advice, String.valueOf(5100043)));
            items.add(new AppGridAdapter.AppItem(getString(StringRes.diagnose), DrawableRes.ic_diagnose, String.valueOf(5100044)));
            // This entry carries a null router and is launched by position, not by router.
            items.add(new AppGridAdapter.AppItem(getString(StringRes.limit_power_tool), DrawableRes.ic_limite_power, null));
        }
        return items;
    }

    // ==================== Data Loading ====================

    /**
     * Loads all data asynchronously.
     */
    public final void reloadData() {
        // The counter is set before the requests are issued, so an early callback still counts
        // down from 2. It must equal the number of requests made below.
        pendingCount = 2;
        appPresenter.requestMyApplication(AppSession.getInstance().getUserId());
        infoPresenter.queryLatestInformation();
    }

    /**
     * Sets the factory stored by InstallFactorySelectActivity as the selected project.
     */
    public final void saveSelectedFactory() {
        // Only the project id is filled in from preferences; the other fields of the new current
        // project keep their defaults.
        UserProjectResponse.ProjectsBean factoryBean = new UserProjectResponse.ProjectsBean();
        factoryBean.setProjectId(PreferenceUtil.getInt(context, "install_select_factory_id"));
        AppSession.getInstance().setCurrentProject(factoryBean);
    }

    // ==================== UI Helpers ====================

    /**
     * Updates the title bar brand text.
     */
    public void updateTitle() {
        // The user name from the session is passed in, and BrandViewUtils builds the title text
        // from it.
        BrandViewUtils.setSlogan(context, titleText, AppSession.getInstance().getUserName());
    }

    // ==================== Activity Result ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 152 is the request code used when installers open the factory selection screen. On
        // success, the measure point name and factory id that screen left in preferences are
        // copied into the session.
        if (requestCode == 152
                && resultCode == Activity.RESULT_OK) {
            String pointName = PreferenceUtil.getString(context, "install_select_measure_pointer_name");
            AppSession.getInstance().setMeasurePointName(pointName);
            saveSelectedFactory();
        }

        // Code 1 also matches the value passed in RepairAddActivity.launchDoRepair; success
        // reloads both lists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    /**
     * Refreshes the alarm badge count in the title bar.
     */
    public void refreshAlarm() {
        // The host can call this whenever the count changes. It updates only while the fragment is
        // attached and visible and its view exists, and onResume catches up otherwise.
        if (isAdded() && isVisible() && alarmView != null && mainAction != null) {
            alarmView.setAlarmNumber(mainAction.getAlarmCount());
        }
    }

}
