/*
 * Shows a company's base and energy information on two swipeable pages. initListeners fills a
 * ViewPager with two fragments and, if AppSession already has a current project, asks
 * MyCompanyTask for company info at once. Otherwise UserProjectRequest2 loads the user's projects
 * first, and onUserProjectLoaded stores the first project as current before making the same
 * request. onSuccess hands the first result's base info to page 0 and its energy info to page 1,
 * relying on the fragment order built by createFragments. Each request's start callback shows a
 * loading dialog, and each end callback dismisses it.
 */
package com.garbemex.smarterenergy.allpublic.slide.enterprise;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.application.EnergyApplication;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.allpublic.common.BackTitleBarFragment;
import com.garbemex.smarterenergy.allpublic.slide.enterprise.view.EnterPriseTabLayout;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.EnterpriseInfoBean;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import androidx.legacy.app.FragmentPagerAdapter;

import app.util.LogFacade;
import app.ids.AppSession;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.enterprise.info.EnterpriseBaseInfoFragment;
import app.enterprise.info.EnterpriseEnergyInfoFragment;
import app.enterprise.info.InfoCallback;
import app.util.ProjectUtils;
import app.scada.ui.ListUtils;
import app.scada.ui.SimplePagerAdapter;
import app.api.MyCompanyListener;
import app.api.MyCompanyTask;
import app.api.UserProjectListener;
import app.api.UserProjectRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity for enterprise energy information and base information.
 */
public class EnterpriseActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, MyCompanyListener, UserProjectListener {
    /**
     * Both presenters and pagerAdapter are assigned in initListeners and are null before it runs.
     */
    public UserProjectRequest2 projectPresenter;
    public MyCompanyTask infoPresenter;
    public FragmentPagerAdapter pagerAdapter;
    public ViewPager pager;

    public static void start(Context context) {
        Intent starter = new Intent(context, EnterpriseActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onUserProjectStarted() {
        showLoading();
    }

    @Override
    public void onUserProjectLoaded(List<UserProjectResponse> result) {
        dismissLoadingDialog();
        // ProjectUtils decides which project counts as first; when none is found, nothing more is
        // requested and the dialog has already been dismissed.
        UserProjectResponse.ProjectsBean project = ProjectUtils.findFirstProject(result);

        if( project != null ) {
            final AppSession session = AppSession.getInstance();
            session.setCurrentProject(project);
            // The current project is set before the request below reads it back from the session.
            session.setProjectList(ProjectUtils.flattenProjects(result));

            infoPresenter.requestMyCompany(session.getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
        }
    }

    @Override
    public void onUserProjectError(ProtocolException e) {
        dismissLoadingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != infoPresenter) {
            infoPresenter.notifyCallback();
        }
    }

    @Override
    public void initData() {
        pager = (ViewPager) findViewById(ResourceIds.pager_enterprise_info);
        EnterPriseTabLayout tab = (EnterPriseTabLayout) findViewById(ResourceIds.tab_layout);
        // Links the radio buttons to the pages; the pager must be found here because initListeners
        // later sets its adapter.
        tab.setupWithViewPager(pager);
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_enterprise_info);
    }

    @Override
    public void initListeners() {
        projectPresenter = new UserProjectRequest2(app, this, this);
        infoPresenter = new MyCompanyTask((EnergyApplication) getApplication(), this, this);

        // The adapter's order fixes the page indexes, with base info at 0 and energy info at 1,
        // which showBaseInfo and showEnergyInfo rely on.
        pagerAdapter = new SimplePagerAdapter(getFragmentManager(), createFragments());
        pager.setAdapter(pagerAdapter);

        // When a project is already stored, the project list is not reloaded and the company
        // request goes out directly.
        if (AppSession.getInstance().getCurrentProject() != null) {
            Number projectId = AppSession.getInstance().getCurrentProject().getProjectId();
            infoPresenter.requestMyCompany(AppSession.getInstance().getUserId(), projectId);
        } else {
            projectPresenter.loadUserProjects(AppSession.getInstance().getUserId());
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public String getTitleText() {
        return getString(StringRes.enterprise_info);
    }

    @Override
    public void onSuccess(List<EnterpriseInfoBean> result) {
        dismissLoadingDialog();
        // Only the first bean is shown, and any further entries in the list are ignored; an empty
        // result shows the empty message instead.
        if (!ListUtils.isEmpty(result)) {
            showBaseInfo(result.get(0).getBaseInfo());
            showEnergyInfo(result.get(0).getEnergyInfoList());
        } else {
            showSnackbarRes(StringRes.empty);
        }
    }

    @Override
    public void onFailure(ProtocolException e) {
        dismissLoadingDialog();
        LogFacade.debugDefault(e.getMessage());
    }

    @Override
    public void onMyCompanyStarted() {
        showLoading();
    }

    /**
     * Each call returns a new list of new fragments, and their order here becomes the page order
     * used by the show methods.
     */
    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EnterpriseBaseInfoFragment.newInstance());
        fragments.add(EnterpriseEnergyInfoFragment.newInstance());
        return fragments;
    }

    public final void showBaseInfo(EnterpriseInfoBean.BaseInfoBean result) {
        // The data is delivered only if the page-0 fragment implements InfoCallback; otherwise it
        // is not passed on.
        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof InfoCallback) {
            ((InfoCallback) fragment).accept(result);
        }
    }

    public final void showEnergyInfo(List<EnterpriseInfoBean.EnergyInfoBean> result) {
        // Mirrors showBaseInfo, using the page at index 1 and the energy list.
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof InfoCallback) {
            ((InfoCallback) fragment).accept(result);
        }
    }
}
