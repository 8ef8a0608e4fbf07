/*
 * Mirrors five generated layout resource ids from R as constants of this package, each equal to
 * its R value; the names are kept exactly as the resources spell them.
 */
package app.energy.client.main;

import com.garbemex.smarterenergy.R;

/** The generated R values of the layout resources that this package names. */
public final class LayoutIds {

    public static final int fragment_install_month_demand = R.layout.fragment_install_month_demand;
    public static final int item_expanable_city_child = R.layout.item_expanable_city_child;
    public static final int item_expanable_city_group = R.layout.item_expanable_city_group;
    public static final int item_install_factroy_popup = R.layout.item_install_factroy_popup;
    public static final int popupwindow_install_factory_region = R.layout.popupwindow_install_factory_region;
}
