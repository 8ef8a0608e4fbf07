/*
 * State-saving pager adapter over a fixed fragment list. Page i shows fragments.get(i) and is
 * titled titles.get(i) when that title exists.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager supportFragmentManager,
                                      List<Fragment> fragments,
                                      List<String> titles) {
        super(supportFragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments alone, so fragments must be non-null, while titles may be
        // null or shorter.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title returns null rather than an exception.
        if (titles == null || position > titles.size() - 1) {
            return null;
        } else {
            return titles.get(position);
        }
    }
}
