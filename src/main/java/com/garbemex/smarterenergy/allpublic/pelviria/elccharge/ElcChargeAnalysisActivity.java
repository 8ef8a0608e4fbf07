/*
 * Hosts the charge-analysis screen. The launching intent may carry a "selectTab" int, which is
 * read into selectedTab before the base onCreate runs and is then passed to the
 * ChargeAnalysisFragment placed in the content container.
 */
package com.garbemex.smarterenergy.allpublic.pelviria.elccharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import analysis.base.ChargeAnalysisFragment;

public class ElcChargeAnalysisActivity extends MobileBaseActivity {
    public int selectedTab;

    /**
     * Builds, but does not start, an intent whose "selectTab" extra is later handed to the
     * fragment.
     */
    public static Intent createIntent(Context context, int selectTab) {
        Intent intent = new Intent(context, ElcChargeAnalysisActivity.class);
        intent.putExtra("selectTab", selectTab);
        return intent;
    }

    /**
     * Starts the screen without the extra, so selectedTab keeps its default of 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ElcChargeAnalysisActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        switchFragment(ResourceIds.layout_content, ChargeAnalysisFragment.newInstance(selectedTab));

    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_elc_charge_analysis);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so selectedTab is already set for any setup the base class
        // does during creation.
        readTabFromIntent();
        super.onCreate(savedInstanceState);
    }

    public final void readTabFromIntent() {
        Bundle bundle = null;

        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null && bundle.containsKey("selectTab")) {
            selectedTab = bundle.getInt("selectTab");
        }
    }
}
