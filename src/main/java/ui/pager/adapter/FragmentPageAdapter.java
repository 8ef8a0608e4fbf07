/*
 * Serves a fixed list of framework fragments to a pager by position, with optional tab titles kept
 * in a parallel list. The page count comes from the fragment list alone, so titles may be missing
 * or shorter.
 */
package ui.pager.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Without titles, every page title is null.
        this(fm, fragments, null);
    }

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public android.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when there are no titles or the position has none; e.g. with three
        // fragments and two titles, position 2 is greater than 1 and gets null.
        return titles == null || position > titles.size() - 1 ? null : titles.get(position);
    }
}
