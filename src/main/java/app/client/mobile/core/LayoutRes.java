package app.client.mobile.core;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int activity_repair_monitor_repair_management = R.layout.activity_repair_monitor_repair_management;
}
