package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the style resources that this package names. */
public final class ResStyle {

    /**
     * Each value is the R.style id of the same name.
     */
    public static final int DialogAnim = R.style.DialogAnim;
    public static final int DialogCompat = R.style.DialogCompat;
    public static final int NoTitleDialog = R.style.NoTitleDialog;
}
