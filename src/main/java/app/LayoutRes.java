/*
 * Holds generated layout resource ids from R as constants of this package, each read from R when
 * the class is first loaded, so code here can name them through this class.
 */
package app;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutRes {

    public static final int fragment_analysis_report = R.layout.fragment_analysis_report;
    public static final int fragment_elc_charge_analysis = R.layout.fragment_elc_charge_analysis;
    public static final int item_application = R.layout.item_application;
    public static final int item_device_file = R.layout.item_device_file;
    public static final int item_device_info = R.layout.item_device_info;
    public static final int item_elc_total = R.layout.item_elc_total;
    public static final int view_pupup_menu = R.layout.view_pupup_menu;
}
