/*
 * Holds a fixed table of public static final int constants that other code reads by name. Most get
 * their value in the declaration, but a few are left blank and set in a static initializer block.
 * The two forms behave differently: literal values are compile-time constants copied into callers
 * when they compile, while block-set values are read from this class at run time and trigger its
 * initialization. The values are distinct and rise strictly in declaration order, which follows
 * the alphabetical order of the names.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. With no declared constructor it still gets the
 * implicit public no-argument one, though every member is static and needs no instance.
 */
public final class StringResources {
    /**
     * This constant is initialized by a literal, so callers compiled against it hold 2131820546
     * directly. A changed value here reaches them only when they are recompiled too. It can also
     * serve as a switch case label or an annotation value.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * The run of consecutive values stops here: the previous entry is 2131820572 and this one is
     * 2131820634. Values are unique but not contiguous, so code must not compute one constant from
     * another by adding an offset.
     */
    public static final int app_name = 2131820634;
    public static final int appbar_scrolling_view_behavior = 2131820635;
    public static final int bottom_sheet_behavior = 2131820657;
    public static final int bottomsheet_action_expand_halfway = 2131820658;
    public static final int cancel = 2131820664;
    public static final int character_counter_content_description = 2131820676;
    public static final int character_counter_overflowed_content_description = 2131820677;
    public static final int character_counter_pattern = 2131820678;
    public static final int chip_text = 2131820692;
    public static final int clear_text_end_icon_content_description = 2131820699;

    public static final int data_empty = 2131820754;

    /**
     * This is a blank final, declared without a value and given exactly one in the static block
     * below. Java rejects both a second assignment and a missing one, so each such field is paired
     * with one block.
     */
    public static final int elc_base_unit;
    static {
        // This runs during class initialization, in textual order with the other initializers.
        // Because the field is not a compile-time constant, a switch case label or annotation
        // value cannot use it, and reading it from another class initializes this one.
        elc_base_unit = 2131820809;
    }

    public static final int error_icon_content_description = 2131820860;
    public static final int exposed_dropdown_menu_content_description = 2131820866;
    public static final int fab_transformation_scrim_behavior = 2131820868;
    public static final int fab_transformation_sheet_behavior = 2131820869;
    /**
     * This is set the same way as elc_base_unit, and its value, 2131820953, still fits the
     * ascending order between fab_transformation_sheet_behavior and
     * hide_bottom_view_on_scroll_behavior.
     */
    public static final int g_upper;
    static {
        g_upper = 2131820953;
    }

    public static final int hide_bottom_view_on_scroll_behavior = 2131820980;
    /**
     * The static blocks and literal initializers execute top to bottom. No initializer reads
     * another field, so that order does not change any value.
     */
    public static final int hundred_million;
    static {
        hundred_million = 2131820988;
    }

    public static final int icon_content_description = 2131820989;
    public static final int item_view_role_description = 2131821008;
    /**
     * This is assigned 2131821016 in the next block, between item_view_role_description at
     * 2131821008 and load_more_loading at 2131821039.
     */
    public static final int k;
    static {
        k = 2131821016;
    }

    /**
     * Both load_more fields are block-set and hold adjacent values, 2131821039 and 2131821040.
     */
    public static final int load_more_loading;
    static {
        load_more_loading = 2131821039;
    }

    public static final int load_more_no_more;
    static {
        load_more_no_more = 2131821040;
    }

    public static final int m_upper;
    static {
        m_upper = 2131821054;
    }

    /**
     * The material_ and mtrl_ runs are literal constants with consecutive values, 2131821061 to
     * 2131821080 and 2131821120 to 2131821154, each one above its predecessor.
     */
    public static final int material_clock_display_divider = 2131821061;
    public static final int material_clock_toggle_content_description = 2131821062;
    public static final int material_hour_selection = 2131821063;
    public static final int material_hour_suffix = 2131821064;
    public static final int material_minute_selection = 2131821065;
    public static final int material_minute_suffix = 2131821066;
    public static final int material_motion_easing_accelerated = 2131821067;
    public static final int material_motion_easing_decelerated = 2131821068;
    public static final int material_motion_easing_emphasized = 2131821069;
    public static final int material_motion_easing_linear = 2131821070;
    public static final int material_motion_easing_standard = 2131821071;
    public static final int material_slider_range_end = 2131821072;
    public static final int material_slider_range_start = 2131821073;
    public static final int material_timepicker_am = 2131821074;
    public static final int material_timepicker_clock_mode_description = 2131821075;
    public static final int material_timepicker_hour = 2131821076;
    public static final int material_timepicker_minute = 2131821077;
    public static final int material_timepicker_pm = 2131821078;
    public static final int material_timepicker_select_time = 2131821079;
    public static final int material_timepicker_text_input_mode_description = 2131821080;
    public static final int mtrl_badge_numberless_content_description = 2131821120;
    public static final int mtrl_chip_close_icon_content_description = 2131821121;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821122;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821123;
    public static final int mtrl_picker_a11y_next_month = 2131821124;
    public static final int mtrl_picker_a11y_prev_month = 2131821125;
    public static final int mtrl_picker_announce_current_selection = 2131821126;
    public static final int mtrl_picker_cancel = 2131821127;
    public static final int mtrl_picker_confirm = 2131821128;
    public static final int mtrl_picker_date_header_selected = 2131821129;
    public static final int mtrl_picker_date_header_title = 2131821130;
    public static final int mtrl_picker_date_header_unselected = 2131821131;
    public static final int mtrl_picker_day_of_week_column_header = 2131821132;
    public static final int mtrl_picker_invalid_format = 2131821133;
    public static final int mtrl_picker_invalid_format_example = 2131821134;
    public static final int mtrl_picker_invalid_format_use = 2131821135;
    public static final int mtrl_picker_invalid_range = 2131821136;
    public static final int mtrl_picker_navigate_to_year_description = 2131821137;
    public static final int mtrl_picker_out_of_range = 2131821138;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821139;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821140;
    public static final int mtrl_picker_range_header_selected = 2131821141;
    public static final int mtrl_picker_range_header_title = 2131821142;
    public static final int mtrl_picker_range_header_unselected = 2131821143;
    public static final int mtrl_picker_save = 2131821144;
    public static final int mtrl_picker_text_input_date_hint = 2131821145;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821146;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821147;
    public static final int mtrl_picker_text_input_day_abbr = 2131821148;
    public static final int mtrl_picker_text_input_month_abbr = 2131821149;
    public static final int mtrl_picker_text_input_year_abbr = 2131821150;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821151;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821152;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821153;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821154;
    public static final int password_toggle_content_description = 2131821223;
    public static final int path_password_eye = 2131821224;
    public static final int path_password_eye_mask_strike_through = 2131821225;
    public static final int path_password_eye_mask_visible = 2131821226;
    public static final int path_password_strike_through = 2131821227;
    /**
     * This is block-set, and 2131821373 sits well after path_password_strike_through at
     * 2131821227, another gap in the otherwise rising sequence.
     */
    public static final int prices_unit;
    static {
        prices_unit = 2131821373;
    }

    public static final int search_menu_title = 2131821482;
    /**
     * The three statue_ entries and status_bar_notification_info_overflow take four consecutive
     * values, 2131821532 to 2131821535.
     */
    public static final int statue_error = 2131821532;
    public static final int statue_loading = 2131821533;
    public static final int statue_refresh = 2131821534;
    public static final int status_bar_notification_info_overflow = 2131821535;
    /**
     * The last two fields are block-set with the adjacent values 2131821554 and 2131821555, and
     * ten_thousand holds the largest value in the class.
     */
    public static final int ten_million;
    static {
        ten_million = 2131821554;
    }

    public static final int ten_thousand;
    static {
        ten_thousand = 2131821555;
    }


}
