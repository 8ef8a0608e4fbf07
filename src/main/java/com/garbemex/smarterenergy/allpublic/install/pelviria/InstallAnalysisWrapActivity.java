/*
 * A single-screen activity that hosts the installer analysis fragment in layout_content. onCreate
 * starts a region load behind a blocking loading indicator before the base class runs, and the
 * indicator is hidden once the load reports completion. getState reports a per-user int stored in
 * preferences, while onSuccess and onError do nothing here.
 */
package com.garbemex.smarterenergy.allpublic.install.pelviria;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.util.PreferenceUtil;
import lib.shared.mobile.core.LayoutIds;
import app.ids.ResourceIds;
import app.ids.AppSession;
import app.callback.StatusCallback;
import app.install.elc.InstallAnalysisFragment;
import app.db.DatabaseHelper;
import app.db.DatabaseManager;

public class InstallAnalysisWrapActivity extends MobileBaseActivity implements StatusCallback {

    public static void start(Context context) {
        Intent starter = new Intent(context, InstallAnalysisWrapActivity.class);
        context.startActivity(starter);
    }

    /**
     * Targets the same activity as start but returns the intent, with no extras, for callers that
     * launch it themselves.
     */
    public static Intent newIntent(Context context) {
        Intent starter = new Intent(context, InstallAnalysisWrapActivity.class);
        return starter;
    }

    @Override
    public void initLayout() {
        setContentView(LayoutIds.activity_analysis_wrap);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // A new fragment instance is created on each call and placed into layout_content.
        switchFragment(ResourceIds.layout_content, InstallAnalysisFragment.newInstance());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the loading indicator is requested before anything the
        // base class starts.
        registerCallbacks();
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void registerCallbacks() {
        // The blocking indicator stays up until onLoaded fires.
        showBlockingLoading();
        DatabaseManager.getInstance(getApplicationContext()).
                loadRegions(new DatabaseHelper.LoadListener() {
                    @Override
                    public void onLoaded() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public int getState() {
        // The key is "alarm_num_prefix_" plus the current user id, the same key the monitor wrap
        // activity reads, so both report the same value.
        return PreferenceUtil.getInt(context,
                "alarm_num_prefix_" + AppSession.getInstance().getUserId());
    }
}
