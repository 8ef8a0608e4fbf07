package app;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class AppLayouts {

    /**
     * Field names follow the layout file names; renaming a layout file means renaming its field
     * here too.
     */
    public static final int item_shortcut_content = R.layout.item_shortcut_content;
    public static final int item_udlr_slide = R.layout.item_udlr_slide;
    public static final int pop_shortcut_bar = R.layout.pop_shortcut_bar;
    public static final int pop_shortcut_content = R.layout.pop_shortcut_content;
}
