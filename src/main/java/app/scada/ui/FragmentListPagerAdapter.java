/*
 * Pager adapter over a fixed fragment list, where page i shows fragments.get(i) and optional
 * titles match by index. The two-argument constructor passes no titles.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentPagerAdapter;

import java.util.List;

public abstract class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public List<String> titles;

    public FragmentListPagerAdapter(FragmentManager supportFragmentManager,
                                    List<Fragment> fragments) {
        this(supportFragmentManager, fragments, null);
    }

    public FragmentListPagerAdapter(FragmentManager supportFragmentManager,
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
        // The page count comes only from fragments, so titles may be shorter or absent.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles gets a null title instead of an exception.
        if (titles == null || position > titles.size() - 1) {
            return null;
        } else {
            return titles.get(position);
        }
    }


}
