/*
 * Pager adapter that hands fragments, and optionally their tab titles, unchanged to
 * FragmentListPagerAdapter.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

public class SimplePagerAdapter extends FragmentListPagerAdapter {

    public SimplePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }

    public SimplePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
