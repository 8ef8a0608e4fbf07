/*
 * Hosts two pages in a ViewPager: MeasurePointElcFragment at index 0 and UserLoadFragment at index
 * 1. Two tab texts switch pages and mark themselves selected. initView builds the pages and the
 * adapter, initData attaches the tab click handlers, and initListeners marks the first tab.
 * onValuesChanged forwards a number pair to every page, so it works only after initView has filled
 * the fragments list.
 */
package app.home.statistics;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garbemex.smarterenergy.allpublic.base.MobileBaseActivity;

import app.ids.LayoutRes2;
import app.ids.ResourceIds;
import app.ids.StringRes;
import app.base.BaseActivityFragment;
import app.listener.NumberPairListener;
import app.home.elc.MeasurePointElcFragment;
import app.home.userload.UserLoadFragment;
import app.scada.ui.SimplePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page statistics: switches between the total energy consumption page and the total load page.
 */
public class HomeStatisticsFragment extends BaseActivityFragment implements NumberPairListener {

    private TextView loadText;
    private TextView elcConsumeText;

    private ViewPager pager;
    /**
     * Filled in initView and iterated in onValuesChanged; null until then.
     */
    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return LayoutRes2.fragment_home_page_statistics;
    }

    @Override
    public void initListeners() {
        // Marks the energy tab to match the pager's first page, index 0.
        elcConsumeText.setSelected(true);
    }

    @Override
    public void initData() {
        elcConsumeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page indexes follow the order in createFragments; the selected flags are toggled
                // by hand on each tab.
                pager.setCurrentItem(0, true);
                loadText.setSelected(false);
                elcConsumeText.setSelected(true);
            }
        });

        loadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1, true);
                loadText.setSelected(true);
                elcConsumeText.setSelected(false);
            }
        });
    }

    @Override
    public void initView(View view) {
        loadText = view.findViewById(ResourceIds.view_total_load);
        elcConsumeText = view.findViewById(ResourceIds.view_total_elc_consume);

        elcConsumeText.setText(StringRes.total_energy_consume);

        pager = view.findViewById(ResourceIds.pager_home_page);

        // Assumes the host context is a MobileBaseActivity and uses that activity's fragment
        // manager for the pages.
        SimplePagerAdapter adapter = new SimplePagerAdapter(((MobileBaseActivity) context).getFragmentManager(),
                fragments = createFragments());
        pager.setAdapter(adapter);
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Insertion order fixes the tab indexes used by the click handlers.
        fragments.add(MeasurePointElcFragment.newInstance());
        fragments.add(UserLoadFragment.newInstance());
        return fragments;
    }

    @Override
    public void onValuesChanged(Number number1, Number number2) {
        for (Fragment fragment : fragments) {
            // Every page must implement NumberPairListener; a failed cast is rethrown as a
            // ClassCastException with a descriptive message, which stops the loop.
            try {
                ((NumberPairListener) fragment).onValuesChanged(number1, number2);
            } catch (ClassCastException e) {
                throw new ClassCastException("TotalLoadFragment and TotalElcFragment " +
                        "must implements HomeStatisticsAction ...");
            }
        }
    }
}
