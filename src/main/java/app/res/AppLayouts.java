package app.res;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class AppLayouts {

    /**
     * The R.layout id of the swipe-back layout of the same name.
     */
    public static final int layout_swipeback = R.layout.layout_swipeback;
}
