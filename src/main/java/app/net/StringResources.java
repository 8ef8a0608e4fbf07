/*
 * Holds int identifiers of string resources, one public constant per string name, for lookup
 * through Context.getResources().getString, as VolleyErrorHelper does. The class has no state or
 * behavior. Its only contract is that each value matches a string resource packaged with the app,
 * because Resources.getString throws Resources.NotFoundException for an unknown identifier.
 */
package app.net;

/**
 * Each field is a static final int set from a literal, so it is a compile-time constant. Java
 * copies such values into every class that reads them, so after changing a number here those
 * classes must be recompiled to see it. Being constants, they can also serve as case labels in a
 * switch.
 */
public final class StringResources {
    /**
     * Values rise strictly from top to bottom in the same order as the names sort, and no two
     * fields share a value. Some neighbours have gaps: abc_toolbar_collapse_description at
     * 2131820572 is followed by app_name at 2131820634. A duplicate value would make two names
     * resolve to the same string.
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
     * Like every other entry, this identifier is only meaningful with a Resources object from the
     * same app; passing it to another package's resources can return a different string or throw.
     */
    public static final int app_name = 2131820634;
    public static final int appbar_scrolling_view_behavior = 2131820635;
    public static final int bottom_sheet_behavior = 2131820657;
    public static final int bottomsheet_action_expand_halfway = 2131820658;
    public static final int cancel = 2131820664;
    public static final int capacity = 2131820666;
    public static final int character_counter_content_description = 2131820676;
    public static final int character_counter_overflowed_content_description = 2131820677;
    public static final int character_counter_pattern = 2131820678;
    public static final int chargeable_demand = 2131820680;
    public static final int chip_text = 2131820692;
    public static final int clear_text_end_icon_content_description = 2131820699;
    public static final int confirm = 2131820712;
    public static final int data_empty = 2131820754;
    public static final int elc_base_unit = 2131820809;
    public static final int error_icon_content_description = 2131820860;
    public static final int exposed_dropdown_menu_content_description = 2131820866;
    public static final int fab_transformation_scrim_behavior = 2131820868;
    public static final int fab_transformation_sheet_behavior = 2131820869;
    public static final int g_upper = 2131820953;
    /**
     * generic_error is the fallback in VolleyErrorHelper for two cases: error objects matching
     * none of its type checks, and server or auth errors that carry no network response.
     */
    public static final int generic_error = 2131820956;
    /**
     * generic_server_down is returned for a server response whose status is anything other than
     * 401, 404 or 422, such as 500.
     */
    public static final int generic_server_down = 2131820957;
    public static final int had_confirm = 2131820971;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820980;
    public static final int hundred_million = 2131820988;
    public static final int icon_content_description = 2131820989;
    public static final int item_view_role_description = 2131821008;
    public static final int k = 2131821016;
    public static final int load_more_loading = 2131821039;
    public static final int load_more_no_more = 2131821040;
    public static final int m_upper = 2131821054;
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
    /**
     * VolleyErrorHelper's network branch reads no_internet rather than network_error or
     * network_not_connect.
     */
    public static final int network_error = 2131821162;
    public static final int network_not_connect = 2131821163;
    /**
     * no_internet is returned for a NetworkError or NoConnectionError.
     */
    public static final int no_internet = 2131821174;
    public static final int not_require_confirm = 2131821189;
    public static final int ordinary = 2131821211;
    public static final int password_toggle_content_description = 2131821223;
    public static final int path_password_eye = 2131821224;
    public static final int path_password_eye_mask_strike_through = 2131821225;
    public static final int path_password_eye_mask_visible = 2131821226;
    public static final int path_password_strike_through = 2131821227;
    public static final int prices_unit = 2131821373;
    public static final int project_all = 2131821382;
    /**
     * request_time_out is the message VolleyErrorHelper returns for a TimeoutError. That check is
     * tested first, before the server and network checks.
     */
    public static final int request_time_out = 2131821460;
    public static final int require_capacity = 2131821461;
    public static final int require_demand = 2131821462;
    public static final int search_menu_title = 2131821482;
    public static final int statue_error = 2131821532;
    public static final int statue_loading = 2131821533;
    public static final int statue_refresh = 2131821534;
    public static final int status_bar_notification_info_overflow = 2131821535;
    public static final int ten_million = 2131821554;
    public static final int ten_thousand = 2131821555;
    public static final int two_part = 2131821609;
    /**
     * This is the last and highest value in the list; an entry appended below it keeps the
     * ascending order only if its value is larger.
     */
    public static final int urgency = 2131821621;
}
