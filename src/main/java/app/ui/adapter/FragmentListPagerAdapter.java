package app.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * Supplies one page per fragment in the list; the list is held by reference, so changes to it show
 * only after the pager is told to refresh.
 */
public class FragmentListPagerAdapter extends d.q.a.c {

    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
