package app.core.module.common;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    /**
     * Field names follow the layout file names; rename both together.
     */
    public static final int activity_maintenance_add = R.layout.activity_maintenance_add;
}
