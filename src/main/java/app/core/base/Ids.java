package app.core.base;

import com.garbemex.smarterenergy.R;

/** The generated R values of the view ids that this package names. */
public final class Ids {

    /**
     * Each field holds its R.id value from class initialisation; rename it with the view id.
     */
    public static final int footer_layout = R.id.footer_layout;
    public static final int progress_load_more = R.id.progress_load_more;
    public static final int text_load_more_tip = R.id.text_load_more_tip;
}
