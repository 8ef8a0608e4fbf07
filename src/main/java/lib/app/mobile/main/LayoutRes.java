package lib.app.mobile.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Layout id from R; use it to inflate, never store it.
     */
    public static final int activity_repair_monitor_main = R.layout.activity_repair_monitor_main;
}
