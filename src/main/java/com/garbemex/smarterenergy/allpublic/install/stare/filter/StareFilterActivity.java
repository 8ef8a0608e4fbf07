/*
 * Lets the user edit a FilterSettings passed in by a fragment and returns the edited settings as
 * the activity result. start launches it with request code 1 and a slide-in animation. onCreate
 * reads the settings from the intent, and initViews finds the check boxes and fills them from
 * those settings. The complete button writes every box back into the settings and returns them
 * with RESULT_OK. The two fee-type boxes become a list of codes, and each of the six display boxes
 * maps to its own boolean flag.
 */
package com.garbemex.smarterenergy.allpublic.install.stare.filter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.filter.FilterSettings;
import app.ids.LayoutRes2;
import app.ids.ResAnim;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class StareFilterActivity extends MobileBaseActivity {

    private CheckBox requireDemandBox;
    private CheckBox requireCapacityBox;

    private CheckBox demandOrCapacityBox;
    private CheckBox capacityNumberBox;
    private CheckBox demandNumberBox;
    private CheckBox currentDemandBox;
    private CheckBox monthMaxDemandBox;
    private CheckBox dayMaxDemandBox;

    /**
     * Read from the intent extra "filterBean" and returned under the same key, so the caller finds
     * the edited settings by that name.
     */
    private FilterSettings filterBean;

    public static void start(Fragment fragment, FilterSettings filterBean) {
        Intent intent = new Intent(fragment.getActivity(), StareFilterActivity.class);
        intent.putExtra("filterBean", filterBean);
        // Started through the fragment, so the result goes to that fragment's onActivityResult
        // with request code 1.
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(ResAnim.fly_in_from_bottom, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, so every exit slides down, matching the slide-in that start sets
        // up.
        overridePendingTransition(0, ResAnim.fly_out_to_bottom);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        findViewById(ResourceIds.image_stare_filter_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets no updated settings from
                // the back button.
                finish();
            }
        });
        findViewById(ResourceIds.text_stare_filter_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both types checked means no fee-type restriction (null list)
                List<String> feeTypes = new ArrayList<>();
                // Neither box checked gives an empty list. Demand alone gives ["2"] and capacity
                // alone gives ["1"]. bindFilterToViews reads back the same three forms.
                if (requireDemandBox.isChecked() && requireCapacityBox.isChecked()) {
                    feeTypes = null;
                } else if (!requireDemandBox.isChecked() && !requireCapacityBox.isChecked()) {
                    feeTypes = new ArrayList<>();
                } else if (requireDemandBox.isChecked()) {
                    feeTypes.add("2");
                } else if (requireCapacityBox.isChecked()) {
                    feeTypes.add("1");
                }
                // Fee types and all six display flags are written into filterBean before it is
                // placed in the result intent.
                filterBean.setFeeTypes(feeTypes);
                filterBean.setShowDemandOrCapacity(demandOrCapacityBox.isChecked());
                filterBean.setShowCapacityNumber(capacityNumberBox.isChecked());
                filterBean.setShowDemandNumber(demandNumberBox.isChecked());
                filterBean.setShowCurDemand(currentDemandBox.isChecked());
                filterBean.setShowMonthMaxDemand(monthMaxDemandBox.isChecked());
                filterBean.setShowDayMaxDemand(dayMaxDemandBox.isChecked());
                Intent intent = new Intent();
                intent.putExtra("filterBean",  filterBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        requireDemandBox = findViewById(ResourceIds.check_require_demand);
        requireCapacityBox = findViewById(ResourceIds.check_require_capacity);
        demandOrCapacityBox = findViewById(ResourceIds.check_demand_or_capacity);
        capacityNumberBox = findViewById(ResourceIds.check_capacity_number);
        demandNumberBox = findViewById(ResourceIds.check_demand_number);
        currentDemandBox = findViewById(ResourceIds.check_current_demand);
        monthMaxDemandBox = findViewById(ResourceIds.check_month_max_demand);
        dayMaxDemandBox = findViewById(ResourceIds.check_day_max_demand);
        bindFilterToViews();
    }

    @Override
    public void initLayout() {
        setContentView(LayoutRes2.activity_stare_filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindFilterToViews reads filterBean without a null check, so the settings are read here,
        // ahead of super.onCreate, before initViews can reach that method.
        readFilterFromIntent();
        super.onCreate(savedInstanceState);
    }

    private void readFilterFromIntent() {
        // If there is no intent, or no extra under that key, filterBean stays null.
        if (null != getIntent()) {
            filterBean = getIntent().getParcelableExtra("filterBean");
        }
    }

    /**
     * Reverses the encoding used by the complete button. A null list checks both fee boxes and an
     * empty list clears both. Otherwise each "1" checks capacity and each "2" checks demand, so
     * ["1","2"] also checks both.
     */
    private void bindFilterToViews() {
        List<String> feeTypes = filterBean.getFeeTypes();
        if (null == feeTypes) {
            requireDemandBox.setChecked(true);
            requireCapacityBox.setChecked(true);
        } else if (feeTypes.isEmpty()) {
            requireDemandBox.setChecked(false);
            requireCapacityBox.setChecked(false);
        } else {
            for (int i = 0; i < feeTypes.size(); i++) {
                if ("1".equals(feeTypes.get(i))) {
                    requireCapacityBox.setChecked(true);
                }
                if ("2".equals(feeTypes.get(i))) {
                    requireDemandBox.setChecked(true);
                }
            }
        }
        // The display boxes take their checked state straight from the matching flags.
        demandOrCapacityBox.setChecked(filterBean.isShowDemandOrCapacity());
        capacityNumberBox.setChecked(filterBean.isShowCapacityNumber());
        demandNumberBox.setChecked(filterBean.isShowDemandNumber());
        currentDemandBox.setChecked(filterBean.isShowCurDemand());
        monthMaxDemandBox.setChecked(filterBean.isShowMonthMaxDemand());
        dayMaxDemandBox.setChecked(filterBean.isShowDayMaxDemand());
    }
}
