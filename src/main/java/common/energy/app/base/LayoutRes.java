package common.energy.app.base;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Ids copied from R; they can change whenever resources are regenerated, so never persist
     * them.
     */
    public static final int activity_interactive_garden_add = R.layout.activity_interactive_garden_add;
    public static final int activity_interactive_garden_detail = R.layout.activity_interactive_garden_detail;
}
