package common.widget.res;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutIds {

    /**
     * A layout id for inflating; it is not stable across builds, so never store it.
     */
    public static final int group_energy_month_layout = R.layout.group_energy_month_layout;
}
