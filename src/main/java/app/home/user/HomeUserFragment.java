/*
 * Drives the service user's home screen. It shows a title bar with the current project's name, a
 * project picker, a profile view, and a statistics fragment embedded in the detail container. The
 * statistics fragment is refreshed with the session's user and project ids through its
 * NumberPairListener interface. If the session has no current project, the user's projects are
 * loaded and the first one is stored in the session. Otherwise the title is set at once and the
 * refresh is posted. A refresh requested while the fragment is hidden is kept in the initialized
 * flag and runs once markInitialized or onHiddenChanged finds the fragment visible.
 */
package app.home.user;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.homepage.view.ServiceProfileView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import app.ids.AppSession;
import app.ids.IMainAction;
import app.R;
import app.base.BaseActivityFragment;
import app.listener.NumberPairListener;
import app.home.statistics.HomeStatisticsFragment;
import app.project.picker.ProjectPopup;
import app.util.ProjectUtils;
import app.ui.filter.SearchItem;
import app.api.UserProjectListener;
import app.api.UserProjectRequest2;

import java.util.List;

/**
 * service user fragment
 *
 */
public class HomeUserFragment extends BaseActivityFragment implements UserProjectListener {

    /**
     * These static accessors are used by the click listener and the posted Runnable below to reach
     * this instance's fields and refresh.
     */
    public static IMainAction getMainAction(HomeUserFragment fragment) {
        return fragment.mainAction;
    }

    public static ImageView getProjectChooseView(HomeUserFragment fragment) {
        return fragment.projectChooseView;
    }

    public static void refreshStatisticsOnPost(HomeUserFragment fragment) {
        fragment.refreshStatistics();
    }

    public ImageView userDragView;

    public ImageView projectChooseView;

    public TextView titleView;

    public ServiceProfileView profileView;

    public IMainAction mainAction;

    public UserProjectRequest2 presenter;

    public static HomeUserFragment newInstance() {
        return new HomeUserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page_user;
    }

    @Override
    public void initListeners() {
        presenter = new UserProjectRequest2(hostApp, this, this);
        // Without a current project, the projects are fetched and the result arrives in
        // onUserProjectLoaded or onUserProjectError.
        if (AppSession.getInstance().getCurrentProject() == null) {
            presenter.loadUserProjects(AppSession.getInstance().getUserId());
        } else {
            refreshTitle();
            // Posting delays the refresh until the current call stack returns to the main thread's
            // message loop.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshStatisticsOnPost(HomeUserFragment.this);
                }
            });
        }
    }

    @Override
    public void initData() {
        userDragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drag view closes the hosting activity.
                getActivity().finish();
            }
        });
        projectChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
                    @Override
                    public void onProjectSelected(SearchItem item) {
                        // Reports the session's current project id to the activity, as an int.
                        getMainAction(HomeUserFragment.this).onProjectChanged(AppSession.getInstance().getCurrentProject().getProjectId().intValue());
                    }
                };
                // The popup opens only when the flattened project list is non-empty; it is given
                // the current project and the grouped user projects.
                if (AppSession.getInstance().getProjectList()!= null && !AppSession.getInstance().getProjectList().isEmpty()) {
                    new ProjectPopup(getActivity(), AppSession.getInstance().getCurrentProject(), AppSession.getInstance().getUserProjects(), 2, listener)
                            .showBelow(getProjectChooseView(HomeUserFragment.this));
                } else {
                    showToastResource(R.string.no_project_list) ;
                }
            }
        });

    }

    @Override
    public void initView(View fragment) {
        userDragView = (ImageView) fragment.findViewById(R.id.image_partner_partner_home_drag_user);
        projectChooseView = (ImageView) fragment.findViewById(R.id.image_project_choose);
        titleView = (TextView) fragment.findViewById(R.id.text_title_bar_title);
        profileView = (ServiceProfileView) fragment.findViewById(R.id.view_service_profile_home);
        // This is the child that refreshStatistics later finds in the same container.
        showFragment(R.id.layout_partner_partner_home_page_detail, HomeStatisticsFragment.class);
    }

    @Override
    public void markInitialized(Object... args) {
        super.markInitialized(args);
        refreshTitle();
        // Runs a pending refresh only while the fragment is visible, then clears the flag so it
        // runs once.
        if (initialized && !isHidden()){
            refreshStatistics();
            initialized = false;
        }
    }

    @Override
    public void onUserProjectError(ProtocolException exception) {
        dismissLoadingDialog();
        showToast(exception.getMessage());
    }

    @Override
    public void onUserProjectLoaded(List<UserProjectResponse> data) {
        dismissLoadingDialog();
        // The first project found becomes current, and the flattened and grouped lists are stored
        // with it.
        UserProjectResponse.ProjectsBean firstProject = ProjectUtils.findFirstProject(data);
        if (firstProject != null) {
            AppSession.getInstance().setCurrentProject(firstProject);
            AppSession.getInstance().setProjectList(ProjectUtils.flattenProjects(data));
            AppSession.getInstance().setUserProjects(data);
        }else{
        	showToastResource(R.string.empty_project_info) ;
        }
    }

    public final void refreshStatistics() {
        try {
            // The child in the detail container must implement NumberPairListener; otherwise the
            // cast failure is rethrown with a descriptive message.
            NumberPairListener listener = (NumberPairListener) findFragment(R.id.layout_partner_partner_home_page_detail);
            if (AppSession.getInstance().getCurrentProject() != null) {
                listener.onValuesChanged(AppSession.getInstance().getUserId(), AppSession.getInstance().getCurrentProject().getProjectId());
            }
        } catch (ClassCastException exception) {
            throw new ClassCastException("HomeStatisticsFragment and HomeUserFragment must implements HomeStatisticsAction ...");
        }
        // The profile is updated even when no project is selected, in which case it receives null.
        profileView.setData(AppSession.getInstance().getCurrentProject());
    }

    public final void refreshTitle() {
        if (titleView != null) {
            titleView.setText(AppSession.getInstance().getCurrentProject() != null ? AppSession.getInstance().getCurrentProject().getDisplayName() : null);
        }
    }

    @Override
    public void onUserProjectStarted() {
        showLoading();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement IMainAction; project changes are reported through
            // it.
            mainAction = (IMainAction) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException("The Activity must implements IMainAction interface ...");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is only created in initListeners, so it may still be null here.
        if (presenter != null) {
            presenter.notifyCallback();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible runs a refresh that was left pending while the fragment was hidden.
        if (!hidden && initialized){
            refreshStatistics();
            initialized = false;
        }
    }
}
