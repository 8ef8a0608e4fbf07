/*
 * Supplies the curve pager with a fixed list of fragments given by the caller. A null list reports
 * zero pages, and getItem returns the list entry at the requested position.
 */
package app.curve;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * <p/>
 * 用途: 曲线界面的页面适配器
 * <p/>
 */

public class CurvePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public CurvePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
