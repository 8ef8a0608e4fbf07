/*
 * Shows a partner home page with a title bar naming the current project, a project picker, a
 * service profile view and a nested statistics fragment in a detail container. Project state lives
 * in the AppSession singleton. When no current project is set, the fragment loads the user's
 * projects through UserProjectRequest2, and the load callback stores the first project, the
 * flattened list and the raw response in the session. Statistics are pushed to the nested fragment
 * as a user id and project id pair through NumberPairListener: at startup when a project already
 * exists, from markInitialized, or when the fragment becomes visible while the initialized flag is
 * set. The host activity must implement IMainAction, which receives project changes.
 */
package app.home.partner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.homepage.view.ServiceProfileView;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.UserProjectResponse;

import ui.click.DebouncedClickListener;
import app.ui.filter.SearchItem;
import app.ids.AppSession;
import app.ids.IMainAction;
import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.listener.NumberPairListener;
import app.home.partner.statistics.StatisticsFragment;
import app.project.picker.ProjectPopup;
import app.util.ProjectUtils;
import app.api.UserProjectListener;
import app.api.UserProjectRequest2;

import java.util.List;

public class HomePartnerFragment extends BaseActivityFragment implements UserProjectListener {
  
  public ImageView userAvatar;
  public ImageView projectChooser;
  public TextView titleText;
  public ServiceProfileView serviceProfile;
  public IMainAction mainAction;
  
  public UserProjectRequest2 presenter;
  
  public static HomePartnerFragment newInstance() {
    return new HomePartnerFragment();
  }
  
  @Override
  public int getLayoutId() {
    return LayoutRes2.fragment_home_page_partner;
  }
  
  @Override
  public void initListeners() {
    presenter = new UserProjectRequest2(hostApp, this, this);
    // With no current project, only the load is started here; onUserProjectLoaded stores the
    // result but does not refresh the title or statistics itself.
    if (AppSession.getInstance().getCurrentProject() == null) {
      presenter.loadUserProjects(AppSession.getInstance().getUserId());
    } else {
      refreshTitle();
      // Posting defers refreshStatistics until the current main-thread message finishes, so it
      // runs after this initialization call has returned rather than inside it.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          refreshStatistics();
        }
      });
    }
  }
  
  @Override
  public void initData() {
    // Tapping the avatar finishes the whole host activity, not just this fragment.
    userAvatar.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSafeClick(View v) {
        getActivity().finish();
      }
    });
    
    projectChooser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback ignores selectedProject and reads the id from AppSession, so IMainAction
        // gets whatever project the session holds when the callback fires, narrowed to int.
        ProjectPopup.OnProjectSelectListener listener = new ProjectPopup.OnProjectSelectListener() {
          @Override
          public void onProjectSelected(SearchItem selectedProject) {
            mainAction.onProjectChanged(AppSession.getInstance().getCurrentProject().getProjectId().intValue());
          }
        };
        
        // The check uses the flattened project list, but the popup is given the raw user projects
        // response from the session.
        if (AppSession.getInstance().getProjectList() == null || AppSession.getInstance().getProjectList().isEmpty()) {
          showToastResource(StringRes.no_project_list);
        } else {
          ProjectPopup popup = new ProjectPopup(
              getActivity(),
              AppSession.getInstance().getCurrentProject(),
              AppSession.getInstance().getUserProjects(),
              2,
              listener
          );
          popup.showBelow(projectChooser);
        }
      }
    });
  }
  
  /**
   * The title is refreshed on every call. Statistics refresh only when the initialized flag is set
   * and the fragment is visible, and the flag is then cleared so onHiddenChanged does not refresh
   * a second time for the same state.
   */
  @Override
  public void markInitialized(Object... params) {
    super.markInitialized(params);
    refreshTitle();
    if (initialized && !isHidden()) {
      refreshStatistics();
      initialized = false;
    }
  }
  
  @Override
  public void initView(View v) {
    projectChooser = (ImageView) v.findViewById(ResourceIds.image_project_choose);
    userAvatar = (ImageView) v.findViewById(ResourceIds.image_partner_partner_home_drag_user);
    titleText = (TextView) v.findViewById(ResourceIds.text_title_bar_title);
    serviceProfile = (ServiceProfileView) v.findViewById(ResourceIds.view_service_profile_home);
    
    // The StatisticsFragment goes into the detail container; refreshStatistics later finds it by
    // this same container id.
    showFragment(
        ResourceIds.layout_partner_partner_home_page_detail,
        StatisticsFragment.class
    );
  }
  
  /**
   * Looks up the fragment in the detail container and sends it the user id and current project id.
   * If that fragment does not implement NumberPairListener, the cast failure is rethrown with a
   * fixed message. The service profile is updated even with no current project, receiving null.
   */
  public final void refreshStatistics() {
    NumberPairListener pair;
    try {
      pair = (NumberPairListener) findFragment(
          ResourceIds.layout_partner_partner_home_page_detail
      );
      
      if (AppSession.getInstance().getCurrentProject() != null) {
        pair.onValuesChanged(
            AppSession.getInstance().getUserId(),
            AppSession.getInstance().getCurrentProject().getProjectId()
        );
      }
    } catch (ClassCastException e) {
      throw new ClassCastException(
          "HomeStatisticsFragment and HomeUserFragment must implements HomeStatisticsAction ..."
      );
    }
    
    serviceProfile.setData(AppSession.getInstance().getCurrentProject());
  }
  
  public final void refreshTitle() {
    // The guard skips the update when initView has not bound the title view yet; with no current
    // project the title is cleared.
    if (titleText != null) {
      titleText.setText(
          AppSession.getInstance().getCurrentProject() == null ? null :
              AppSession.getInstance().getCurrentProject().getDisplayName()
      );
    }
  }
  
  
  //user project

  @Override
  public void onUserProjectLoaded(List<UserProjectResponse> response) {
    dismissLoadingDialog();
  
    // Only when a first project is found are the current project, flattened list and raw response
    // all stored, so the three session values come from the same response. Otherwise the session
    // is left unchanged and a toast is shown.
    UserProjectResponse.ProjectsBean project = ProjectUtils.findFirstProject(response);
    if (project != null) {
      AppSession.getInstance().setCurrentProject(project);
      AppSession.getInstance().setProjectList(ProjectUtils.flattenProjects(response));
      AppSession.getInstance().setUserProjects(response);
    } else {
      showToastResource(StringRes.empty_project_info);
    }
  }
  
  @Override
  public void onUserProjectStarted() {
    showLoading();
  }
  
  @Override
  public void onUserProjectError(ProtocolException e) {
    dismissLoadingDialog();
    // Closes the loading dialog opened in onUserProjectStarted and shows the exception message as
    // a toast.
    showToast(e.getMessage());
  }
  
  //lifecycle
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A host that does not implement IMainAction fails here at attach time with a fixed message,
      // instead of failing later at the first project change.
      mainAction = (IMainAction) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          "The Activity must implements IMainAction interface ..."
      );
    }
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter is null if the view is destroyed before initListeners ran.
    if (presenter != null) {
      presenter.notifyCallback();
    }
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The flag is cleared before refreshing, so showing the fragment again does nothing until the
    // flag is set once more.
    if (!hidden && initialized) {
      initialized = false;
      refreshStatistics();
    }
  }
}
