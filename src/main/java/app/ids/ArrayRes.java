/*
 * Mirrors sixteen generated array resource ids from R as constants of this package, each equal to
 * its R value and named exactly as its resource.
 */
package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the array resources that this package names. */
public final class ArrayRes {

    /**
     * Only the resource ids are held here; the array contents live in the resources and are read
     * through a Resources call with one of these ids.
     */
    public static final int adjust_types = R.array.adjust_types;
    public static final int draw_menu_icon = R.array.draw_menu_icon;
    public static final int draw_menu_title = R.array.draw_menu_title;
    public static final int frequency_deviation_title = R.array.frequency_deviation_title;
    public static final int harmonic_common_title = R.array.harmonic_common_title;
    public static final int month_capital = R.array.month_capital;
    public static final int peaks_and_valleys = R.array.peaks_and_valleys;
    public static final int power_quality_point_type = R.array.power_quality_point_type;
    public static final int repair_order_state = R.array.repair_order_state;
    public static final int tab_warn = R.array.tab_warn;
    public static final int tag_my_customer = R.array.tag_my_customer;
    public static final int voltage_deviation_title = R.array.voltage_deviation_title;
    public static final int voltage_sequence_component_title = R.array.voltage_sequence_component_title;
    public static final int voltage_unbalance_title = R.array.voltage_unbalance_title;
    public static final int warn_detail_label = R.array.warn_detail_label;
    /**
     * Code here that reads another array needs that array's constant added beside these.
     */
    public static final int warn_list_time_type = R.array.warn_list_time_type;
}
