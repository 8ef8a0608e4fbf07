package framework.core.mobile.app;

import com.garbemex.smarterenergy.R;

/** The generated R values of the style resources that this package names. */
public final class StyleRes {

    /**
     * A style resource id; pass it where a theme or style id is expected.
     */
    public static final int NoTitleDialog = R.style.NoTitleDialog;
}
