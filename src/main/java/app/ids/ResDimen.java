/*
 * Copies each dimension resource id from R.dimen into a constant of the same name, so code in
 * app.ids can name these dimensions through one class. The values are resource ids, not sizes: to
 * get a size in pixels, pass one to Resources.getDimension or to ResourceUtils.getDimension.
 */
package app.ids;

import com.garbemex.smarterenergy.R;

/** The generated R values of the dimension resources that this package names. */
public final class ResDimen {

    /**
     * The width comes in two ids, a normal one and one for the install screens, so a caller picks
     * one by id and never works out a width itself.
     */
    public static final int board_item_fixed_column_width = R.dimen.board_item_fixed_column_width;
    public static final int board_item_fixed_column_width_for_install = R.dimen.board_item_fixed_column_width_for_install;
    public static final int board_item_normal_height = R.dimen.board_item_normal_height;
    public static final int board_item_slide_column_width = R.dimen.board_item_slide_column_width;
    public static final int divide_height = R.dimen.divide_height;
    public static final int divide_height_big = R.dimen.divide_height_big;
    public static final int image_install_monitor_title_drop_width = R.dimen.image_install_monitor_title_drop_width;
    public static final int image_triangle_init_margin = R.dimen.image_triangle_init_margin;
    public static final int item_height_small = R.dimen.item_height_small;
    public static final int margin_tiny = R.dimen.margin_tiny;
    public static final int padding_small = R.dimen.padding_small;
    public static final int padding_small_1 = R.dimen.padding_small_1;
    public static final int personal_center_item_height = R.dimen.personal_center_item_height;
    public static final int pick_pic_divider = R.dimen.pick_pic_divider;
    public static final int space_tiny = R.dimen.space_tiny;
    public static final int text_size_biggest = R.dimen.text_size_biggest;
    public static final int text_size_body = R.dimen.text_size_body;
    public static final int time_day_detail_range_select_width = R.dimen.time_day_detail_range_select_width;
    public static final int title_bar_height = R.dimen.title_bar_height;
}
