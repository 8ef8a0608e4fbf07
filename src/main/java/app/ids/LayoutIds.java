package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutIds {

    public static final int fragment_alarm_list = R.layout.fragment_alarm_list;
    /**
     * Same R value as AppLayouts.item_shortcut_content; both name one layout.
     */
    public static final int item_shortcut_content = R.layout.item_shortcut_content;
}
