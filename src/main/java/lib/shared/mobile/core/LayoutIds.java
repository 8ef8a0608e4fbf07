package lib.shared.mobile.core;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutIds {

    /**
     * Layout ids from R; their values can change each build, so never persist them.
     */
    public static final int activity_analysis_wrap = R.layout.activity_analysis_wrap;
    public static final int activity_install_monitor_wrap = R.layout.activity_install_monitor_wrap;
}
