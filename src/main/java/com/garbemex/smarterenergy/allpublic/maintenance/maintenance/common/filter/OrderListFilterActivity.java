/*
 * Lets the user pick one project and, optionally, order levels, then returns them with RESULT_OK.
 * startForResult packs the current project, the levels and whether the levels section is shown,
 * and initData and initViews read them back into fields and check boxes. The project list is
 * fetched through FactoryListApi on the first tap of the project text, cached in projects, and
 * shown in a selection dialog whose choice goes to project. Confirm returns project, with null
 * meaning all, and the checked levels, or null when the section is hidden or nothing is checked.
 */
package com.garbemex.smarterenergy.allpublic.maintenance.maintenance.common.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garbemex.smarterenergy.allpublic.R;
import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;
import com.garbemex.smarterenergy.protocols.ProtocolException;
import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;

import app.api.FactoryListApi;
import app.api.ProjectListListener;
import app.ids.AppSession;
import app.ids.StringRes;
import app.ui.dialog.ItemSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Filter of the patrol and repair order lists: one project (none means all projects) and, when
 * started with levels, the order levels to show (0 ordinary, 1 urgent; none means all). Confirm
 * returns RESULT_OK with the choice, read back with getProjectFromIntent and getLevelsFromIntent.
 */
public class OrderListFilterActivity extends MobileBaseActivity implements ProjectListListener {
    public static final String EXTRA_PROJECT = "project";
    public static final String EXTRA_LEVELS = "levels";
    public static final String EXTRA_SHOW_LEVELS = "show_levels";
    public static final int LEVEL_ORDINARY = 0;
    /**
     * Level codes also read by OrderListFilter95598Activity.
     */
    public static final int LEVEL_URGENT = 1;

    public ProjectListResponse project;
    public boolean showLevels;
    public List<ProjectListResponse> projects;
    public FactoryListApi projectPresenter;

    public TextView projectText;
    public CheckBox ordinaryCheck;
    public CheckBox urgentCheck;

    public static void start(Context context, ProjectListResponse project, int requestCode) {
        // Hides the levels section, so confirm returns null levels.
        startForResult(context, project, null, false, requestCode);
    }

    public static void startWithLevels(Context context, ProjectListResponse project, ArrayList<Number> levels, int requestCode) {
        startForResult(context, project, levels, true, requestCode);
    }

    public static void startForResult(Context context, ProjectListResponse project, ArrayList<Number> levels, boolean showLevels, int requestCode) {
        // context is cast to Activity when starting, so it must be one.
        Intent intent = new Intent(context, OrderListFilterActivity.class);
        intent.putExtra(EXTRA_PROJECT, project);
        intent.putExtra(EXTRA_LEVELS, levels);
        intent.putExtra(EXTRA_SHOW_LEVELS, showLevels);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static ProjectListResponse getProjectFromIntent(Intent data) {
        return data == null ? null : (ProjectListResponse) data.getSerializableExtra(EXTRA_PROJECT);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Number> getLevelsFromIntent(Intent data) {
        // The unchecked cast expects EXTRA_LEVELS to hold an ArrayList of Number, as
        // startForResult and confirm put it.
        return data == null ? null : (ArrayList<Number>) data.getSerializableExtra(EXTRA_LEVELS);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.order_list_filter_activity);
    }

    @Override
    public void initData() {
        project = getProjectFromIntent(getIntent());
        showLevels = getIntent().getBooleanExtra(EXTRA_SHOW_LEVELS, false);
        projectText = findView(R.id.order_list_filter_project);
        ordinaryCheck = findView(R.id.order_list_filter_ordinary);
        urgentCheck = findView(R.id.order_list_filter_urgent);
    }

    @Override
    public void initViews() {
        // The boxes are still filled below when the section is hidden, but confirm ignores them
        // then.
        findView(R.id.order_list_filter_levels).setVisibility(showLevels ? View.VISIBLE : View.GONE);
        List<Number> levels = getLevelsFromIntent(getIntent());
        if (levels != null) {
            for (Number level : levels) {
                if (level != null && level.intValue() == LEVEL_ORDINARY) {
                    ordinaryCheck.setChecked(true);
                } else if (level != null && level.intValue() == LEVEL_URGENT) {
                    urgentCheck.setChecked(true);
                }
            }
        }
        showProject();
    }

    @Override
    public void initListeners() {
        projectPresenter = new FactoryListApi(app, this, this);
        projectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap loads the list, and onProjectListLoaded opens the dialog; later
                // taps reuse the cached list. A failed load leaves projects null, so the next tap
                // tries again.
                if (projects == null) {
                    projectPresenter.requestFactoryLists(AppSession.getInstance().getUserId(), AppSession.getInstance().getPartnerId());
                } else {
                    showProjectDialog();
                }
            }
        });
        findView(R.id.order_list_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null stands for all projects, as showProject displays it.
                project = null;
                ordinaryCheck.setChecked(false);
                urgentCheck.setChecked(false);
                showProject();
            }
        });
        findView(R.id.order_list_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_PROJECT, project);
                // Null when the section is hidden; otherwise getCheckedLevels, which is itself
                // null when nothing is checked.
                data.putExtra(EXTRA_LEVELS, showLevels ? getCheckedLevels() : null);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if the activity is destroyed before initListeners ran.
        if (projectPresenter != null) {
            projectPresenter.notifyCallback();
        }
    }

    /**
     * The checked levels, or null when none is checked (all levels).
     */
    public final ArrayList<Number> getCheckedLevels() {
        ArrayList<Number> levels = new ArrayList<>();
        // Example: both checked gives [0, 1]; only urgent gives [1].
        if (ordinaryCheck.isChecked()) {
            levels.add(LEVEL_ORDINARY);
        }
        if (urgentCheck.isChecked()) {
            levels.add(LEVEL_URGENT);
        }
        return levels.isEmpty() ? null : levels;
    }

    public final void showProject() {
        // Falls back to the all_project string when no project is chosen.
        projectText.setText(project != null ? project.getDisplayName() : getString(StringRes.all_project));
    }

    public final void showProjectDialog() {
        new ItemSelectDialog<ProjectListResponse>(context, new ItemSelectDialog.OnSelectListener() {
            @Override
            public void onSelectionChanged(Set<Integer> selectedPositions) {
                // Positions index into projects; the last position in the set wins, and an empty
                // set keeps the current project.
                for (Integer position : selectedPositions) {
                    project = projects.get(position);
                }
                showProject();
            }
        }, projects, project).show();
    }

    @Override
    public void onProjectListStarted() {
        showLoading();
    }

    @Override
    public void onProjectListError(ProtocolException error) {
        dismissLoadingDialog();
        showSnackbarText(error.getMessage());
    }

    @Override
    public void onProjectListLoaded(List<ProjectListResponse> response) {
        dismissLoadingDialog();
        // A null reply is cached as an empty list, so later taps open an empty dialog instead of
        // fetching again.
        projects = response != null ? response : new ArrayList<ProjectListResponse>();
        showProjectDialog();
    }
}
