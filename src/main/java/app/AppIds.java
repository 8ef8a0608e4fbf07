package app;

import com.garbemex.smarterenergy.R;

/** The generated R values of the view ids that this package names. */
public final class AppIds {

    /**
     * Each field holds its R.id value from class initialisation, so renaming the view id in a
     * layout breaks compilation here.
     */
    public static final int image_recycler_pop_shortcut_bar_switch = R.id.image_recycler_pop_shortcut_bar_switch;
    public static final int item_udls_slide_row = R.id.item_udls_slide_row;
    public static final int recycler_pop_shortcut_content = R.id.recycler_pop_shortcut_content;
    public static final int text_item_shortcut_content = R.id.text_item_shortcut_content;
    public static final int text_recycler_pop_shortcut_bar_cancel = R.id.text_recycler_pop_shortcut_bar_cancel;
}
