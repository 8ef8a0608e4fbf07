/*
 * Hosts the tabbed AnalysisFragment in a plain activity, opening it at the tab named by the
 * "selectTab" extra. newIntent sets that extra, while start does not, so start opens the default
 * tab. The extra is read before super.onCreate, and the fragment is created and swapped into the
 * content layout in initListeners.
 */
package com.garbemex.smarterenergy.allpublic.pelviria;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.analysis.tabs.AnalysisFragment;

public class AnalysisWrapActivity extends MobileBaseActivity {

    public int selectedTab;

    public static Intent newIntent(Context context, int selectedTab) {
        Intent intent = new Intent(context, AnalysisWrapActivity.class);
        intent.putExtra("selectTab", selectedTab);
        return intent;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AnalysisWrapActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readSelectedTab();
        super.onCreate(savedInstanceState);
    }

    /**
     * Without the extra, selectedTab keeps its default of 0.
     */
    public final void readSelectedTab() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null && bundle.containsKey("selectTab")) {
            selectedTab = bundle.getInt("selectTab");
        }
    }

    @Override
    public void initListeners() {
        // The fragment is built with the tab index and placed into layout_content.
        AnalysisFragment fragment = AnalysisFragment.newInstance(selectedTab);
        switchFragment(ResourceIds.layout_content, fragment);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_analysis_wrap);
    }
}
