/*
 * Pager adapter that hands the fragment manager and fragment list straight to TitledPagerAdapter
 * and adds nothing of its own.
 */
package app.scada.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

public class FragmentListAdapter extends TitledPagerAdapter {
    public FragmentListAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm, data);
    }
}
