package app.modules.client.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutResources {

    /**
     * Each value is the R.layout id of the same name, used for inflating rows.
     */
    public static final int item_alarm_install_content = R.layout.item_alarm_install_content;
    public static final int item_alarm_install_time = R.layout.item_alarm_install_time;
}
