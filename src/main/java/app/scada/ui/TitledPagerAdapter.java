/*
 * State-saving pager adapter whose pages are the given fragments in list order, with titles
 * matched by index. The two-argument constructor passes null titles, so each page title is then
 * null.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class TitledPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public List<String> titles;

    public TitledPagerAdapter(FragmentManager supportFragmentManager,
                                List<Fragment> fragments) {
        this(supportFragmentManager, fragments, null);
    }

    public TitledPagerAdapter(FragmentManager supportFragmentManager,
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
        // Only fragments sets the page count, so a null fragments list throws here.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position > size - 1 is the bounds check, so a title list shorter than fragments leaves
        // the later pages untitled.
        if (titles == null || position > titles.size() - 1) {
            return null;
        } else {
            return titles.get(position);
        }
    }

}
