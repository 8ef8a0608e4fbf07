package app.core.mobile.common;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int activity_alarm_filter = R.layout.activity_alarm_filter;
}
