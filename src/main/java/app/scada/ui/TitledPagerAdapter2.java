/*
 * Pager adapter that hands fragments and their matching titles unchanged to
 * TitledFragmentPagerAdapter.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

public class TitledPagerAdapter2 extends TitledFragmentPagerAdapter {

    public TitledPagerAdapter2(FragmentManager fm,
                               List<Fragment> fragmentList,
                               List<String> titleList) {
        super(fm, fragmentList, titleList);
    }



}
