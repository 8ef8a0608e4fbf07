/*
 * Declares a flat table of named int constants and nothing else: there are no methods and no
 * instance state, and no field changes after class initialization. Most fields get their value in
 * the declaration, which makes them compile-time constants that javac copies into every class that
 * reads them. The rest are blank finals that the static block at the bottom assigns exactly once.
 * Reading one of those from another class first initializes this class, which runs that block, so
 * the caller sees the assigned value. The two styles differ in where a field may appear: only
 * initialized fields can serve as switch case labels or annotation values.
 */
package app.ids;

/**
 * Being final, the class cannot be subclassed to add or shadow fields. It declares no constructor,
 * so the compiler supplies a public no-argument one, but every member is static, and callers reach
 * values as ResourceIds.name without an instance.
 */
public final class ResourceIds {
  /**
   * The initializer makes this a constant variable, so javac writes 2131296257 directly into each
   * class that uses it. A changed value reaches those classes only after they are recompiled. In
   * return, the field is allowed as a switch case label or an annotation element.
   */
  public static final int BOTTOM_END = 2131296257;

  /**
   * Values mostly rise in declaration order: BOTTOM_END is 2131296257 and BOTTOM_START is one
   * more, 2131296258. The order is not strict everywhere (see alarm_view_install_elc_analysis
   * below), so a field's position here says nothing certain about its value relative to its
   * neighbours.
   */
  public static final int BOTTOM_START = 2131296258;

  /**
   * FixedBehind (2131296261) and FixedFront (2131296262) use a capitalised style unlike most names
   * below. Java resolves names exactly as written, so a reference must keep this capitalisation.
   */
  public static final int FixedBehind = 2131296261;

  public static final int FixedFront = 2131296262;

  public static final int MatchLayout = 2131296264;

  /**
   * NO_DEBUG, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold four different values: 2131296265,
   * 2131296267, 2131296268 and 2131296269. An int compared with == against each of them matches at
   * most one.
   */
  public static final int NO_DEBUG = 2131296265;

  public static final int SHOW_ALL = 2131296267;

  public static final int SHOW_PATH = 2131296268;

  public static final int SHOW_PROGRESS = 2131296269;

  /**
   * Scale (2131296271) and scale, declared much further down with 2131297259, differ only in case.
   * Java treats them as two separate fields, so writing one for the other compiles but yields a
   * different number.
   */
  public static final int Scale = 2131296271;

  public static final int TOP_END = 2131296272;

  public static final int TOP_START = 2131296273;

  public static final int Translate = 2131296274;

  public static final int accelerate = 2131296275;

  public static final int accessibility_action_clickable_span = 2131296276;

  /**
   * The accessibility_custom_action_ names run in text order (_0, _1, _10, _11 … _19, _2, _20 …),
   * and values rise in that same order. The numeric suffix therefore does not map linearly to a
   * value. For example, accessibility_custom_action_0 + 2 gives 2131296279, which is
   * accessibility_custom_action_10, not _2 (2131296289).
   */
  public static final int accessibility_custom_action_0 = 2131296277;

  public static final int accessibility_custom_action_1 = 2131296278;

  public static final int accessibility_custom_action_10 = 2131296279;

  public static final int accessibility_custom_action_11 = 2131296280;

  public static final int accessibility_custom_action_12 = 2131296281;

  public static final int accessibility_custom_action_13 = 2131296282;

  public static final int accessibility_custom_action_14 = 2131296283;

  public static final int accessibility_custom_action_15 = 2131296284;

  public static final int accessibility_custom_action_16 = 2131296285;

  public static final int accessibility_custom_action_17 = 2131296286;

  public static final int accessibility_custom_action_18 = 2131296287;

  public static final int accessibility_custom_action_19 = 2131296288;

  /**
   * accessibility_custom_action_2 holds 2131296289, twelve above _0, because the ten names _10 to
   * _19 sit between _1 and _2 in this run.
   */
  public static final int accessibility_custom_action_2 = 2131296289;

  public static final int accessibility_custom_action_20 = 2131296290;

  public static final int accessibility_custom_action_21 = 2131296291;

  public static final int accessibility_custom_action_22 = 2131296292;

  public static final int accessibility_custom_action_23 = 2131296293;

  public static final int accessibility_custom_action_24 = 2131296294;

  public static final int accessibility_custom_action_25 = 2131296295;

  public static final int accessibility_custom_action_26 = 2131296296;

  public static final int accessibility_custom_action_27 = 2131296297;

  public static final int accessibility_custom_action_28 = 2131296298;

  public static final int accessibility_custom_action_29 = 2131296299;

  public static final int accessibility_custom_action_3 = 2131296300;

  public static final int accessibility_custom_action_30 = 2131296301;

  public static final int accessibility_custom_action_31 = 2131296302;

  public static final int accessibility_custom_action_4 = 2131296303;

  public static final int accessibility_custom_action_5 = 2131296304;

  public static final int accessibility_custom_action_6 = 2131296305;

  public static final int accessibility_custom_action_7 = 2131296306;

  public static final int accessibility_custom_action_8 = 2131296307;

  /**
   * The suffix run ends at _9 with 2131296308. The 32 names _0 to _31 take every value from
   * 2131296277 through 2131296308, one each, so none of them share a value.
   */
  public static final int accessibility_custom_action_9 = 2131296308;

  public static final int action0 = 2131296309;

  public static final int action_bar = 2131296310;

  public static final int action_bar_activity_content = 2131296311;

  public static final int action_bar_container = 2131296312;

  public static final int action_bar_root = 2131296313;

  public static final int action_bar_spinner = 2131296314;

  public static final int action_bar_subtitle = 2131296315;

  public static final int action_bar_title = 2131296316;

  public static final int action_container = 2131296317;

  public static final int action_context_bar = 2131296318;

  public static final int action_divider = 2131296319;

  public static final int action_image = 2131296320;

  public static final int action_menu_divider = 2131296321;

  public static final int action_menu_presenter = 2131296322;

  public static final int action_mode_bar = 2131296323;

  public static final int action_mode_bar_stub = 2131296324;

  public static final int action_mode_close_button = 2131296325;

  public static final int action_text = 2131296326;

  public static final int actionbarLayoutId = 2131296327;

  public static final int actions = 2131296328;

  public static final int activity_alarm = 2131296329;

  public static final int activity_chooser_view_content = 2131296330;

  /**
   * add holds 2131296331, the value just below the one the static block gives to
   * alarm_view_install_elc_analysis.
   */
  public static final int add = 2131296331;

  public static final int alertTitle = 2131296333;

  /**
   * This is a blank final, so it gets 2131296332 in the static block. That value lies between add
   * (2131296331) and alertTitle (2131296333), even though the declaration comes after alertTitle,
   * so declaration order does not strictly follow value order. As a blank final it is not a
   * constant expression, and "case alarm_view_install_elc_analysis:" does not compile.
   */
  public static final int alarm_view_install_elc_analysis;

  public static final int aligned = 2131296334;

  public static final int all = 2131296335;

  public static final int always = 2131296336;

  public static final int androidx_window_activity_scope = 2131296337;

  public static final int animateToEnd = 2131296338;

  public static final int animateToStart = 2131296339;

  public static final int arc = 2131296340;

  public static final int asConfigured = 2131296341;

  public static final int async = 2131296342;

  public static final int auto = 2131296343;

  public static final int autoComplete = 2131296344;

  public static final int autoCompleteToEnd = 2131296345;

  public static final int autoCompleteToStart = 2131296346;

  public static final int bannerFrame = 2131296347;

  public static final int bannerTitle = 2131296348;

  public static final int banner_body = 2131296349;

  public static final int banner_content_root = 2131296350;

  public static final int banner_image = 2131296351;

  public static final int banner_image_only = 2131296352;

  public static final int banner_root = 2131296353;

  public static final int banner_text_container = 2131296354;

  public static final int banner_title = 2131296355;

  /**
   * Six blank finals start here, bar_chart_curve through bar_partner_partner_elc_quantity_detail,
   * and the static block gives them 2131296356 to 2131296361. Adding an initializer to one of them
   * while keeping its static assignment would not compile, because a final field may be assigned
   * only once.
   */
  public static final int bar_chart_curve;

  public static final int bar_chart_optimize;

  public static final int bar_elc_detail;

  public static final int bar_install_elc_analysis;

  public static final int bar_partner_partner_elc_price_detail;

  public static final int bar_partner_partner_elc_quantity_detail;

  /**
   * barrier goes back to the initialized style with 2131296362, one above the last bar_ value
   * assigned in the static block.
   */
  public static final int barrier = 2131296362;

  public static final int baseline = 2131296363;

  public static final int beginning = 2131296365;

  /**
   * The four bell_ fields are blank finals, set to 2131296366 through 2131296369 in the static
   * block, and none of them can be a case label.
   */
  public static final int bell_install_monitor;

  public static final int bell_install_stare;

  public static final int bell_partner_partner;

  public static final int bell_partner_partner_monitor_alarm;

  public static final int blocking = 2131296370;

  public static final int bottom = 2131296371;

  /**
   * bottomLine (2131296372) and bottom_line (2131296373) are separate fields with different
   * values, one apart. Using one where the other is meant still compiles but names a different
   * number.
   */
  public static final int bottomLine = 2131296372;

  public static final int bottom_line = 2131296373;

  public static final int bounce = 2131296374;

  public static final int btnCheck = 2131296375;

  public static final int btnOk = 2131296376;

  public static final int btn_cancel = 2131296377;

  public static final int btn_commit = 2131296378;

  /**
   * btn_send is a blank final set to 2131296379 in the static block. That places it between
   * btn_commit (2131296378) and buttonDefaultNegative (2131296380), both of which have
   * initializers.
   */
  public static final int btn_send;

  public static final int buttonDefaultNegative = 2131296380;

  public static final int buttonDefaultNeutral = 2131296381;

  public static final int buttonDefaultPositive = 2131296382;

  public static final int buttonPanel = 2131296383;

  /**
   * From here to button_warn_list, the button_ fields are blank finals. The single exception is
   * button_finish, which keeps an initializer, so only that one of the group can be a switch case
   * label.
   */
  public static final int button_acton_view;

  public static final int button_add_maintenance_order;

  public static final int button_add_server;

  public static final int button_alarm_install_alarm_confirm_status;

  public static final int button_back;

  public static final int button_cancel;

  public static final int button_change_board;

  public static final int button_change_server;

  public static final int button_client_sign;

  public static final int button_complete;

  public static final int button_confirm;

  public static final int button_confirm_change;

  public static final int button_dialog_cancel;

  public static final int button_dialog_list_cancel;

  public static final int button_dialog_ok;

  public static final int button_drawer_exit_login;

  public static final int button_evaluation;

  public static final int button_export_table;

  /**
   * button_finish keeps the initializer 2131296402, while its neighbours button_export_table
   * (2131296401) and button_ok (2131296404) are assigned in the static block. So "case
   * button_finish:" compiles and "case button_ok:" does not. Comparing with == works for all
   * three.
   */
  public static final int button_finish = 2131296402;

  public static final int button_ok;

  public static final int button_order_list_filter;

  public static final int button_over_repair;

  public static final int button_register_account;

  public static final int button_repair;

  public static final int button_repair_add_project_submit;

  public static final int button_repair_confirm_take_order;

  public static final int button_repair_dispatch;

  public static final int button_repair_examine;

  public static final int button_repair_job_audit_confirm;

  public static final int button_repair_job_audit_confirm_audit;

  public static final int button_repair_job_audit_confirm_submit;

  public static final int button_repair_job_continue_repair;

  public static final int button_repair_job_detail_action;

  public static final int button_repair_job_detail_action2;

  public static final int button_repair_job_dispatch;

  public static final int button_repair_job_over;

  public static final int button_repair_job_record;

  public static final int button_repair_job_record2;

  public static final int button_repair_start;

  public static final int button_reset;

  public static final int button_reset_default;

  public static final int button_save_state;

  public static final int button_search;

  public static final int button_sign;

  public static final int button_submit;

  public static final int button_submit_audit;

  public static final int button_warn_list;

  /**
   * cameraPreviewView (2131296432) and cameraView (2131296433) are distinct constants one apart,
   * so each denotes its own number.
   */
  public static final int cameraPreviewView = 2131296432;

  public static final int cameraView = 2131296433;

  /**
   * A class that reads ResourceIds.cancel_action or cancel_button compiles the literal (2131296434
   * or 2131296435) into itself, because both have initializers. Changing either value here leaves
   * old literals in any class that is not rebuilt.
   */
  public static final int cancel_action = 2131296434;

  public static final int cancel_button = 2131296435;

  public static final int capture_layout = 2131296436;

  /**
   * The card_ fields are blank finals set to 2131296437 through 2131296441. cb_original, which
   * follows with the initializer 2131296442, continues that sequence as a constant.
   */
  public static final int card_device_file;

  public static final int card_emergency_management;

  public static final int card_inspection_order;

  public static final int card_real_time_monitor;

  public static final int card_repair_management;

  public static final int cb_original = 2131296442;

  public static final int center = 2131296443;

  /**
   * center (2131296443), center_crop (2131296444) and center_inside (2131296446) are three
   * separate constants. Sharing a prefix does not make them related values.
   */
  public static final int center_crop = 2131296444;

  public static final int center_inside = 2131296446;

  public static final int chain = 2131296448;

  /**
   * check (2131296450) and checkbox (2131296462) are constants, while the eleven check_ names
   * between them (2131296451 to 2131296461) are blank finals assigned in the static block.
   */
  public static final int check = 2131296450;

  public static final int check_agree;

  public static final int check_capacity_number;

  public static final int check_current_demand;

  public static final int check_day_max_demand;

  public static final int check_demand_number;

  public static final int check_demand_or_capacity;

  public static final int check_month_max_demand;

  public static final int check_multi_label;

  public static final int check_rectangle_view;

  public static final int check_require_capacity;

  public static final int check_require_demand;

  public static final int checkbox = 2131296462;

  public static final int checked = 2131296463;

  public static final int chip = 2131296464;

  public static final int chip1 = 2131296465;

  public static final int chip2 = 2131296466;

  public static final int chip3 = 2131296467;

  public static final int chip_group = 2131296468;

  public static final int chronometer = 2131296469;

  public static final int circle_center = 2131296470;

  public static final int circular = 2131296471;

  public static final int clear_text = 2131296472;

  public static final int clockwise = 2131296475;

  /**
   * The cloudfocus_ and cloudscalefocus_ button names are blank finals set to 2131296476 through
   * 2131296479, so a switch over them has to be written as an if/else chain or a lookup instead.
   */
  public static final int cloudfocus_far_btn;

  public static final int cloudfocus_near_btn;

  public static final int cloudscalefocus_far_btn;

  public static final int cloudscalefocus_near_btn;

  public static final int collapseActionView = 2131296480;

  public static final int column = 2131296481;

  public static final int column_reverse = 2131296482;

  public static final int compatible = 2131296483;

  public static final int confirm_button = 2131296484;

  public static final int container = 2131296485;

  public static final int content = 2131296486;

  public static final int contentListView = 2131296487;

  public static final int contentListViewFrame = 2131296488;

  public static final int contentPanel = 2131296489;

  public static final int contentScrollView = 2131296490;

  public static final int contiguous = 2131296491;

  public static final int control = 2131296492;

  /**
   * control_view is a blank final set to 2131296493, between control (2131296492) and
   * controls_shadow (2131296494), which are both constants.
   */
  public static final int control_view;

  public static final int controls_shadow = 2131296494;

  public static final int controls_wrapper = 2131296495;

  public static final int coordinator = 2131296496;

  public static final int cos = 2131296497;

  public static final int counterclockwise = 2131296498;

  public static final int custom = 2131296499;

  public static final int customPanel = 2131296500;

  public static final int customViewFrame = 2131296501;

  /**
   * customer_search_bar is a constant (2131296502), while the three customer_search_ fields after
   * it take 2131296503 to 2131296505 in the static block. Within one name group, some fields can
   * be case labels and others cannot.
   */
  public static final int customer_search_bar = 2131296502;

  public static final int customer_search_image_delete;

  public static final int customer_search_input_text;

  public static final int customer_search_text_search;

  public static final int cut = 2131296506;

  public static final int dash_view_average;

  public static final int dash_view_current;

  public static final int date_picker_actions = 2131296509;

  public static final int decelerate = 2131296510;

  public static final int decelerateAndComplete = 2131296511;

  public static final int decor_content_parent = 2131296512;

  public static final int default_activity_button = 2131296513;

  public static final int deltaRelative = 2131296514;

  public static final int design_bottom_sheet = 2131296515;

  public static final int design_menu_item_action_area = 2131296516;

  public static final int design_menu_item_action_area_stub = 2131296517;

  public static final int design_menu_item_text = 2131296518;

  public static final int design_navigation_view = 2131296519;

  public static final int dialog_button = 2131296520;

  public static final int disableHome = 2131296523;

  public static final int disjoint = 2131296526;

  public static final int down_btn;

  public static final int dragDown = 2131296528;

  public static final int dragEnd = 2131296529;

  public static final int dragLeft = 2131296530;

  public static final int dragRight = 2131296531;

  public static final int dragStart = 2131296532;

  public static final int dragUp = 2131296533;

  /**
   * draw is a blank final set to 2131296534, between the constants dragUp (2131296533) and
   * dropdown_menu (2131296535).
   */
  public static final int draw;

  public static final int dropdown_menu = 2131296535;

  public static final int easeIn = 2131296536;

  public static final int easeInOut = 2131296537;

  public static final int easeOut = 2131296538;

  public static final int edit_address;

  public static final int edit_comments_input;

  public static final int edit_confirm_password_input;

  public static final int edit_content;

  public static final int edit_dialog_bug_desc_input;

  public static final int edit_dialog_bug_device_input;

  public static final int edit_dialog_bug_process_result_input;

  public static final int edit_dialog_input;

  public static final int edit_input;

  public static final int edit_new_password_input;

  public static final int edit_old_password_input;

  /**
   * edit_query keeps the initializer 2131296552. The edit_ fields on both sides of it, such as
   * edit_old_password_input (2131296551) and edit_repair_add_contact_person (2131296553), are
   * assigned in the static block.
   */
  public static final int edit_query = 2131296552;

  public static final int edit_repair_add_contact_person;

  public static final int edit_repair_add_contact_way;

  public static final int edit_repair_content;

  public static final int edit_repair_schedule_evaluate;

  public static final int edit_search_input;

  public static final int edit_user_name_input;

  public static final int elastic = 2131296559;

  public static final int end = 2131296560;

  public static final int endToStart = 2131296561;

  public static final int end_padder = 2131296562;

  public static final int expand_activities_button = 2131296566;

  public static final int expanded_menu = 2131296567;

  public static final int fade = 2131296568;

  public static final int fill = 2131296569;

  public static final int fillCenter = 2131296570;

  public static final int fillEnd = 2131296571;

  public static final int fillStart = 2131296572;

  public static final int filled = 2131296575;

  /**
   * finger_view_id is a blank final set to 2131296576, right before the constant first_image
   * (2131296577).
   */
  public static final int finger_view_id;

  public static final int first_image = 2131296577;

  /**
   * fitCenter (2131296578) and fit_center (2131296582) are different fields with different values,
   * and the same holds for fitEnd/fit_end and fitStart/fit_start. Mixing the two spellings yields
   * the other number.
   */
  public static final int fitCenter = 2131296578;

  public static final int fitEnd = 2131296579;

  public static final int fitStart = 2131296580;

  public static final int fit_center = 2131296582;

  public static final int fit_end = 2131296583;

  public static final int fit_start = 2131296584;

  public static final int fit_xy = 2131296585;

  public static final int fixed = 2131296586;

  public static final int fl_camera_content;

  public static final int flex_container_view;

  public static final int flex_end = 2131296589;

  public static final int flex_start = 2131296590;

  public static final int flip = 2131296591;

  public static final int floating = 2131296592;

  public static final int folder_list = 2131296593;

  public static final int footer_layout = 2131296594;

  public static final int forever = 2131296595;

  public static final int fragment_container_view_tag = 2131296596;

  /**
   * Ten frame_ fields start here, frame_layout_repair_monitor_main through frame_urgency_degree.
   * The static block gives them 2131296597 to 2131296606, between the constants
   * fragment_container_view_tag (2131296596) and fullWebView (2131296607).
   */
  public static final int frame_layout_repair_monitor_main;

  public static final int frame_repair_car;

  public static final int frame_repair_driver;

  public static final int frame_repair_management;

  public static final int frame_repair_plan_begin_time;

  public static final int frame_repair_principal;

  public static final int frame_repair_project;

  public static final int frame_repair_project_address;

  public static final int frame_repair_user;

  public static final int frame_urgency_degree;

  public static final int fullWebView = 2131296607;

  /**
   * The six gallery_ fields are blank finals set to 2131296608 through 2131296613. ghost_view
   * picks up at 2131296614 with an initializer.
   */
  public static final int gallery_back_btn;

  public static final int gallery_content;

  public static final int gallery_delete_btn;

  public static final int gallery_download_btn;

  public static final int gallery_horizontal_list;

  public static final int gallery_pager_image;

  public static final int ghost_view = 2131296614;

  public static final int ghost_view_holder = 2131296615;

  public static final int glide_custom_view_target_tag = 2131296616;

  public static final int gone = 2131296617;

  public static final int grid_channel;

  /**
   * group is a blank final (2131296621), while group_divider right below it is a constant
   * (2131296622), so only group_divider can be a case label.
   */
  public static final int group;

  public static final int group_divider = 2131296622;

  public static final int guideline = 2131296624;

  public static final int header_title = 2131296625;

  public static final int home = 2131296627;

  public static final int homeAsUp = 2131296628;

  public static final int honorRequest = 2131296629;

  public static final int horizontal = 2131296630;

  public static final int ib_delete = 2131296631;

  public static final int icon = 2131296632;

  public static final int icon_group = 2131296633;

  public static final int id_recycler = 2131296634;

  public static final int id_sticky_nav_layout_indicator = 2131296635;

  /**
   * id_sticky_nav_layout_indicator is a constant (2131296635), but id_sticky_nav_layout_recycler
   * and id_sticky_nav_layout_top (2131296636 and 2131296637) are set in the static block.
   */
  public static final int id_sticky_nav_layout_recycler;

  public static final int id_sticky_nav_layout_top;

  public static final int ifRoom = 2131296638;

  public static final int ignore = 2131296639;

  public static final int ignoreRequest = 2131296640;

  public static final int image = 2131296641;

  public static final int imageButton_back;

  public static final int imageButton_delete;

  public static final int imageButton_filter;

  public static final int image_about_logo = 2131296645;

  public static final int image_action;

  public static final int image_alarm_detail_back;

  public static final int image_alarm_icon;

  public static final int image_alarm_install_back;

  public static final int image_app_logo;

  public static final int image_arrow;

  /**
   * image_check_person keeps the initializer 2131296652 between two blank finals: image_arrow
   * (2131296651) and image_choose_device (2131296653).
   */
  public static final int image_check_person = 2131296652;

  public static final int image_choose_device;

  public static final int image_company_logo;

  public static final int image_device;

  public static final int image_device_file_back;

  /**
   * image_device_file_decorate and image_device_file_indicate are blank finals (2131296657 and
   * 2131296659). The similarly named image_order_list_filter_decorate/indicate and
   * image_server_choice_decorate/indicate pairs further down are constants.
   */
  public static final int image_device_file_decorate;

  public static final int image_device_file_home;

  public static final int image_device_file_indicate;

  public static final int image_device_info_list_back;

  public static final int image_device_info_list_home;

  public static final int image_dialog_item;

  public static final int image_drag;

  public static final int image_drawer_company_logo;

  public static final int image_elc_detail_back;

  public static final int image_expand_city_select_flag;

  public static final int image_expand_flag;

  public static final int image_experience_group_decorate;

  public static final int image_experience_group_indicate;

  /**
   * image_factory_drop (2131296670) and image_flash (2131296671) are constants placed inside a
   * long run of image_ blank finals.
   */
  public static final int image_factory_drop = 2131296670;

  public static final int image_flash = 2131296671;

  public static final int image_icon;

  public static final int image_indicate;

  public static final int image_info;

  public static final int image_install_elc_analysis_drag;

  public static final int image_install_factory_select_back;

  public static final int image_install_monitor_drawer;

  public static final int image_install_stare_drawer;

  public static final int image_install_stare_filter;

  public static final int image_left_direction;

  public static final int image_line_color;

  public static final int image_maintenance_table = 2131296682;

  public static final int image_message;

  public static final int image_monitor_pointer_drop = 2131296684;

  public static final int image_node_picker_expand;

  public static final int image_offline;

  public static final int image_order_list_filter_95598_end_time;

  public static final int image_order_list_filter_95598_start_time;

  /**
   * image_order_list_filter_decorate (2131296689) and image_order_list_filter_indicate
   * (2131296690) carry initializers. The image_order_list_filter_95598_ fields just above them
   * (2131296687 and 2131296688) do not.
   */
  public static final int image_order_list_filter_decorate = 2131296689;

  public static final int image_order_list_filter_indicate = 2131296690;

  public static final int image_partner_partner_home_drag_user;

  public static final int image_partner_partner_monitor_drag;

  public static final int image_picture_flag;

  public static final int image_plan_end_time = 2131296694;

  public static final int image_plan_start_time = 2131296695;

  public static final int image_preview = 2131296696;

  public static final int image_principal = 2131296697;

  public static final int image_project_choose;

  public static final int image_qr_code_android;

  public static final int image_recycler_pop_shortcut_bar_switch = 2131296700;

  public static final int image_repair_car = 2131296701;

  public static final int image_repair_driver = 2131296702;

  public static final int image_repair_plan_begin_time = 2131296703;

  public static final int image_repair_principal = 2131296704;

  public static final int image_repair_project = 2131296705;

  public static final int image_repair_project_address;

  public static final int image_repair_user = 2131296707;

  public static final int image_report_flag;

  public static final int image_right_direction;

  public static final int image_select_flag;

  public static final int image_select_time_drop = 2131296711;

  public static final int image_server_choice_decorate = 2131296712;

  public static final int image_server_choice_indicate = 2131296713;

  public static final int image_sign;

  public static final int image_stare_filter_back;

  public static final int image_state;

  public static final int image_state_flag;

  public static final int image_status_empty = 2131296719;

  public static final int image_status_exception = 2131296720;

  public static final int image_switch = 2131296721;

  public static final int image_time_end_meter_reading = 2131296722;

  public static final int image_time_interval = 2131296723;

  public static final int image_time_meter_reading = 2131296724;

  public static final int image_time_start_meter_reading = 2131296725;

  public static final int image_title_bar_add;

  public static final int image_title_bar_back;

  public static final int image_title_bar_filter;

  public static final int image_triangle;

  public static final int image_urgency_degree = 2131296730;

  public static final int image_view_crop = 2131296731;

  public static final int image_view_logo = 2131296732;

  public static final int image_view_picture;

  public static final int image_view_state_aspect_ratio = 2131296734;

  public static final int image_view_state_rotate = 2131296735;

  public static final int image_view_state_scale = 2131296736;

  public static final int image_view_wait_anim;

  public static final int imgRichpushBtnBack = 2131296738;

  public static final int imgView = 2131296739;

  public static final int img_alarm_install_control_calendar;

  public static final int img_back;

  public static final int img_face;

  public static final int img_indicate;

  public static final int img_right_action = 2131296744;

  public static final int indicator = 2131296745;

  public static final int indicatorInside = 2131296746;

  public static final int info = 2131296747;

  public static final int invisible = 2131296748;

  public static final int inward = 2131296749;

  public static final int italic = 2131296750;

  /**
   * The item_ fields from item_birthday to item_total_capacity are blank finals with values
   * 2131296751 through 2131296775, so none of them can be a case label.
   */
  public static final int item_birthday;

  public static final int item_capacity_price;

  public static final int item_company_name;

  public static final int item_contact;

  public static final int item_counting_fee_type;

  public static final int item_department;

  public static final int item_email;

  public static final int item_employee_num;

  public static final int item_fee_type;

  public static final int item_flat_fee;

  public static final int item_flat_schedule;

  public static final int item_gallery_recycle_view_icon;

  public static final int item_gallery_recycle_view_select_mark;

  public static final int item_gender;

  public static final int item_install_type;

  public static final int item_last_day_ratio;

  public static final int item_last_day_use_count;

  public static final int item_last_month_day_average_use_count;

  public static final int item_name;

  public static final int item_paper_install_price;

  public static final int item_peak_fee;

  public static final int item_peak_schedule;

  public static final int item_tip_fee;

  public static final int item_tip_schedule;

  public static final int item_total_capacity;

  /**
   * item_touch_helper_previous_elevation (2131296776) and item_udls_slide_row (2131296777) are
   * constants, and item_user_name continues at 2131296778 as a blank final.
   */
  public static final int item_touch_helper_previous_elevation = 2131296776;

  public static final int item_udls_slide_row = 2131296777;

  public static final int item_user_name;

  public static final int item_valley_fee;

  public static final int item_valley_schedule;

  public static final int item_view;

  public static final int item_warn_reason;

  public static final int item_warn_time;

  public static final int ivArrow = 2131296784;

  public static final int ivEditor = 2131296785;

  public static final int ivImage = 2131296786;

  public static final int ivPicture = 2131296787;

  public static final int ivPlay = 2131296788;

  public static final int iv_alarm_level;

  public static final int iv_detail_parent_indicate;

  public static final int iv_dot = 2131296791;

  public static final int iv_down_indicate = 2131296792;

  public static final int iv_item_thumbnail;

  public static final int iv_menu_icon;

  public static final int iv_photo = 2131296795;

  public static final int iv_play = 2131296796;

  public static final int iv_video = 2131296797;

  public static final int jumpToEnd = 2131296798;

  public static final int jumpToStart = 2131296799;

  public static final int label = 2131296800;

  /**
   * The ten label_ chart fields are blank finals, label_bar_chart_total_load (2131296801) through
   * label_multiline_chart_load (2131296810). labeled follows as a constant at 2131296811.
   */
  public static final int label_bar_chart_total_load;

  public static final int label_line_chart_demand;

  public static final int label_line_chart_elc;

  public static final int label_line_chart_load;

  public static final int label_line_chart_optimize;

  public static final int label_line_chart_power_factory;

  public static final int label_line_chart_report;

  public static final int label_line_chart_total_load;

  public static final int label_line_chart_voltage;

  public static final int label_multiline_chart_load;

  public static final int labeled = 2131296811;

  public static final int layout = 2131296812;

  public static final int layout_action_no_start;

  public static final int layout_address_choose;

  public static final int layout_alarm_level;

  public static final int layout_alarm_type;

  public static final int layout_aspect_ratio = 2131296817;

  public static final int layout_audit;

  public static final int layout_audit2;

  public static final int layout_bottom = 2131296820;

  public static final int layout_button_action = 2131296821;

  public static final int layout_check_order_plan;

  public static final int layout_check_order_principal;

  public static final int layout_check_order_project_address;

  public static final int layout_check_order_project_name;

  public static final int layout_check_order_repair_content;

  public static final int layout_check_order_repair_user;

  public static final int layout_content;

  public static final int layout_content_list = 2131296829;

  public static final int layout_content_option;

  public static final int layout_cover;

  public static final int layout_curve_detail_header;

  public static final int layout_device_info;

  public static final int layout_dialog_list_cancel = 2131296834;

  public static final int layout_drag_content;

  public static final int layout_drawer_layout;

  public static final int layout_drawer_wrapper;

  public static final int layout_elc_analysis_monitor_point;

  public static final int layout_elc_analysis_time_range;

  public static final int layout_elc_curve_monitor_point;

  public static final int layout_elc_curve_time_pointer;

  public static final int layout_evaluate;

  public static final int layout_experience_device_parent = 2131296843;

  public static final int layout_factory;

  public static final int layout_failure_address;

  public static final int layout_field_list_container;

  public static final int layout_header;

  public static final int layout_home_user_load_content;

  public static final int layout_image;

  public static final int layout_install_drawer_layout;

  public static final int layout_install_monitor_title;

  /**
   * layout_install_monitor_title1 is a constant (2131296852), while layout_install_monitor_title
   * directly above is a blank final (2131296851). The two names differ by a trailing digit and
   * hold neighbouring values.
   */
  public static final int layout_install_monitor_title1 = 2131296852;

  public static final int layout_item_select_parent = 2131296853;

  public static final int layout_label = 2131296854;

  public static final int layout_left = 2131296855;

  public static final int layout_line_chart_des;

  public static final int layout_load_curve_monitor_point;

  public static final int layout_load_curve_time_pointer;

  public static final int layout_location_confirm;

  public static final int layout_main_content;

  public static final int layout_main_drawer_menu = 2131296861;

  public static final int layout_monitor;

  public static final int layout_monitor_explain;

  public static final int layout_node_item;

  public static final int layout_occur_time;

  public static final int layout_order_base = 2131296866;

  public static final int layout_partner_partner_home_page_detail;

  public static final int layout_plan_start_time;

  public static final int layout_point_type_choose;

  public static final int layout_power_curve_monitor_point;

  public static final int layout_power_curve_time_pointer;

  public static final int layout_process_bug_container;

  public static final int layout_process_state;

  public static final int layout_project_choose;

  public static final int layout_project_name;

  public static final int layout_quick_content = 2131296876;

  public static final int layout_quick_input = 2131296877;

  public static final int layout_radio_button;

  public static final int layout_real_time_monitor_content;

  public static final int layout_record_time;

  public static final int layout_remark_explain;

  public static final int layout_repair_job_detail_95598_monitor_explain;

  public static final int layout_repair_job_detail_destroy_time;

  public static final int layout_repair_job_end_time;

  public static final int layout_reply_content = 2131296885;

  public static final int layout_reply_detail = 2131296886;

  public static final int layout_report_analysis_measure_point;

  public static final int layout_report_analysis_time_range;

  public static final int layout_responsible_person;

  public static final int layout_rotate_wheel = 2131296890;

  public static final int layout_scale_wheel = 2131296891;

  /**
   * From here to layout_status_urgently_electrician, 22 consecutive layout_status_ blank finals
   * take every value from 2131296892 through 2131296913. Because they are not constant
   * expressions, none of them may appear as an annotation element value or a switch case label.
   */
  public static final int layout_status_content_repair_monitor_repair_job_pending_detail;

  public static final int layout_status_fragment_info_list;

  public static final int layout_status_fragment_order_list;

  public static final int layout_status_maintenance_electrician;

  public static final int layout_status_maintenance_monitor;

  public static final int layout_status_maintenance_normal_detail;

  public static final int layout_status_maintenance_order_detail_for_finish;

  public static final int layout_status_message;

  public static final int layout_status_repair_detail;

  public static final int layout_status_repair_electrician_repair_order_detail;

  public static final int layout_status_repair_job_completed_detail;

  public static final int layout_status_repair_job_repair_record;

  public static final int layout_status_repair_management;

  public static final int layout_status_repair_monitor_main_95598;

  public static final int layout_status_repair_monitor_main_normal;

  public static final int layout_status_repair_monitor_repair_job_doing_95598_detail;

  public static final int layout_status_repair_monitor_repair_job_doing_detail;

  public static final int layout_status_repair_progress;

  public static final int layout_status_report_form_action;

  public static final int layout_status_report_form_complete;

  public static final int layout_status_report_form_examine;

  public static final int layout_status_urgently_electrician;

  public static final int layout_tab_layout;

  public static final int layout_temp_curve_monitor_point;

  public static final int layout_text_check_order_happen_time;

  public static final int layout_time_select;

  public static final int layout_tip_value;

  public static final int layout_title;

  public static final int layout_title_bar;

  public static final int layout_type_label_select = 2131296921;

  public static final int layout_urgent_state;

  public static final int layout_version_2 = 2131296923;

  public static final int layout_video_monitor_point;

  public static final int layout_voltage_curve_monitor_point;

  public static final int layout_voltage_curve_time_pointer;

  public static final int left = 2131296927;

  public static final int leftToRight = 2131296928;

  public static final int left_back = 2131296929;

  public static final int left_btn;

  public static final int left_images = 2131296931;

  public static final int line1 = 2131296932;

  public static final int line3 = 2131296933;

  public static final int line_chart_curve;

  public static final int line_chart_load;

  public static final int line_demand;

  public static final int line_electric_current_curve;

  public static final int line_install_monitor;

  public static final int line_limit_power;

  public static final int line_load;

  public static final int line_power_factor_curve;

  public static final int line_report_analysis;

  public static final int line_total_load;

  /**
   * line_voltage__curve contains a double underscore. It holds 2131296944 from the static block,
   * and references must spell it with both underscores.
   */
  public static final int line_voltage__curve;

  public static final int linear = 2131296945;

  public static final int linear_abnormal_parent;

  public static final int linear_normal_parent;

  public static final int linear_shrink;

  /**
   * list is a blank final (2131296949), while listMode right after it is a constant (2131296950).
   */
  public static final int list;

  public static final int listMode = 2131296950;

  public static final int list_alarm_install;

  public static final int list_check_detail_current_repair;

  public static final int list_check_order_list;

  public static final int list_device_file;

  public static final int list_device_file_child;

  public static final int list_device_info_list;

  public static final int list_elc_prices;

  public static final int list_elc_quantity;

  public static final int list_info_list;

  public static final int list_install_factory_select_factory;

  public static final int list_install_factory_select_popup_window;

  /**
   * list_item is a constant (2131296962), set between the blank finals
   * list_install_factory_select_popup_window (2131296961) and list_item_select (2131296963).
   */
  public static final int list_item = 2131296962;

  public static final int list_item_select;

  public static final int list_item_tree;

  public static final int list_menu;

  public static final int list_monitor_pointer;

  public static final int list_repair_management;

  public static final int list_repair_schedule;

  public static final int list_view_bean;

  public static final int list_view_holder;

  public static final int ll_filter = 2131296971;

  public static final int loading = 2131296972;

  public static final int locale = 2131296973;

  public static final int longImg = 2131296974;

  public static final int ltr = 2131296975;

  public static final int lv_alarm;

  public static final int lv_menu;

  public static final int map_location;

  public static final int masked = 2131296979;

  /**
   * Every material_ and mtrl_ field from material_clock_display (2131296980) to
   * mtrl_view_tag_bottom_padding (2131297036) has an initializer, so any of them may serve as a
   * case label.
   */
  public static final int material_clock_display = 2131296980;

  public static final int material_clock_face = 2131296981;

  public static final int material_clock_hand = 2131296982;

  public static final int material_clock_period_am_button = 2131296983;

  public static final int material_clock_period_pm_button = 2131296984;

  public static final int material_clock_period_toggle = 2131296985;

  public static final int material_hour_text_input = 2131296986;

  public static final int material_hour_tv = 2131296987;

  public static final int material_label = 2131296988;

  public static final int material_minute_text_input = 2131296989;

  public static final int material_minute_tv = 2131296990;

  public static final int material_textinput_timepicker = 2131296991;

  public static final int material_timepicker_cancel_button = 2131296992;

  public static final int material_timepicker_container = 2131296993;

  public static final int material_timepicker_edit_text = 2131296994;

  public static final int material_timepicker_mode_button = 2131296995;

  public static final int material_timepicker_ok_button = 2131296996;

  public static final int material_timepicker_view = 2131296997;

  public static final int material_value_index = 2131296998;

  public static final int matrix = 2131296999;

  public static final int media_actions = 2131297000;

  public static final int menu_crop = 2131297001;

  public static final int menu_loader = 2131297002;

  public static final int message = 2131297003;

  public static final int middle = 2131297004;

  public static final int minMax = 2131297005;

  public static final int mini = 2131297006;

  public static final int month_grid = 2131297007;

  public static final int month_navigation_bar = 2131297008;

  public static final int month_navigation_fragment_toggle = 2131297009;

  public static final int month_navigation_next = 2131297010;

  public static final int month_navigation_previous = 2131297011;

  public static final int month_title = 2131297012;

  public static final int motion_base = 2131297013;

  public static final int mtrl_anchor_parent = 2131297014;

  public static final int mtrl_calendar_day_selector_frame = 2131297015;

  public static final int mtrl_calendar_days_of_week = 2131297016;

  public static final int mtrl_calendar_frame = 2131297017;

  public static final int mtrl_calendar_main_pane = 2131297018;

  public static final int mtrl_calendar_months = 2131297019;

  public static final int mtrl_calendar_selection_frame = 2131297020;

  public static final int mtrl_calendar_text_input_frame = 2131297021;

  public static final int mtrl_calendar_year_selector_frame = 2131297022;

  public static final int mtrl_card_checked_layer_id = 2131297023;

  public static final int mtrl_child_content_container = 2131297024;

  public static final int mtrl_internal_children_alpha_tag = 2131297025;

  public static final int mtrl_motion_snapshot_view = 2131297026;

  public static final int mtrl_picker_fullscreen = 2131297027;

  public static final int mtrl_picker_header = 2131297028;

  public static final int mtrl_picker_header_selection_text = 2131297029;

  public static final int mtrl_picker_header_title_and_selection = 2131297030;

  public static final int mtrl_picker_header_toggle = 2131297031;

  public static final int mtrl_picker_text_input_date = 2131297032;

  public static final int mtrl_picker_text_input_range_end = 2131297033;

  public static final int mtrl_picker_text_input_range_start = 2131297034;

  public static final int mtrl_picker_title_text = 2131297035;

  public static final int mtrl_view_tag_bottom_padding = 2131297036;

  public static final int multiply = 2131297037;

  public static final int musicSeekBar = 2131297038;

  public static final int navigation_bar_item_icon_view = 2131297039;

  public static final int navigation_bar_item_labels_group = 2131297040;

  public static final int navigation_bar_item_large_label_view = 2131297041;

  public static final int navigation_bar_item_small_label_view = 2131297042;

  public static final int navigation_header_container = 2131297043;

  public static final int never = 2131297044;

  public static final int none = 2131297046;

  public static final int normal = 2131297047;

  public static final int notification_background = 2131297048;

  public static final int notification_main_column = 2131297049;

  public static final int notification_main_column_container = 2131297050;

  public static final int nowrap = 2131297051;

  public static final int numIndicator = 2131297052;

  public static final int numIndicatorInside = 2131297053;

  public static final int off = 2131297054;

  public static final int on = 2131297055;

  public static final int outline = 2131297056;

  public static final int outward = 2131297057;

  public static final int packed = 2131297058;

  /**
   * page_install_elc_analysis_month and the eleven pager_ fields are blank finals with values
   * 2131297059 through 2131297070.
   */
  public static final int page_install_elc_analysis_month;

  public static final int pager_check_order;

  public static final int pager_check_order_95598;

  public static final int pager_curve_fragment;

  public static final int pager_elc_analysis_fragment;

  public static final int pager_elc_charge_analysis_fragment;

  public static final int pager_enterprise_info;

  public static final int pager_env_fragment;

  public static final int pager_home_page;

  public static final int pager_info_content;

  public static final int pager_install_month_demand;

  public static final int pager_total;

  public static final int parallax = 2131297071;

  public static final int parent = 2131297072;

  public static final int parentPanel = 2131297073;

  public static final int parentRelative = 2131297074;

  public static final int parent_matrix = 2131297075;

  public static final int password_toggle = 2131297076;

  public static final int path = 2131297077;

  public static final int pathRelative = 2131297078;

  /**
   * pdfView (2131297079) and view_pdf (2131298134), both assigned in the static block, are
   * different fields with values far apart.
   */
  public static final int pdfView;

  public static final int percent = 2131297081;

  public static final int performance = 2131297082;

  public static final int pictureLeftBack = 2131297083;

  public static final int picture_id_editor = 2131297084;

  public static final int picture_id_preview = 2131297085;

  public static final int picture_recycler = 2131297086;

  public static final int picture_right = 2131297087;

  public static final int picture_title = 2131297088;

  public static final int picture_tv_cancel = 2131297089;

  public static final int picture_tv_ok = 2131297090;

  public static final int picture_tv_photo = 2131297091;

  public static final int picture_tv_video = 2131297092;

  public static final int pie_elc_detail;

  public static final int pie_elc_detail2;

  public static final int pin = 2131297095;

  public static final int player_ui;

  public static final int popLayoutId = 2131297097;

  public static final int position = 2131297098;

  public static final int postLayout = 2131297099;

  public static final int preview_image = 2131297100;

  public static final int preview_pager = 2131297101;

  public static final int progress;

  public static final int progressBar_download = 2131297103;

  public static final int progress_circular = 2131297104;

  public static final int progress_horizontal = 2131297105;

  public static final int progress_load_more = 2131297106;

  /**
   * pushPrograssBar (2131297107) and all the push_notification_ fields up to push_root_view
   * (2131297139) carry initializers.
   */
  public static final int pushPrograssBar = 2131297107;

  public static final int push_notification_banner_icon = 2131297108;

  public static final int push_notification_banner_img = 2131297109;

  public static final int push_notification_banner_layout = 2131297110;

  public static final int push_notification_big_icon = 2131297111;

  public static final int push_notification_content = 2131297112;

  public static final int push_notification_content_one_line = 2131297113;

  public static final int push_notification_date = 2131297114;

  public static final int push_notification_dot = 2131297115;

  public static final int push_notification_fb_content = 2131297116;

  public static final int push_notification_fb_content_no_like1 = 2131297117;

  public static final int push_notification_fb_content_no_like2 = 2131297118;

  public static final int push_notification_fb_content_no_like3 = 2131297119;

  public static final int push_notification_fb_content_no_like4 = 2131297120;

  public static final int push_notification_for_bottom_margin = 2131297121;

  public static final int push_notification_header_expand = 2131297122;

  public static final int push_notification_header_neg_fb = 2131297123;

  public static final int push_notification_layout_lefttop = 2131297124;

  public static final int push_notification_layout_time = 2131297125;

  public static final int push_notification_main_layout = 2131297126;

  public static final int push_notification_null = 2131297127;

  public static final int push_notification_small_icon = 2131297128;

  public static final int push_notification_style_1 = 2131297129;

  public static final int push_notification_style_1_banner_icon = 2131297130;

  public static final int push_notification_style_1_big_icon = 2131297131;

  public static final int push_notification_style_1_content = 2131297132;

  public static final int push_notification_style_1_date = 2131297133;

  public static final int push_notification_style_1_main_layout = 2131297134;

  public static final int push_notification_style_1_title = 2131297135;

  public static final int push_notification_style_default = 2131297136;

  public static final int push_notification_sub_title = 2131297137;

  public static final int push_notification_title = 2131297138;

  public static final int push_root_view = 2131297139;

  public static final int radio = 2131297140;

  /**
   * Every radio_button_ and radio_group_ field is a blank final. radio itself (2131297140) is the
   * only one in this area with an initializer.
   */
  public static final int radio_button_back;

  public static final int radio_button_base_info;

  public static final int radio_button_day;

  public static final int radio_button_elc_info;

  public static final int radio_button_general;

  public static final int radio_button_had_not_process_bug;

  public static final int radio_button_had_process_bug;

  public static final int radio_button_month;

  public static final int radio_button_ordinary;

  public static final int radio_button_pass;

  public static final int radio_button_serious;

  /**
   * radio_button_tab_alarm gets 2131297152 and radio_button_tab_board gets 2131297154 in the
   * static block. Adjacent names here are not always one value apart, so a value cannot be
   * computed from a neighbour.
   */
  public static final int radio_button_tab_alarm;

  public static final int radio_button_tab_board;

  public static final int radio_button_tab_device;

  public static final int radio_button_tab_elc_analysis;

  public static final int radio_button_tab_environment;

  public static final int radio_button_tab_loop;

  public static final int radio_button_tab_power_quality;

  public static final int radio_button_tab_real_monitor;

  public static final int radio_button_tab_real_time_monitor;

  public static final int radio_button_tab_stare_board;

  public static final int radio_button_tab_summary;

  public static final int radio_button_tab_video;

  public static final int radio_button_urgency;

  public static final int radio_button_year;

  public static final int radio_group_bug_level;

  public static final int radio_group_date_type;

  public static final int radio_group_power_graph;

  public static final int radio_group_process_bug;

  public static final int radio_group_result;

  public static final int radio_group_tab;

  public static final int radio_group_tab_alarm_install;

  public static final int rating_repair_evaluation;

  public static final int rectangles = 2131297180;

  /**
   * recycler is a blank final (2131297181), and most recycler_ fields after it are blank finals
   * too.
   */
  public static final int recycler;

  public static final int recycler_add_application;

  public static final int recycler_back;

  public static final int recycler_bug_desc;

  public static final int recycler_bug_process_result;

  public static final int recycler_curve_detail;

  public static final int recycler_customer_center_content;

  public static final int recycler_customer_center_picture;

  public static final int recycler_info;

  public static final int recycler_interactive_garden;

  public static final int recycler_label;

  public static final int recycler_message;

  public static final int recycler_multi_label;

  public static final int recycler_my_app;

  public static final int recycler_my_application;

  public static final int recycler_node_content;

  public static final int recycler_node_path;

  public static final int recycler_order_list;

  public static final int recycler_point;

  /**
   * recycler_pop_shortcut_content (2131297200) and recycler_quick_input (2131297201) are
   * constants. recycler_quick_input_list (2131297202) is a blank final, even though its name
   * extends recycler_quick_input.
   */
  public static final int recycler_pop_shortcut_content = 2131297200;

  public static final int recycler_quick_input = 2131297201;

  public static final int recycler_quick_input_list;

  public static final int recycler_real_time;

  public static final int recycler_repair_after_repair;

  public static final int recycler_repair_before_repair;

  public static final int recycler_repair_doing_repair;

  public static final int recycler_repair_item_image;

  public static final int recycler_repair_job_detail;

  public static final int recycler_repair_job_detail_content;

  public static final int recycler_repair_job_detail_record;

  public static final int recycler_repair_monitor_main_95598;

  public static final int recycler_repair_monitor_main_normal;

  public static final int recycler_repair_record;

  public static final int recycler_reply_content;

  public static final int recycler_report_form;

  public static final int recycler_report_form_complete_bug_pic;

  public static final int recycler_report_form_complete_note_image;

  public static final int recycler_sum_charge;

  public static final int refresh_alarm_install_current;

  public static final int refresh_home_page;

  public static final int refresh_install_factory_select;

  public static final int refresh_message;

  public static final int refresh_order;

  public static final int refresh_point;

  public static final int refresh_repair_current;

  public static final int refresh_repair_record;

  public static final int refresh_view;

  public static final int relative_distance_start_time;

  public static final int relative_title;

  public static final int repair_electrician_content;

  public static final int reverseSawtooth = 2131297231;

  public static final int right = 2131297232;

  public static final int rightToLeft = 2131297233;

  public static final int right_btn;

  public static final int right_icon = 2131297235;

  public static final int right_side = 2131297236;

  public static final int right_text = 2131297237;

  public static final int rlAlbum = 2131297238;

  public static final int rlRichpushTitleBar = 2131297239;

  public static final int rlSeekBar = 2131297240;

  public static final int rl_download_tip;

  public static final int root = 2131297242;

  public static final int rootView = 2131297243;

  public static final int rootViewBg = 2131297244;

  public static final int rotate_scroll_wheel = 2131297245;

  public static final int rounded = 2131297246;

  public static final int row = 2131297247;

  public static final int row_index_key = 2131297248;

  public static final int row_reverse = 2131297249;

  public static final int rtl = 2131297250;

  public static final int rtn_alarm_install_control_strategy;

  public static final int rtn_alarm_install_energy_feedback;

  /**
   * rtn_alarm_install_fault_type keeps the initializer 2131297253, while its neighbours
   * rtn_alarm_install_energy_feedback (2131297252) and rtn_alarm_install_load_alarm (2131297254)
   * are assigned in the static block.
   */
  public static final int rtn_alarm_install_fault_type = 2131297253;

  public static final int rtn_alarm_install_load_alarm;

  public static final int rv_gallery = 2131297255;

  public static final int save_non_transition_alpha = 2131297256;

  public static final int save_overlay_view = 2131297257;

  public static final int sawtooth = 2131297258;

  /**
   * scale is 2131297259, unrelated to Scale (2131296271) near the top. Only the case of the first
   * letter tells them apart.
   */
  public static final int scale = 2131297259;

  public static final int scale_scroll_wheel = 2131297260;

  public static final int screen = 2131297261;

  public static final int scrollIndicatorDown = 2131297263;

  public static final int scrollIndicatorUp = 2131297264;

  /**
   * scrollView (2131297265) is a constant, while scroll_view (2131297266) is a blank final. These
   * are two separate fields one value apart.
   */
  public static final int scrollView = 2131297265;

  public static final int scroll_view;

  public static final int scrollable = 2131297267;

  public static final int scroller_drag_layout;

  public static final int search_badge = 2131297269;

  public static final int search_bar = 2131297270;

  public static final int search_button = 2131297271;

  public static final int search_close_btn = 2131297272;

  public static final int search_edit_frame = 2131297273;

  public static final int search_go_btn = 2131297274;

  public static final int search_install_factory;

  public static final int search_mag_icon = 2131297276;

  public static final int search_plate = 2131297277;

  public static final int search_src_text = 2131297278;

  public static final int search_voice_btn = 2131297279;

  public static final int select_bar_layout = 2131297280;

  public static final int select_dialog_listview = 2131297281;

  public static final int selected = 2131297282;

  public static final int selection_type = 2131297283;

  public static final int sf_full_screen;

  public static final int sf_view;

  public static final int shortcut = 2131297286;

  public static final int showCustom = 2131297287;

  public static final int showHome = 2131297288;

  public static final int showTitle = 2131297289;

  public static final int shrink_view;

  public static final int sin = 2131297291;

  public static final int slide = 2131297293;

  public static final int snackbar_action = 2131297294;

  public static final int snackbar_text = 2131297295;

  /**
   * space (2131297298) and space2 (2131297299) are blank finals, while space_around (2131297300)
   * and spacer (2131297303) have initializers.
   */
  public static final int space;

  public static final int space2;

  public static final int space_around = 2131297300;

  public static final int space_between = 2131297301;

  public static final int space_evenly = 2131297302;

  public static final int spacer = 2131297303;

  public static final int special_effects_controller_view_tag = 2131297304;

  public static final int spinner_alarm_install_type;

  public static final int spinner_fault_filter;

  public static final int spinner_partner_partner_home_factory;

  public static final int spline = 2131297308;

  public static final int split_action_bar = 2131297309;

  public static final int spread = 2131297310;

  public static final int spread_inside = 2131297311;

  public static final int spread_loading_text = 2131297312;

  public static final int spread_view;

  public static final int square = 2131297314;

  public static final int src_atop = 2131297315;

  public static final int src_in = 2131297316;

  public static final int src_over = 2131297317;

  public static final int standard = 2131297318;

  public static final int start = 2131297319;

  public static final int startHorizontal = 2131297320;

  public static final int startToEnd = 2131297321;

  public static final int startVertical = 2131297322;

  public static final int state_aspect_ratio = 2131297323;

  public static final int state_rotate = 2131297324;

  public static final int state_scale = 2131297325;

  public static final int staticLayout = 2131297326;

  public static final int staticPostLayout = 2131297327;

  public static final int status_bar_latest_event_content = 2131297328;

  public static final int statusbarutil_fake_status_bar_view = 2131297329;

  public static final int statusbarutil_translucent_view = 2131297330;

  public static final int stop = 2131297331;

  public static final int stretch = 2131297332;

  public static final int submenuarrow = 2131297333;

  public static final int submit_area = 2131297334;

  public static final int swipe_view = 2131297335;

  public static final int switch_setting_open_sound;

  public static final int tabMode = 2131297337;

  /**
   * The tab_layout and table_ fields are blank finals with values 2131297338 through 2131297344.
   * The tag_accessibility_ constants that follow start at 2131297345.
   */
  public static final int tab_layout;

  public static final int tab_layout_my_customer;

  public static final int tab_layout_repair_management;

  public static final int tab_layout_trend_bar_content;

  public static final int table_load;

  public static final int table_view_elc_three_phase;

  public static final int table_view_three_phase_voltage;

  public static final int tag_accessibility_actions = 2131297345;

  public static final int tag_accessibility_clickable_spans = 2131297346;

  public static final int tag_accessibility_heading = 2131297347;

  public static final int tag_accessibility_pane_title = 2131297348;

  public static final int tag_holder;

  /**
   * tag_key_day is a constant (2131297350), while tag_key_month (2131297351) and tag_key_year
   * (2131297352) are blank finals. A switch can therefore have "case tag_key_day:" but not the
   * other two.
   */
  public static final int tag_key_day = 2131297350;

  public static final int tag_key_month;

  public static final int tag_key_year;

  public static final int tag_on_apply_window_listener = 2131297353;

  public static final int tag_on_receive_content_listener = 2131297354;

  public static final int tag_on_receive_content_mime_types = 2131297355;

  public static final int tag_position;

  public static final int tag_screen_reader_focusable = 2131297357;

  public static final int tag_state_description = 2131297358;

  public static final int tag_transition_group = 2131297359;

  public static final int tag_unhandled_key_event_manager = 2131297360;

  public static final int tag_unhandled_key_listeners = 2131297361;

  public static final int tag_window_insets_animation_callback = 2131297362;

  public static final int test_checkbox_android_button_tint = 2131297363;

  public static final int test_checkbox_app_button_tint = 2131297364;

  public static final int test_radiobutton_android_button_tint = 2131297365;

  public static final int test_radiobutton_app_button_tint = 2131297366;

  /**
   * text (2131297367) and text2 (2131297368) are constants. The wide range of text_ fields below
   * is mostly blank finals.
   */
  public static final int text = 2131297367;

  public static final int text2 = 2131297368;

  public static final int textSpacerNoButtons = 2131297370;

  public static final int textSpacerNoTitle = 2131297371;

  /**
   * text_95598 is a blank final set to 2131297374. A Java identifier may hold digits after its
   * first character, and this one is written exactly as declared.
   */
  public static final int text_95598;

  public static final int text_a_phase_max_time;

  public static final int text_a_phase_max_value;

  public static final int text_a_phase_min_time;

  public static final int text_a_phase_min_value;

  public static final int text_a_phase_title;

  public static final int text_about_app_name;

  public static final int text_about_app_version_name;

  public static final int text_about_company_desc;

  public static final int text_action_delete;

  public static final int text_action_edit;

  public static final int text_actual_electric_charge;

  public static final int text_add_bug;

  public static final int text_add_note;

  public static final int text_address;

  public static final int text_advice;

  public static final int text_alarm_desc;

  public static final int text_alarm_detail_alarm_level;

  public static final int text_alarm_detail_alarm_rule;

  public static final int text_alarm_detail_alarm_value;

  public static final int text_alarm_detail_confirm_person;

  public static final int text_alarm_detail_confirm_time;

  public static final int text_alarm_detail_factory_name;

  public static final int text_alarm_detail_monitor_object;

  public static final int text_alarm_detail_monitor_pointer;

  public static final int text_alarm_detail_occurrence_time;

  public static final int text_alarm_detail_process_state;

  public static final int text_alarm_detail_recover_time;

  public static final int text_alarm_detail_remark_explain;

  public static final int text_alarm_detail_trailer_alarm_type;

  public static final int text_alarm_factory_name;

  public static final int text_alarm_group_name;

  public static final int text_alarm_install_alarm_content;

  public static final int text_alarm_install_happen_time;

  public static final int text_alarm_install_title;

  /**
   * text_alarm_level is a blank final (2131297409), and text_alarm_level_tag directly below is a
   * constant one higher (2131297410). Many name/name_tag pairs below follow this
   * value-then-constant-tag pattern, but not all of them.
   */
  public static final int text_alarm_level;

  public static final int text_alarm_level_tag = 2131297410;

  public static final int text_alarm_list_history;

  public static final int text_alarm_list_real_time;

  public static final int text_alarm_text;

  /**
   * text_alarm_type (2131297414, static block) and text_alarm_type_tag (2131297415, initializer)
   * follow the same pattern as text_alarm_level and its tag.
   */
  public static final int text_alarm_type;

  public static final int text_alarm_type_tag = 2131297415;

  public static final int text_all_factor;

  public static final int text_already_completed;

  public static final int text_already_destroy;

  public static final int text_already_dispatch;

  public static final int text_already_receipt;

  public static final int text_app_name;

  public static final int text_average_power_factor_value;

  public static final int text_b_phase_max_time;

  public static final int text_b_phase_max_value;

  public static final int text_b_phase_min_time;

  public static final int text_b_phase_min_value;

  public static final int text_b_phase_title;

  public static final int text_bar_marker_value;

  public static final int text_base_day;

  public static final int text_base_day_max_load;

  public static final int text_base_day_max_load_time;

  public static final int text_base_electric_charge;

  public static final int text_base_electric_charge_tag = 2131297433;

  public static final int text_belong_area;

  public static final int text_bug_info;

  public static final int text_bug_status;

  public static final int text_c_phase_max_time;

  public static final int text_c_phase_max_value;

  public static final int text_c_phase_min_time;

  public static final int text_c_phase_min_value;

  public static final int text_c_phase_title;

  public static final int text_cancel;

  public static final int text_chart_label;

  /**
   * text_check_detail_check_person is set to 2131297444 in the static block, while
   * text_check_detail_check_person_tag is the constant 2131297445.
   */
  public static final int text_check_detail_check_person;

  public static final int text_check_detail_check_person_tag = 2131297445;

  public static final int text_check_detail_contact_person;

  public static final int text_check_detail_contact_person_tag = 2131297447;

  public static final int text_check_detail_current_check_project_tag = 2131297448;

  public static final int text_check_detail_current_repair;

  public static final int text_check_detail_order_number;

  public static final int text_check_detail_plan;

  public static final int text_check_detail_plan_tag = 2131297452;

  public static final int text_check_detail_principal;

  public static final int text_check_detail_principal_tag = 2131297454;

  public static final int text_check_detail_project_address;

  public static final int text_check_detail_project_address_tag = 2131297456;

  public static final int text_check_detail_project_name;

  public static final int text_check_detail_project_name_tag = 2131297458;

  public static final int text_check_detail_project_num;

  public static final int text_check_detail_state;

  public static final int text_check_order_back;

  public static final int text_check_order_check_person;

  public static final int text_check_order_check_person_tag = 2131297463;

  public static final int text_check_order_completed;

  public static final int text_check_order_distributed;

  public static final int text_check_order_happen_time;

  public static final int text_check_order_not_begin;

  public static final int text_check_order_num;

  public static final int text_check_order_num_tag = 2131297469;

  public static final int text_check_order_order;

  public static final int text_check_order_order_tag = 2131297471;

  public static final int text_check_order_pending;

  public static final int text_check_order_plan_time;

  public static final int text_check_order_plan_time_tag = 2131297474;

  public static final int text_check_order_principal;

  public static final int text_check_order_principal_tag = 2131297476;

  public static final int text_check_order_project_address;

  public static final int text_check_order_project_address_tag = 2131297478;

  public static final int text_check_order_project_name;

  public static final int text_check_order_project_name_tag = 2131297480;

  public static final int text_check_order_repair_content;

  public static final int text_check_order_repair_content_tag = 2131297482;

  public static final int text_check_order_repair_user;

  public static final int text_check_order_repair_user_tag = 2131297484;

  public static final int text_check_order_under_review;

  public static final int text_check_order_under_way;

  public static final int text_check_order_urgency_degree;

  public static final int text_check_person;

  public static final int text_choose_time;

  public static final int text_company_name;

  public static final int text_confirm;

  public static final int text_confirm_password_title = 2131297492;

  public static final int text_cur_day;

  public static final int text_cur_month;

  public static final int text_current_day_max_power;

  public static final int text_current_day_max_power_time;

  public static final int text_current_month_use;

  public static final int text_current_power_factor_value;

  public static final int text_current_year_use;

  public static final int text_curve_fragment_tab_electric;

  public static final int text_curve_fragment_tab_line_voltage;

  public static final int text_curve_fragment_tab_load;

  public static final int text_curve_fragment_tab_phase_voltage;

  public static final int text_curve_fragment_tab_power_factor;

  public static final int text_curve_fragment_tab_temperature_hygrometer;

  public static final int text_curve_unit;

  public static final int text_customer_manager;

  public static final int text_customer_manager_day;

  public static final int text_customer_manager_month;

  /**
   * text_day (2131297510) is a constant, and so is text_month further down (2131297700).
   */
  public static final int text_day = 2131297510;

  public static final int text_day_use_electric_trend;

  public static final int text_delete;

  public static final int text_detail = 2131297513;

  public static final int text_detail_explain;

  public static final int text_device;

  public static final int text_device_choose;

  public static final int text_device_file;

  public static final int text_device_file_name;

  public static final int text_device_info;

  public static final int text_device_info_list_name;

  public static final int text_device_info_title;

  public static final int text_device_name;

  public static final int text_device_type_name;

  public static final int text_dispatch;

  public static final int text_distance;

  public static final int text_distance_start_time;

  public static final int text_divider1;

  public static final int text_divider2;

  public static final int text_download;

  public static final int text_drawer_username;

  public static final int text_edit_app;

  public static final int text_elc_95598_order;

  public static final int text_elc_analysis_analysis_report;

  public static final int text_elc_analysis_detail_title = 2131297534;

  public static final int text_elc_analysis_detail_unit = 2131297535;

  public static final int text_elc_analysis_elc_price;

  public static final int text_elc_analysis_elc_quantity;

  public static final int text_elc_analysis_meter_reading;

  public static final int text_elc_analysis_monitor_point_selected;

  public static final int text_elc_analysis_report_analysis;

  public static final int text_elc_analysis_time_range;

  public static final int text_elc_charge_analysis_dynamic_analysis;

  public static final int text_elc_charge_analysis_energy_strategy;

  public static final int text_elc_charge_analysis_power_analysis;

  public static final int text_elc_charge_analysis_sum_electric;

  public static final int text_elc_curve_monitor_point_selected;

  /**
   * text_elc_curve_time_pinter (2131297547), text_load_curve_time_pinter (2131297683) and
   * text_voltage_curve_time_pinter (2131297987) end in "pinter". text_power_curve_time_pointer
   * (2131297749) ends in "pointer". Each reference must use the exact spelling of the field it
   * means.
   */
  public static final int text_elc_curve_time_pinter;

  public static final int text_elc_detail_enter_detail;

  public static final int text_elc_detail_item_time;

  public static final int text_elc_detail_time_and_device_title;

  public static final int text_elc_detail_title;

  public static final int text_elc_repair_order;

  public static final int text_electric_cost;

  public static final int text_electric_knowledge;

  public static final int text_emergency_management;

  public static final int text_end_time;

  public static final int text_energy_month_layout_entry = 2131297557;

  public static final int text_energy_month_layout_time = 2131297558;

  public static final int text_expand_city_child_name;

  public static final int text_expand_city_group_name;

  public static final int text_experience_group_device_name;

  public static final int text_factor;

  public static final int text_factor_status;

  public static final int text_factory_name;

  public static final int text_failure_address;

  /**
   * text_failure_address_tag (2131297566) is a constant one above text_failure_address
   * (2131297565), which the static block assigns.
   */
  public static final int text_failure_address_tag = 2131297566;

  public static final int text_filter_demand_or_capacity = 2131297567;

  public static final int text_filter_show_list = 2131297568;

  public static final int text_fixed_cell_item;

  public static final int text_flat_elc_unit;

  public static final int text_flat_value;

  public static final int text_flat_value_after;

  public static final int text_flat_value_ahead;

  public static final int text_have_not_dispatch;

  public static final int text_homepage_user_version_current_biggest_load_value;

  public static final int text_homepage_user_version_current_month_load_value;

  public static final int text_homepage_user_version_current_year_load_value;

  public static final int text_homepage_user_version_load_rate_container;

  public static final int text_homepage_user_version_load_rate_value;

  public static final int text_homepage_user_version_power_factor_curve_value;

  public static final int text_humidity_value;

  public static final int text_index;

  public static final int text_industry_trends;

  public static final int text_info_consult;

  public static final int text_info_time;

  public static final int text_info_title;

  public static final int text_input_dialog_title;

  public static final int text_input_end_icon = 2131297588;

  public static final int text_input_error_icon = 2131297589;

  public static final int text_input_num;

  public static final int text_input_start_icon = 2131297591;

  public static final int text_inspection_manager;

  public static final int text_install_alarm_detail_confirm_state;

  public static final int text_install_alarm_detail_content;

  public static final int text_install_alarm_detail_device_id;

  public static final int text_install_alarm_detail_device_name;

  public static final int text_install_alarm_detail_factory_name;

  public static final int text_install_alarm_detail_id;

  public static final int text_install_alarm_detail_select;

  public static final int text_install_alarm_detail_time;

  public static final int text_install_alarm_detail_type;

  public static final int text_install_alarm_detail_value;

  public static final int text_install_capacity_tag;

  public static final int text_install_elc_analysis_actual_electric_charge_value;

  public static final int text_install_elc_analysis_base_electric_charge_value;

  public static final int text_install_elc_analysis_capacity_fee_value;

  public static final int text_install_elc_analysis_current_month;

  public static final int text_install_elc_analysis_demand_plan_value;

  public static final int text_install_elc_analysis_pre_month;

  public static final int text_install_elc_analysis_pre_pre_month;

  public static final int text_install_elc_analysis_save_fee_value;

  public static final int text_install_elc_analysis_transfer_electric_charge_value;

  public static final int text_install_factory_select_city;

  public static final int text_install_factory_select_city_container;

  public static final int text_install_factory_select_province;

  public static final int text_install_factory_select_province_container;

  public static final int text_install_factory_select_region;

  public static final int text_install_factory_select_region_container;

  public static final int text_install_limit_value;

  public static final int text_install_mark_time;

  public static final int text_install_mark_value;

  public static final int text_install_monitor_current_month;

  public static final int text_install_monitor_main_title;

  public static final int text_install_monitor_max_demand_time;

  public static final int text_install_monitor_max_demand_value;

  public static final int text_install_monitor_month_power_factor_value;

  public static final int text_install_monitor_plan_demand;

  public static final int text_install_monitor_pre_month;

  public static final int text_install_monitor_pre_pre_month;

  public static final int text_install_monitor_sub_title;

  public static final int text_install_monitor_today_load_current_time;

  public static final int text_install_monitor_today_load_current_value;

  public static final int text_install_monitor_today_load_max_time;

  public static final int text_install_monitor_today_load_max_value;

  public static final int text_install_monitor_today_load_min_time;

  public static final int text_install_monitor_today_load_min_value;

  public static final int text_install_monitor_value_of_power_factor_value;

  public static final int text_interactive_garden_detail_contact_person;

  public static final int text_interactive_garden_detail_detail_explain;

  public static final int text_interactive_garden_detail_job_number;

  public static final int text_interactive_garden_detail_job_number_tag = 2131297641;

  public static final int text_interactive_garden_detail_person_tag = 2131297642;

  public static final int text_interactive_garden_detail_project_address;

  public static final int text_interactive_garden_detail_project_address_tag = 2131297644;

  public static final int text_interactive_garden_detail_reply_content;

  public static final int text_interactive_garden_detail_reply_person;

  public static final int text_interactive_garden_detail_reply_person_tag = 2131297647;

  public static final int text_interactive_garden_detail_reply_time;

  public static final int text_interactive_garden_detail_reply_time_tag = 2131297649;

  public static final int text_interactive_garden_detail_time;

  public static final int text_interactive_garden_detail_time_tag = 2131297651;

  public static final int text_interactive_garden_time;

  public static final int text_item_address;

  public static final int text_item_company;

  public static final int text_item_current_repair_content;

  public static final int text_item_current_repair_repair_order_number;

  public static final int text_item_current_repair_repair_state;

  public static final int text_item_current_repair_time;

  public static final int text_item_distance;

  public static final int text_item_install_factory_popup_region_name;

  public static final int text_item_name;

  public static final int text_item_node_name;

  public static final int text_item_order_number;

  public static final int text_item_repair_schedule_content;

  public static final int text_item_repair_schedule_report;

  public static final int text_item_shortcut_content;

  public static final int text_item_state;

  public static final int text_item_task_level;

  public static final int text_item_time;

  public static final int text_item_urgency_degree;

  public static final int text_item_user;

  public static final int text_last_average_value_legend;

  public static final int text_last_day_use;

  public static final int text_last_month_day_average_use;

  public static final int text_last_month_electric;

  public static final int text_last_month_use;

  public static final int text_last_year_month_average_use;

  public static final int text_limit_max_load;

  public static final int text_limit_power_rate;

  public static final int text_line_title;

  public static final int text_line_value;

  public static final int text_load_curve_monitor_point_selected;

  public static final int text_load_curve_time_pinter;

  /**
   * text_load_more_tip (2131297684) is a constant placed between the blank finals
   * text_load_curve_time_pinter (2131297683) and text_load_rate (2131297685).
   */
  public static final int text_load_more_tip = 2131297684;

  public static final int text_load_rate;

  public static final int text_local = 2131297686;

  public static final int text_location_address;

  public static final int text_maintenance_table;

  public static final int text_max_demand_value;

  public static final int text_max_demand_value_tag = 2131297691;

  public static final int text_max_time_and_time;

  public static final int text_message;

  public static final int text_min_factor;

  public static final int text_min_time_and_time;

  public static final int text_monitor_choose;

  public static final int text_monitor_pointer;

  public static final int text_monitor_pointer_title = 2131297698;

  public static final int text_monitor_position;

  public static final int text_month = 2131297700;

  public static final int text_month_use_electric_trend;

  public static final int text_more_info;

  public static final int text_my_app;

  public static final int text_name;

  public static final int text_new_password_title = 2131297705;

  public static final int text_no_data;

  public static final int text_no_relate_data;

  public static final int text_node_path_name;

  public static final int text_normal;

  public static final int text_normal_use = 2131297710;

  public static final int text_note_info;

  public static final int text_occur_time;

  public static final int text_occur_time_tag = 2131297713;

  public static final int text_old_password_title = 2131297714;

  public static final int text_optimize;

  public static final int text_option_one;

  public static final int text_option_two;

  public static final int text_order_list_filter_95598_end_time;

  public static final int text_order_list_filter_95598_end_time_tag = 2131297719;

  public static final int text_order_list_filter_95598_start_time;

  public static final int text_order_list_filter_95598_start_time_tag = 2131297721;

  public static final int text_order_list_filter_95598_urgency_degree_tag = 2131297722;

  public static final int text_order_list_filter_factory_name;

  public static final int text_order_num;

  public static final int text_partner_name;

  public static final int text_partner_partner_elc_price_total;

  public static final int text_partner_partner_elc_quantity_total;

  public static final int text_partner_partner_home_capacity;

  public static final int text_partner_partner_home_monitor_devices_count;

  public static final int text_partner_partner_home_transformer_count;

  public static final int text_partner_partner_monitor_total;

  public static final int text_password_change;

  public static final int text_peak_elc_unit;

  public static final int text_peak_value;

  public static final int text_peak_value_after;

  public static final int text_peak_value_ahead;

  /**
   * text_photograph (2131297737) is a constant between text_peak_value_ahead (2131297736) and
   * text_plan_end_time (2131297738), both set in the static block.
   */
  public static final int text_photograph = 2131297737;

  public static final int text_plan_end_time;

  public static final int text_plan_start_time;

  public static final int text_plan_start_time_tag = 2131297740;

  public static final int text_platform_announcement;

  public static final int text_point_name;

  public static final int text_point_type_choose;

  public static final int text_point_type_choose_tag = 2131297744;

  public static final int text_point_type_tag;

  public static final int text_point_value;

  public static final int text_pointer_name;

  public static final int text_power_curve_monitor_point_selected;

  public static final int text_power_curve_time_pointer;

  public static final int text_price;

  public static final int text_price_set;

  public static final int text_principal;

  public static final int text_privacy_protocol;

  public static final int text_process_state;

  public static final int text_process_state_tag = 2131297755;

  public static final int text_project_name;

  public static final int text_project_name_tag = 2131297757;

  public static final int text_qr_company_name;

  public static final int text_qr_copy_right;

  public static final int text_real_time_fragment_curve;

  public static final int text_real_time_fragment_video;

  public static final int text_real_time_name;

  public static final int text_real_time_value;

  public static final int text_record_time;

  public static final int text_record_time_tag = 2131297765;

  public static final int text_recycler_pop_shortcut_bar_cancel = 2131297766;

  public static final int text_repair_car;

  public static final int text_repair_detail_contact_person;

  public static final int text_repair_detail_contact_person_tag = 2131297770;

  public static final int text_repair_detail_contact_time;

  public static final int text_repair_detail_order_number;

  public static final int text_repair_detail_principal;

  public static final int text_repair_detail_project_address;

  public static final int text_repair_detail_project_address_tag = 2131297775;

  public static final int text_repair_detail_project_name;

  public static final int text_repair_detail_project_name_tag = 2131297777;

  public static final int text_repair_detail_repair_man_tag = 2131297778;

  public static final int text_repair_detail_schedule;

  public static final int text_repair_detail_state;

  public static final int text_repair_driver;

  public static final int text_repair_flag;

  public static final int text_repair_item_name;

  public static final int text_repair_job_detail_95598_contact_person;

  public static final int text_repair_job_detail_95598_contact_person_tag = 2131297785;

  public static final int text_repair_job_detail_95598_monitor;

  public static final int text_repair_job_detail_95598_monitor_explain;

  public static final int text_repair_job_detail_95598_monitor_tag;

  public static final int text_repair_job_detail_95598_order_level;

  public static final int text_repair_job_detail_95598_order_number;

  public static final int text_repair_job_detail_95598_plan_start_time;

  public static final int text_repair_job_detail_95598_plan_start_time_tag;

  public static final int text_repair_job_detail_95598_power_supply;

  public static final int text_repair_job_detail_95598_power_supply_tag = 2131297794;

  public static final int text_repair_job_detail_95598_repair_content;

  public static final int text_repair_job_detail_95598_repair_principal;

  public static final int text_repair_job_detail_95598_repair_principal_tag;

  public static final int text_repair_job_detail_95598_trouble_address;

  public static final int text_repair_job_detail_95598_trouble_address_tag = 2131297799;

  public static final int text_repair_job_detail_actual_start_time;

  public static final int text_repair_job_detail_actual_start_time_tag = 2131297801;

  public static final int text_repair_job_detail_charge;

  public static final int text_repair_job_detail_charge_tag = 2131297803;

  public static final int text_repair_job_detail_complete_time;

  public static final int text_repair_job_detail_complete_time_tag = 2131297805;

  public static final int text_repair_job_detail_contact_person;

  public static final int text_repair_job_detail_contract_tag = 2131297807;

  public static final int text_repair_job_detail_create_time;

  public static final int text_repair_job_detail_create_time_tag = 2131297809;

  public static final int text_repair_job_detail_destroy_time;

  public static final int text_repair_job_detail_destroy_time_tag = 2131297811;

  public static final int text_repair_job_detail_end_time;

  public static final int text_repair_job_detail_end_time_tag = 2131297813;

  public static final int text_repair_job_detail_monitor;

  public static final int text_repair_job_detail_monitor_tag = 2131297815;

  public static final int text_repair_job_detail_order_number;

  public static final int text_repair_job_detail_order_state;

  public static final int text_repair_job_detail_planned_start_time;

  public static final int text_repair_job_detail_planned_start_time_tag = 2131297819;

  public static final int text_repair_job_detail_power_supply_tag = 2131297820;

  public static final int text_repair_job_detail_project_address;

  public static final int text_repair_job_detail_project_address_tag = 2131297822;

  public static final int text_repair_job_detail_project_name;

  public static final int text_repair_job_detail_project_name_tag = 2131297824;

  public static final int text_repair_job_detail_repair_driver;

  public static final int text_repair_job_detail_repair_driver_tag = 2131297826;

  public static final int text_repair_job_detail_repair_man;

  public static final int text_repair_job_detail_repair_man_tag = 2131297828;

  public static final int text_repair_job_detail_repair_user;

  public static final int text_repair_job_detail_repair_user_tag = 2131297830;

  public static final int text_repair_job_detail_repair_vehicles;

  public static final int text_repair_job_detail_repair_vehicles_tag = 2131297832;

  public static final int text_repair_job_detail_responsible_person_for_repair_tag = 2131297833;

  public static final int text_repair_management_content;

  public static final int text_repair_management_order_number;

  public static final int text_repair_management_project_name;

  public static final int text_repair_management_project_name_tag = 2131297837;

  public static final int text_repair_management_state;

  public static final int text_repair_management_time;

  public static final int text_repair_plan_begin_time;

  public static final int text_repair_principal;

  public static final int text_repair_project;

  public static final int text_repair_schedule_order_number;

  public static final int text_repair_schedule_state;

  public static final int text_repair_schedule_time;

  public static final int text_repair_task_back_info;

  public static final int text_repair_task_back_operator_info;

  public static final int text_repair_task_content_info;

  public static final int text_repair_task_deal_with_info;

  public static final int text_repair_task_monitor_explain;

  public static final int text_repair_task_monitor_instruction;

  public static final int text_repair_task_record_info;

  public static final int text_repair_task_record_tag;

  public static final int text_repair_task_repair_failure_cause;

  public static final int text_repair_task_repair_remark;

  public static final int text_repair_user;

  public static final int text_reply;

  public static final int text_reply_content;

  public static final int text_reply_tag;

  public static final int text_report;

  public static final int text_report_analysis_current_month_max_time;

  public static final int text_report_analysis_current_month_max_value;

  public static final int text_report_analysis_demand_plan;

  public static final int text_report_analysis_measure_point_selected;

  public static final int text_report_analysis_save_fee;

  public static final int text_report_analysis_time_range;

  public static final int text_report_form_complete_bug_create_people;

  public static final int text_report_form_complete_bug_create_time;

  public static final int text_report_form_complete_bug_desc;

  public static final int text_report_form_complete_bug_level;

  public static final int text_report_form_complete_bug_status;

  public static final int text_report_form_complete_note_name;

  public static final int text_report_form_complete_process_bug_desc;

  public static final int text_report_form_complete_process_bug_people;

  public static final int text_report_form_complete_process_bug_time;

  public static final int text_report_form_complete_title;

  public static final int text_report_form_content_name;

  public static final int text_report_form_content_state;

  public static final int text_report_form_content_state_extra;

  public static final int text_responsible_person;

  public static final int text_responsible_person_tag = 2131297881;

  public static final int text_room_num;

  public static final int text_room_select;

  public static final int text_rush_repair;

  public static final int text_safe_day_title;

  public static final int text_select_time_title = 2131297886;

  public static final int text_server_choice_server_address;

  public static final int text_slide_cell_item;

  public static final int text_stare_filter_complete;

  public static final int text_stare_top_capacity;

  public static final int text_stare_top_capacity_tag = 2131297892;

  public static final int text_stare_top_monitor_devices_count;

  public static final int text_stare_top_monitor_devices_count_tag = 2131297894;

  public static final int text_stare_top_total_electricity;

  public static final int text_stare_top_total_load;

  public static final int text_stare_top_total_load_tag = 2131297897;

  public static final int text_stare_top_transformer_count;

  public static final int text_stare_top_transformer_count_tag = 2131297899;

  public static final int text_stare_top_user_count;

  public static final int text_stare_top_user_count_tag = 2131297901;

  public static final int text_start_time;

  public static final int text_state;

  public static final int text_status;

  public static final int text_status_layout_empty_refresh = 2131297905;

  public static final int text_status_layout_exception_refresh = 2131297906;

  public static final int text_sub_item;

  public static final int text_sum_electric;

  /**
   * The text_tag_alarm_detail_ group is mixed. For example, alarm_level, alarm_rule and
   * alarm_value (2131297909 to 2131297911) are constants, while confirm_person (2131297912) and
   * the next five are blank finals, so only part of the group can appear as case labels.
   */
  public static final int text_tag_alarm_detail_alarm_level = 2131297909;

  public static final int text_tag_alarm_detail_alarm_rule = 2131297910;

  public static final int text_tag_alarm_detail_alarm_value = 2131297911;

  public static final int text_tag_alarm_detail_confirm_person;

  public static final int text_tag_alarm_detail_confirm_time;

  public static final int text_tag_alarm_detail_divider_confirm_person;

  public static final int text_tag_alarm_detail_divider_confirm_time;

  public static final int text_tag_alarm_detail_divider_process_state;

  public static final int text_tag_alarm_detail_divider_recover_time;

  public static final int text_tag_alarm_detail_factory_name = 2131297918;

  public static final int text_tag_alarm_detail_monitor_object = 2131297919;

  public static final int text_tag_alarm_detail_monitor_pointer = 2131297920;

  public static final int text_tag_alarm_detail_occurrence_time = 2131297921;

  public static final int text_tag_alarm_detail_process_state;

  public static final int text_tag_alarm_detail_recover_time;

  public static final int text_tag_alarm_detail_trailer_alarm_type = 2131297924;

  public static final int text_task_repair_user;

  public static final int text_task_state;

  public static final int text_task_work_num;

  public static final int text_temp_curve_monitor_point_selected;

  public static final int text_temperature_value;

  public static final int text_time;

  public static final int text_time_choose;

  public static final int text_time_distance_title;

  /**
   * Not every _tag name is a constant. text_time_elc_degree_tag (2131297933) and
   * text_time_interval_tag (2131297937) have initializers, while text_time_end_meter_reading_tag
   * (2131297935) and text_time_start_meter_reading_tag (2131297941) are set in the static block.
   */
  public static final int text_time_elc_degree_tag = 2131297933;

  public static final int text_time_elc_degree_value;

  public static final int text_time_end_meter_reading_tag;

  public static final int text_time_end_meter_reading_value;

  public static final int text_time_interval_tag = 2131297937;

  public static final int text_time_range;

  public static final int text_time_range_type;

  public static final int text_time_select;

  public static final int text_time_start_meter_reading_tag;

  public static final int text_time_start_meter_reading_value;

  public static final int text_tip_dialog_title;

  public static final int text_tip_elc_unit;

  public static final int text_tip_value;

  public static final int text_tip_value_after;

  public static final int text_tip_value_ahead;

  public static final int text_title;

  public static final int text_title_bar_finish;

  public static final int text_title_bar_modify;

  public static final int text_title_bar_title;

  public static final int text_today_load_ratio;

  public static final int text_today_max_load;

  public static final int text_today_max_load_time;

  public static final int text_today_min_load;

  public static final int text_today_min_load_time;

  public static final int text_transfer_electric_charge;

  public static final int text_transformer_count_tag;

  public static final int text_unit;

  public static final int text_unit1;

  public static final int text_unit2;

  public static final int text_urgency_degree;

  public static final int text_urgency_state;

  public static final int text_urgency_state_tag = 2131297964;

  public static final int text_urgent = 2131297965;

  public static final int text_urgent_state;

  public static final int text_use_trend;

  public static final int text_user_name_title = 2131297968;

  public static final int text_user_protocol;

  public static final int text_valley_elc_unit;

  public static final int text_valley_value;

  public static final int text_valley_value_after;

  public static final int text_valley_value_ahead;

  public static final int text_value;

  public static final int text_video_monitor_point_selected;

  public static final int text_view_crop = 2131297976;

  public static final int text_view_date_picker_tile_year = 2131297977;

  public static final int text_view_date_picker_title_day = 2131297978;

  public static final int text_view_date_picker_title_month = 2131297979;

  public static final int text_view_line_mark_time;

  public static final int text_view_line_unit;

  public static final int text_view_mark_time;

  public static final int text_view_mark_value;

  public static final int text_view_rotate = 2131297984;

  public static final int text_view_scale = 2131297985;

  public static final int text_voltage_curve_monitor_point_selected;

  public static final int text_voltage_curve_time_pinter;

  public static final int text_warn_desc;

  public static final int text_warn_use;

  public static final int text_yesterday_load_ratio;

  public static final int text_yesterday_max_load;

  public static final int text_yesterday_max_load_time;

  public static final int text_yesterday_min_load;

  public static final int text_yesterday_min_load_time;

  /**
   * The textinput_ fields, textinput_counter (2131297995) through textinput_suffix_text
   * (2131298000), all carry initializers.
   */
  public static final int textinput_counter = 2131297995;

  public static final int textinput_error = 2131297996;

  public static final int textinput_helper_text = 2131297997;

  public static final int textinput_placeholder = 2131297998;

  public static final int textinput_prefix_text = 2131297999;

  public static final int textinput_suffix_text = 2131298000;

  public static final int time = 2131298001;

  public static final int title = 2131298002;

  public static final int titleBar = 2131298003;

  public static final int titleDividerNoCustom = 2131298004;

  public static final int titleFrame = 2131298005;

  public static final int titleView = 2131298006;

  /**
   * title (2131298002), titleBar (2131298003) and title_bar (2131298007) are three distinct
   * constants. Similar spellings do not share a value.
   */
  public static final int title_bar = 2131298007;

  public static final int title_template = 2131298008;

  public static final int toolbar = 2131298010;

  public static final int toolbar_title = 2131298011;

  public static final int top = 2131298012;

  public static final int topPanel = 2131298013;

  public static final int top_line = 2131298014;

  public static final int total_electric;

  public static final int touch_outside = 2131298016;

  public static final int transition_current_scene = 2131298019;

  public static final int transition_layout_save = 2131298020;

  public static final int transition_position = 2131298021;

  public static final int transition_scene_layoutid_cache = 2131298022;

  public static final int transition_transform = 2131298023;

  public static final int triangle = 2131298024;

  public static final int tvCamera = 2131298025;

  public static final int tvCheck = 2131298026;

  public static final int tvRichpushTitle = 2131298027;

  public static final int tvTitle = 2131298028;

  public static final int tv_PlayPause = 2131298029;

  public static final int tv_Quit = 2131298030;

  public static final int tv_Stop = 2131298031;

  public static final int tv_alarm_level;

  public static final int tv_alarm_rule;

  /**
   * tv_alarm_type keeps the initializer 2131298034, while tv_alarm_level (2131298032),
   * tv_alarm_rule (2131298033) and tv_alarm_value (2131298035) are assigned in the static block.
   */
  public static final int tv_alarm_type = 2131298034;

  public static final int tv_alarm_value;

  public static final int tv_cancel;

  public static final int tv_confirm;

  public static final int tv_content = 2131298038;

  public static final int tv_current_item;

  public static final int tv_customer = 2131298040;

  public static final int tv_date = 2131298041;

  public static final int tv_device_name;

  public static final int tv_duration = 2131298043;

  public static final int tv_empty = 2131298044;

  public static final int tv_expand_parent_item_name;

  public static final int tv_factory_name;

  public static final int tv_fault_filter = 2131298047;

  /**
   * tv_flat_elc, tv_flat_percent and tv_flat_tag (2131298048 to 2131298050) are constants, as are
   * the matching tv_peak_, tv_tip_ and tv_valley_ fields and tv_sharp_tag (2131298076).
   */
  public static final int tv_flat_elc = 2131298048;

  public static final int tv_flat_percent = 2131298049;

  public static final int tv_flat_tag = 2131298050;

  public static final int tv_folder_name = 2131298051;

  public static final int tv_gif = 2131298052;

  public static final int tv_had_recover;

  public static final int tv_handle_state;

  public static final int tv_image_mime_type = 2131298055;

  public static final int tv_last_month_consumption;

  public static final int tv_last_month_consumption_tag;

  public static final int tv_list_dialog_title;

  public static final int tv_long_chart = 2131298059;

  public static final int tv_media_num = 2131298060;

  public static final int tv_menu_title;

  public static final int tv_month_consumption;

  public static final int tv_month_consumption_tag;

  public static final int tv_musicStatus = 2131298064;

  public static final int tv_musicTime = 2131298065;

  public static final int tv_musicTotal = 2131298066;

  public static final int tv_name;

  public static final int tv_occur_time;

  public static final int tv_one_key_confirm = 2131298069;

  public static final int tv_peak_elc = 2131298070;

  public static final int tv_peak_percent = 2131298071;

  public static final int tv_peak_tag = 2131298072;

  public static final int tv_phone_num;

  public static final int tv_point_name;

  public static final int tv_selected = 2131298075;

  public static final int tv_sharp_tag = 2131298076;

  public static final int tv_sign = 2131298077;

  public static final int tv_tip_elc = 2131298078;

  public static final int tv_tip_percent = 2131298079;

  public static final int tv_title;

  public static final int tv_today_consumption;

  public static final int tv_today_consumption_tag;

  public static final int tv_total_electric = 2131298083;

  public static final int tv_valley_elc = 2131298084;

  public static final int tv_valley_percent = 2131298085;

  public static final int tv_valley_tag = 2131298086;

  public static final int tv_value;

  public static final int tv_year_consumption;

  public static final int tv_year_consumption_tag;

  public static final int ucrop = 2131298090;

  public static final int ucrop_frame = 2131298091;

  public static final int ucrop_photobox = 2131298092;

  public static final int udlr_row_fix_layout = 2131298093;

  public static final int udlr_row_slide_layout = 2131298094;

  /**
   * udls_list_view_refresh is a blank final set to 2131298095, between the constants
   * udlr_row_slide_layout (2131298094) and unchecked (2131298096).
   */
  public static final int udls_list_view_refresh;

  public static final int unchecked = 2131298096;

  public static final int uniform = 2131298097;

  public static final int unlabeled = 2131298098;

  public static final int up = 2131298099;

  public static final int up_btn;

  public static final int useLogo = 2131298101;

  public static final int use_electric_detail;

  public static final int v21 = 2131298103;

  public static final int video_line = 2131298104;

  public static final int video_play_preview = 2131298105;

  public static final int video_view = 2131298106;

  public static final int viewBorder = 2131298107;

  public static final int viewClickMask = 2131298108;

  public static final int viewPager_electric_safety;

  public static final int viewPager_my_customer;

  public static final int viewPager_warn;

  public static final int view_abnormal_flag;

  public static final int view_count_tag = 2131298113;

  public static final int view_dash_board;

  public static final int view_day_picker_day;

  public static final int view_day_picker_month;

  public static final int view_day_picker_year;

  public static final int view_divider;

  public static final int view_divider_new = 2131298119;

  public static final int view_divider_old = 2131298120;

  public static final int view_elc_detail;

  public static final int view_filter_factory;

  public static final int view_filter_level;

  public static final int view_flex;

  public static final int view_hygrometer;

  public static final int view_index_tag = 2131298126;

  public static final int view_install_factory_select_popup_shadow;

  public static final int view_last_average_value_legend;

  public static final int view_month_picker_month;

  public static final int view_month_picker_year;

  public static final int view_normal_flag;

  public static final int view_offset_helper = 2131298132;

  public static final int view_overlay = 2131298133;

  public static final int view_pdf;

  public static final int view_repair_detail_input_item_name;

  public static final int view_service_profile_home;

  public static final int view_space;

  public static final int view_spinner_item;

  public static final int view_stub_empty;

  public static final int view_tag = 2131298140;

  public static final int view_temp;

  public static final int view_time_picker_hour;

  public static final int view_time_picker_minute;

  public static final int view_time_picker_second;

  public static final int view_top_line_flag;

  public static final int view_total_elc_consume;

  public static final int view_total_load;

  public static final int view_tree_lifecycle_owner = 2131298148;

  public static final int view_tree_saved_state_registry_owner = 2131298149;

  public static final int view_tree_view_model_store_owner = 2131298150;

  public static final int view_year_picker_year;

  /**
   * viewpager (2131298152) is a constant. viewPager_electric_safety, viewPager_my_customer and
   * viewPager_warn (2131298109 to 2131298111) and viewpager_indicator (2131298153) are blank
   * finals, so differing capitalisation also marks different fields here.
   */
  public static final int viewpager = 2131298152;

  public static final int viewpager_indicator;

  public static final int visible = 2131298154;

  public static final int visible_removing_fragment_view_tag = 2131298155;

  /**
   * webView is a blank final set to 2131298156. fullWebView near the middle of the table is a
   * separate constant, 2131296607.
   */
  public static final int webView;

  public static final int wheel_picker_day;

  public static final int wheel_picker_end_day;

  public static final int wheel_picker_end_month;

  public static final int wheel_picker_end_time;

  /**
   * wheel_picker_month keeps the initializer 2131298161. The other wheel_picker_ fields around it,
   * 2131298157 to 2131298160 and 2131298162 to 2131298165, are set in the static block.
   */
  public static final int wheel_picker_month = 2131298161;

  public static final int wheel_picker_start_day;

  public static final int wheel_picker_start_month;

  public static final int wheel_picker_start_time;

  public static final int wheel_picker_time;

  public static final int withText = 2131298166;

  public static final int withinBounds = 2131298167;

  public static final int wrap = 2131298168;

  public static final int wrap_content = 2131298169;

  public static final int wrap_reverse = 2131298170;

  public static final int wrapper_controls = 2131298171;

  public static final int wrapper_reset_rotate = 2131298172;

  public static final int wrapper_rotate_by_angle = 2131298173;

  public static final int wrapper_states = 2131298174;

  public static final int wvPopwin = 2131298175;

  public static final int xrefreshview_footer_click_textview = 2131298176;

  public static final int xrefreshview_footer_content = 2131298177;

  public static final int xrefreshview_footer_hint_textview = 2131298178;

  public static final int xrefreshview_footer_progressbar = 2131298179;

  public static final int xrefreshview_header_arrow = 2131298180;

  public static final int xrefreshview_header_hint_textview = 2131298181;

  public static final int xrefreshview_header_ok = 2131298182;

  public static final int xrefreshview_header_progressbar = 2131298183;

  public static final int xrefreshview_header_text = 2131298184;

  public static final int xrefreshview_header_time = 2131298185;

  /**
   * zero_corner_chip, the last declaration, holds 2131298186. That is 16,185,461 below
   * Integer.MAX_VALUE (2147483647), so each value here fits a signed int as a positive number.
   */
  public static final int zero_corner_chip = 2131298186;

  static {
    // Each statement stores one literal into the blank final of the same name, and none reads
    // another field. Their order here therefore has no effect on the results. The block runs once,
    // when the class is initialized, and any second assignment to one of these fields, here or
    // elsewhere, would not compile.
    alarm_view_install_elc_analysis = 2131296332;
    bar_chart_curve = 2131296356;
    bar_chart_optimize = 2131296357;
    bar_elc_detail = 2131296358;
    bar_install_elc_analysis = 2131296359;
    bar_partner_partner_elc_price_detail = 2131296360;
    bar_partner_partner_elc_quantity_detail = 2131296361;
    bell_install_monitor = 2131296366;
    bell_install_stare = 2131296367;
    bell_partner_partner = 2131296368;
    bell_partner_partner_monitor_alarm = 2131296369;
    btn_send = 2131296379;
    button_acton_view = 2131296384;
    button_add_maintenance_order = 2131296385;
    button_add_server = 2131296386;
    button_alarm_install_alarm_confirm_status = 2131296387;
    button_back = 2131296388;
    button_cancel = 2131296389;
    button_change_board = 2131296390;
    button_change_server = 2131296391;
    button_client_sign = 2131296392;
    button_complete = 2131296393;
    button_confirm = 2131296394;
    button_confirm_change = 2131296395;
    button_dialog_cancel = 2131296396;
    button_dialog_list_cancel = 2131296397;
    button_dialog_ok = 2131296398;
    button_drawer_exit_login = 2131296399;
    button_evaluation = 2131296400;
    button_export_table = 2131296401;
    // button_ok receives 2131296404 here, two above the constant button_finish (2131296402). Code
    // that checks a value against both can use == but cannot use a switch, because button_ok is
    // not a case-label constant.
    button_ok = 2131296404;
    button_order_list_filter = 2131296405;
    button_over_repair = 2131296406;
    button_register_account = 2131296407;
    button_repair = 2131296408;
    button_repair_add_project_submit = 2131296409;
    button_repair_confirm_take_order = 2131296410;
    button_repair_dispatch = 2131296411;
    button_repair_examine = 2131296412;
    button_repair_job_audit_confirm = 2131296413;
    button_repair_job_audit_confirm_audit = 2131296414;
    button_repair_job_audit_confirm_submit = 2131296415;
    button_repair_job_continue_repair = 2131296416;
    button_repair_job_detail_action = 2131296417;
    button_repair_job_detail_action2 = 2131296418;
    button_repair_job_dispatch = 2131296419;
    button_repair_job_over = 2131296420;
    button_repair_job_record = 2131296421;
    button_repair_job_record2 = 2131296422;
    button_repair_start = 2131296423;
    button_reset = 2131296424;
    button_reset_default = 2131296425;
    button_save_state = 2131296426;
    button_search = 2131296427;
    button_sign = 2131296428;
    button_submit = 2131296429;
    button_submit_audit = 2131296430;
    button_warn_list = 2131296431;
    card_device_file = 2131296437;
    card_emergency_management = 2131296438;
    card_inspection_order = 2131296439;
    card_real_time_monitor = 2131296440;
    card_repair_management = 2131296441;
    check_agree = 2131296451;
    check_capacity_number = 2131296452;
    check_current_demand = 2131296453;
    check_day_max_demand = 2131296454;
    check_demand_number = 2131296455;
    check_demand_or_capacity = 2131296456;
    check_month_max_demand = 2131296457;
    check_multi_label = 2131296458;
    check_rectangle_view = 2131296459;
    check_require_capacity = 2131296460;
    check_require_demand = 2131296461;
    cloudfocus_far_btn = 2131296476;
    cloudfocus_near_btn = 2131296477;
    cloudscalefocus_far_btn = 2131296478;
    cloudscalefocus_near_btn = 2131296479;
    control_view = 2131296493;
    customer_search_image_delete = 2131296503;
    customer_search_input_text = 2131296504;
    customer_search_text_search = 2131296505;
    dash_view_average = 2131296507;
    dash_view_current = 2131296508;
    down_btn = 2131296527;
    draw = 2131296534;
    edit_address = 2131296539;
    edit_comments_input = 2131296540;
    edit_confirm_password_input = 2131296541;
    edit_content = 2131296542;
    edit_dialog_bug_desc_input = 2131296543;
    edit_dialog_bug_device_input = 2131296544;
    edit_dialog_bug_process_result_input = 2131296545;
    edit_dialog_input = 2131296546;
    edit_input = 2131296547;
    edit_new_password_input = 2131296550;
    edit_old_password_input = 2131296551;
    edit_repair_add_contact_person = 2131296553;
    edit_repair_add_contact_way = 2131296554;
    edit_repair_content = 2131296555;
    edit_repair_schedule_evaluate = 2131296556;
    edit_search_input = 2131296557;
    edit_user_name_input = 2131296558;
    finger_view_id = 2131296576;
    fl_camera_content = 2131296587;
    flex_container_view = 2131296588;
    frame_layout_repair_monitor_main = 2131296597;
    frame_repair_car = 2131296598;
    frame_repair_driver = 2131296599;
    frame_repair_management = 2131296600;
    frame_repair_plan_begin_time = 2131296601;
    frame_repair_principal = 2131296602;
    frame_repair_project = 2131296603;
    frame_repair_project_address = 2131296604;
    frame_repair_user = 2131296605;
    frame_urgency_degree = 2131296606;
    gallery_back_btn = 2131296608;
    gallery_content = 2131296609;
    gallery_delete_btn = 2131296610;
    gallery_download_btn = 2131296611;
    gallery_horizontal_list = 2131296612;
    gallery_pager_image = 2131296613;
    grid_channel = 2131296620;
    // group gets 2131296621 here. A test such as value == ResourceIds.group works the same as with
    // a constant, since == needs the value only at run time. Only switch labels and annotation
    // values require the initializer style.
    group = 2131296621;
    id_sticky_nav_layout_recycler = 2131296636;
    id_sticky_nav_layout_top = 2131296637;
    imageButton_back = 2131296642;
    imageButton_delete = 2131296643;
    imageButton_filter = 2131296644;
    image_action = 2131296646;
    image_alarm_detail_back = 2131296647;
    image_alarm_icon = 2131296648;
    image_alarm_install_back = 2131296649;
    image_app_logo = 2131296650;
    image_arrow = 2131296651;
    image_choose_device = 2131296653;
    image_company_logo = 2131296654;
    image_device = 2131296655;
    image_device_file_back = 2131296656;
    image_device_file_decorate = 2131296657;
    image_device_file_home = 2131296658;
    image_device_file_indicate = 2131296659;
    image_device_info_list_back = 2131296660;
    image_device_info_list_home = 2131296661;
    image_dialog_item = 2131296662;
    image_drag = 2131296663;
    image_drawer_company_logo = 2131296664;
    image_elc_detail_back = 2131296665;
    image_expand_city_select_flag = 2131296666;
    image_expand_flag = 2131296667;
    image_experience_group_decorate = 2131296668;
    image_experience_group_indicate = 2131296669;
    image_icon = 2131296672;
    image_indicate = 2131296673;
    image_info = 2131296674;
    image_install_elc_analysis_drag = 2131296675;
    image_install_factory_select_back = 2131296676;
    image_install_monitor_drawer = 2131296677;
    image_install_stare_drawer = 2131296678;
    image_install_stare_filter = 2131296679;
    image_left_direction = 2131296680;
    image_line_color = 2131296681;
    image_message = 2131296683;
    image_node_picker_expand = 2131296685;
    image_offline = 2131296686;
    image_order_list_filter_95598_end_time = 2131296687;
    image_order_list_filter_95598_start_time = 2131296688;
    image_partner_partner_home_drag_user = 2131296691;
    image_partner_partner_monitor_drag = 2131296692;
    image_picture_flag = 2131296693;
    image_project_choose = 2131296698;
    image_qr_code_android = 2131296699;
    image_repair_project_address = 2131296706;
    image_report_flag = 2131296708;
    image_right_direction = 2131296709;
    image_select_flag = 2131296710;
    image_sign = 2131296714;
    image_stare_filter_back = 2131296716;
    image_state = 2131296717;
    image_state_flag = 2131296718;
    image_title_bar_add = 2131296726;
    image_title_bar_back = 2131296727;
    image_title_bar_filter = 2131296728;
    image_triangle = 2131296729;
    image_view_picture = 2131296733;
    image_view_wait_anim = 2131296737;
    img_alarm_install_control_calendar = 2131296740;
    img_back = 2131296741;
    img_face = 2131296742;
    img_indicate = 2131296743;
    item_birthday = 2131296751;
    item_capacity_price = 2131296752;
    item_company_name = 2131296753;
    item_contact = 2131296754;
    item_counting_fee_type = 2131296755;
    item_department = 2131296756;
    item_email = 2131296757;
    item_employee_num = 2131296758;
    item_fee_type = 2131296759;
    item_flat_fee = 2131296760;
    item_flat_schedule = 2131296761;
    item_gallery_recycle_view_icon = 2131296762;
    item_gallery_recycle_view_select_mark = 2131296763;
    item_gender = 2131296764;
    item_install_type = 2131296765;
    item_last_day_ratio = 2131296766;
    item_last_day_use_count = 2131296767;
    item_last_month_day_average_use_count = 2131296768;
    item_name = 2131296769;
    item_paper_install_price = 2131296770;
    item_peak_fee = 2131296771;
    item_peak_schedule = 2131296772;
    item_tip_fee = 2131296773;
    item_tip_schedule = 2131296774;
    item_total_capacity = 2131296775;
    item_user_name = 2131296778;
    item_valley_fee = 2131296779;
    item_valley_schedule = 2131296780;
    item_view = 2131296781;
    item_warn_reason = 2131296782;
    item_warn_time = 2131296783;
    iv_alarm_level = 2131296789;
    iv_detail_parent_indicate = 2131296790;
    iv_item_thumbnail = 2131296793;
    iv_menu_icon = 2131296794;
    label_bar_chart_total_load = 2131296801;
    label_line_chart_demand = 2131296802;
    label_line_chart_elc = 2131296803;
    label_line_chart_load = 2131296804;
    label_line_chart_optimize = 2131296805;
    label_line_chart_power_factory = 2131296806;
    label_line_chart_report = 2131296807;
    label_line_chart_total_load = 2131296808;
    label_line_chart_voltage = 2131296809;
    label_multiline_chart_load = 2131296810;
    layout_action_no_start = 2131296813;
    layout_address_choose = 2131296814;
    layout_alarm_level = 2131296815;
    layout_alarm_type = 2131296816;
    layout_audit = 2131296818;
    layout_audit2 = 2131296819;
    layout_check_order_plan = 2131296822;
    layout_check_order_principal = 2131296823;
    layout_check_order_project_address = 2131296824;
    layout_check_order_project_name = 2131296825;
    layout_check_order_repair_content = 2131296826;
    layout_check_order_repair_user = 2131296827;
    layout_content = 2131296828;
    layout_content_option = 2131296830;
    layout_cover = 2131296831;
    layout_curve_detail_header = 2131296832;
    layout_device_info = 2131296833;
    layout_drag_content = 2131296835;
    layout_drawer_layout = 2131296836;
    layout_drawer_wrapper = 2131296837;
    layout_elc_analysis_monitor_point = 2131296838;
    layout_elc_analysis_time_range = 2131296839;
    layout_elc_curve_monitor_point = 2131296840;
    layout_elc_curve_time_pointer = 2131296841;
    layout_evaluate = 2131296842;
    layout_factory = 2131296844;
    layout_failure_address = 2131296845;
    layout_field_list_container = 2131296846;
    layout_header = 2131296847;
    layout_home_user_load_content = 2131296848;
    layout_image = 2131296849;
    layout_install_drawer_layout = 2131296850;
    layout_install_monitor_title = 2131296851;
    layout_line_chart_des = 2131296856;
    layout_load_curve_monitor_point = 2131296857;
    layout_load_curve_time_pointer = 2131296858;
    layout_location_confirm = 2131296859;
    layout_main_content = 2131296860;
    layout_monitor = 2131296862;
    layout_monitor_explain = 2131296863;
    layout_node_item = 2131296864;
    layout_occur_time = 2131296865;
    layout_partner_partner_home_page_detail = 2131296867;
    layout_plan_start_time = 2131296868;
    layout_point_type_choose = 2131296869;
    layout_power_curve_monitor_point = 2131296870;
    layout_power_curve_time_pointer = 2131296871;
    layout_process_bug_container = 2131296872;
    layout_process_state = 2131296873;
    layout_project_choose = 2131296874;
    layout_project_name = 2131296875;
    layout_radio_button = 2131296878;
    layout_real_time_monitor_content = 2131296879;
    layout_record_time = 2131296880;
    layout_remark_explain = 2131296881;
    layout_repair_job_detail_95598_monitor_explain = 2131296882;
    layout_repair_job_detail_destroy_time = 2131296883;
    layout_repair_job_end_time = 2131296884;
    layout_report_analysis_measure_point = 2131296887;
    layout_report_analysis_time_range = 2131296888;
    layout_responsible_person = 2131296889;
    // This stretch of layout_status_ assignments covers 2131296892 through 2131296913 without a
    // gap. A value from an earlier build is compared against the number stored here at run time,
    // not against a copy inside the caller.
    layout_status_content_repair_monitor_repair_job_pending_detail = 2131296892;
    layout_status_fragment_info_list = 2131296893;
    layout_status_fragment_order_list = 2131296894;
    layout_status_maintenance_electrician = 2131296895;
    layout_status_maintenance_monitor = 2131296896;
    layout_status_maintenance_normal_detail = 2131296897;
    layout_status_maintenance_order_detail_for_finish = 2131296898;
    layout_status_message = 2131296899;
    layout_status_repair_detail = 2131296900;
    layout_status_repair_electrician_repair_order_detail = 2131296901;
    layout_status_repair_job_completed_detail = 2131296902;
    layout_status_repair_job_repair_record = 2131296903;
    layout_status_repair_management = 2131296904;
    layout_status_repair_monitor_main_95598 = 2131296905;
    layout_status_repair_monitor_main_normal = 2131296906;
    layout_status_repair_monitor_repair_job_doing_95598_detail = 2131296907;
    layout_status_repair_monitor_repair_job_doing_detail = 2131296908;
    layout_status_repair_progress = 2131296909;
    layout_status_report_form_action = 2131296910;
    layout_status_report_form_complete = 2131296911;
    layout_status_report_form_examine = 2131296912;
    layout_status_urgently_electrician = 2131296913;
    layout_tab_layout = 2131296914;
    layout_temp_curve_monitor_point = 2131296915;
    layout_text_check_order_happen_time = 2131296916;
    layout_time_select = 2131296917;
    layout_tip_value = 2131296918;
    layout_title = 2131296919;
    layout_title_bar = 2131296920;
    layout_urgent_state = 2131296922;
    layout_video_monitor_point = 2131296924;
    layout_voltage_curve_monitor_point = 2131296925;
    layout_voltage_curve_time_pointer = 2131296926;
    left_btn = 2131296930;
    line_chart_curve = 2131296934;
    line_chart_load = 2131296935;
    line_demand = 2131296936;
    line_electric_current_curve = 2131296937;
    line_install_monitor = 2131296938;
    line_limit_power = 2131296939;
    line_load = 2131296940;
    line_power_factor_curve = 2131296941;
    line_report_analysis = 2131296942;
    line_total_load = 2131296943;
    line_voltage__curve = 2131296944;
    linear_abnormal_parent = 2131296946;
    linear_normal_parent = 2131296947;
    linear_shrink = 2131296948;
    // list gets 2131296949 here, while listMode, declared directly after it, is the constant
    // 2131296950.
    list = 2131296949;
    list_alarm_install = 2131296951;
    list_check_detail_current_repair = 2131296952;
    list_check_order_list = 2131296953;
    list_device_file = 2131296954;
    list_device_file_child = 2131296955;
    list_device_info_list = 2131296956;
    list_elc_prices = 2131296957;
    list_elc_quantity = 2131296958;
    list_info_list = 2131296959;
    list_install_factory_select_factory = 2131296960;
    list_install_factory_select_popup_window = 2131296961;
    list_item_select = 2131296963;
    list_item_tree = 2131296964;
    list_menu = 2131296965;
    list_monitor_pointer = 2131296966;
    list_repair_management = 2131296967;
    list_repair_schedule = 2131296968;
    list_view_bean = 2131296969;
    list_view_holder = 2131296970;
    lv_alarm = 2131296976;
    lv_menu = 2131296977;
    map_location = 2131296978;
    page_install_elc_analysis_month = 2131297059;
    pager_check_order = 2131297060;
    pager_check_order_95598 = 2131297061;
    pager_curve_fragment = 2131297062;
    pager_elc_analysis_fragment = 2131297063;
    pager_elc_charge_analysis_fragment = 2131297064;
    pager_enterprise_info = 2131297065;
    pager_env_fragment = 2131297066;
    pager_home_page = 2131297067;
    pager_info_content = 2131297068;
    pager_install_month_demand = 2131297069;
    pager_total = 2131297070;
    // pdfView gets 2131297079 here, and view_pdf gets 2131298134 much further down this block.
    // They are two separate fields.
    pdfView = 2131297079;
    pie_elc_detail = 2131297093;
    pie_elc_detail2 = 2131297094;
    player_ui = 2131297096;
    progress = 2131297102;
    radio_button_back = 2131297141;
    radio_button_base_info = 2131297142;
    radio_button_day = 2131297143;
    radio_button_elc_info = 2131297144;
    radio_button_general = 2131297145;
    radio_button_had_not_process_bug = 2131297146;
    radio_button_had_process_bug = 2131297147;
    radio_button_month = 2131297148;
    radio_button_ordinary = 2131297149;
    radio_button_pass = 2131297150;
    radio_button_serious = 2131297151;
    radio_button_tab_alarm = 2131297152;
    radio_button_tab_board = 2131297154;
    radio_button_tab_device = 2131297155;
    radio_button_tab_elc_analysis = 2131297156;
    radio_button_tab_environment = 2131297157;
    radio_button_tab_loop = 2131297159;
    radio_button_tab_power_quality = 2131297163;
    radio_button_tab_real_monitor = 2131297164;
    radio_button_tab_real_time_monitor = 2131297165;
    radio_button_tab_stare_board = 2131297166;
    radio_button_tab_summary = 2131297167;
    radio_button_tab_video = 2131297168;
    radio_button_urgency = 2131297169;
    radio_button_year = 2131297170;
    radio_group_bug_level = 2131297171;
    radio_group_date_type = 2131297172;
    radio_group_power_graph = 2131297173;
    radio_group_process_bug = 2131297174;
    radio_group_result = 2131297175;
    radio_group_tab = 2131297176;
    radio_group_tab_alarm_install = 2131297177;
    rating_repair_evaluation = 2131297178;
    recycler = 2131297181;
    recycler_add_application = 2131297182;
    recycler_back = 2131297183;
    recycler_bug_desc = 2131297184;
    recycler_bug_process_result = 2131297185;
    recycler_curve_detail = 2131297186;
    recycler_customer_center_content = 2131297187;
    recycler_customer_center_picture = 2131297188;
    recycler_info = 2131297189;
    recycler_interactive_garden = 2131297190;
    recycler_label = 2131297191;
    recycler_message = 2131297192;
    recycler_multi_label = 2131297193;
    recycler_my_app = 2131297194;
    recycler_my_application = 2131297195;
    recycler_node_content = 2131297196;
    recycler_node_path = 2131297197;
    recycler_order_list = 2131297198;
    recycler_point = 2131297199;
    recycler_quick_input_list = 2131297202;
    recycler_real_time = 2131297203;
    recycler_repair_after_repair = 2131297204;
    recycler_repair_before_repair = 2131297205;
    recycler_repair_doing_repair = 2131297206;
    recycler_repair_item_image = 2131297207;
    recycler_repair_job_detail = 2131297208;
    recycler_repair_job_detail_content = 2131297209;
    recycler_repair_job_detail_record = 2131297210;
    recycler_repair_monitor_main_95598 = 2131297211;
    recycler_repair_monitor_main_normal = 2131297212;
    recycler_repair_record = 2131297213;
    recycler_reply_content = 2131297214;
    recycler_report_form = 2131297215;
    recycler_report_form_complete_bug_pic = 2131297216;
    recycler_report_form_complete_note_image = 2131297217;
    recycler_sum_charge = 2131297218;
    refresh_alarm_install_current = 2131297219;
    refresh_home_page = 2131297220;
    refresh_install_factory_select = 2131297221;
    refresh_message = 2131297222;
    refresh_order = 2131297223;
    refresh_point = 2131297224;
    refresh_repair_current = 2131297225;
    refresh_repair_record = 2131297226;
    refresh_view = 2131297227;
    relative_distance_start_time = 2131297228;
    relative_title = 2131297229;
    repair_electrician_content = 2131297230;
    right_btn = 2131297234;
    rl_download_tip = 2131297241;
    rtn_alarm_install_control_strategy = 2131297251;
    rtn_alarm_install_energy_feedback = 2131297252;
    rtn_alarm_install_load_alarm = 2131297254;
    // scroll_view gets 2131297266, one above the constant scrollView (2131297265).
    scroll_view = 2131297266;
    scroller_drag_layout = 2131297268;
    search_install_factory = 2131297275;
    sf_full_screen = 2131297284;
    sf_view = 2131297285;
    shrink_view = 2131297290;
    space = 2131297298;
    space2 = 2131297299;
    spinner_alarm_install_type = 2131297305;
    spinner_fault_filter = 2131297306;
    spinner_partner_partner_home_factory = 2131297307;
    spread_view = 2131297313;
    switch_setting_open_sound = 2131297336;
    tab_layout = 2131297338;
    tab_layout_my_customer = 2131297339;
    tab_layout_repair_management = 2131297340;
    tab_layout_trend_bar_content = 2131297341;
    table_load = 2131297342;
    table_view_elc_three_phase = 2131297343;
    table_view_three_phase_voltage = 2131297344;
    tag_holder = 2131297349;
    // tag_key_month (2131297351) and tag_key_year (2131297352) are assigned here, while
    // tag_key_day between them in value (2131297350) is a declaration constant.
    tag_key_month = 2131297351;
    tag_key_year = 2131297352;
    tag_position = 2131297356;
    // text_95598 is the first of the text_ assignments. From here down, the block sets most text_
    // fields, while their _tag partners are often declaration constants.
    text_95598 = 2131297374;
    text_a_phase_max_time = 2131297375;
    text_a_phase_max_value = 2131297376;
    text_a_phase_min_time = 2131297377;
    text_a_phase_min_value = 2131297378;
    text_a_phase_title = 2131297379;
    text_about_app_name = 2131297380;
    text_about_app_version_name = 2131297381;
    text_about_company_desc = 2131297382;
    text_action_delete = 2131297383;
    text_action_edit = 2131297384;
    text_actual_electric_charge = 2131297385;
    text_add_bug = 2131297386;
    text_add_note = 2131297387;
    text_address = 2131297388;
    text_advice = 2131297389;
    text_alarm_desc = 2131297390;
    text_alarm_detail_alarm_level = 2131297391;
    text_alarm_detail_alarm_rule = 2131297392;
    text_alarm_detail_alarm_value = 2131297393;
    text_alarm_detail_confirm_person = 2131297394;
    text_alarm_detail_confirm_time = 2131297395;
    text_alarm_detail_factory_name = 2131297396;
    text_alarm_detail_monitor_object = 2131297397;
    text_alarm_detail_monitor_pointer = 2131297398;
    text_alarm_detail_occurrence_time = 2131297399;
    text_alarm_detail_process_state = 2131297400;
    text_alarm_detail_recover_time = 2131297401;
    text_alarm_detail_remark_explain = 2131297402;
    text_alarm_detail_trailer_alarm_type = 2131297403;
    text_alarm_factory_name = 2131297404;
    text_alarm_group_name = 2131297405;
    text_alarm_install_alarm_content = 2131297406;
    text_alarm_install_happen_time = 2131297407;
    text_alarm_install_title = 2131297408;
    text_alarm_level = 2131297409;
    text_alarm_list_history = 2131297411;
    text_alarm_list_real_time = 2131297412;
    text_alarm_text = 2131297413;
    text_alarm_type = 2131297414;
    text_all_factor = 2131297416;
    text_already_completed = 2131297417;
    text_already_destroy = 2131297418;
    text_already_dispatch = 2131297419;
    text_already_receipt = 2131297420;
    text_app_name = 2131297421;
    text_average_power_factor_value = 2131297422;
    text_b_phase_max_time = 2131297423;
    text_b_phase_max_value = 2131297424;
    text_b_phase_min_time = 2131297425;
    text_b_phase_min_value = 2131297426;
    text_b_phase_title = 2131297427;
    text_bar_marker_value = 2131297428;
    text_base_day = 2131297429;
    text_base_day_max_load = 2131297430;
    text_base_day_max_load_time = 2131297431;
    text_base_electric_charge = 2131297432;
    text_belong_area = 2131297434;
    text_bug_info = 2131297435;
    text_bug_status = 2131297436;
    text_c_phase_max_time = 2131297437;
    text_c_phase_max_value = 2131297438;
    text_c_phase_min_time = 2131297439;
    text_c_phase_min_value = 2131297440;
    text_c_phase_title = 2131297441;
    text_cancel = 2131297442;
    text_chart_label = 2131297443;
    text_check_detail_check_person = 2131297444;
    text_check_detail_contact_person = 2131297446;
    text_check_detail_current_repair = 2131297449;
    text_check_detail_order_number = 2131297450;
    text_check_detail_plan = 2131297451;
    text_check_detail_principal = 2131297453;
    text_check_detail_project_address = 2131297455;
    text_check_detail_project_name = 2131297457;
    text_check_detail_project_num = 2131297459;
    text_check_detail_state = 2131297460;
    text_check_order_back = 2131297461;
    text_check_order_check_person = 2131297462;
    text_check_order_completed = 2131297464;
    text_check_order_distributed = 2131297465;
    text_check_order_happen_time = 2131297466;
    text_check_order_not_begin = 2131297467;
    text_check_order_num = 2131297468;
    text_check_order_order = 2131297470;
    text_check_order_pending = 2131297472;
    text_check_order_plan_time = 2131297473;
    text_check_order_principal = 2131297475;
    text_check_order_project_address = 2131297477;
    text_check_order_project_name = 2131297479;
    text_check_order_repair_content = 2131297481;
    text_check_order_repair_user = 2131297483;
    text_check_order_under_review = 2131297485;
    text_check_order_under_way = 2131297486;
    text_check_order_urgency_degree = 2131297487;
    text_check_person = 2131297488;
    text_choose_time = 2131297489;
    text_company_name = 2131297490;
    text_confirm = 2131297491;
    text_cur_day = 2131297493;
    text_cur_month = 2131297494;
    text_current_day_max_power = 2131297495;
    text_current_day_max_power_time = 2131297496;
    text_current_month_use = 2131297497;
    text_current_power_factor_value = 2131297498;
    text_current_year_use = 2131297499;
    text_curve_fragment_tab_electric = 2131297500;
    text_curve_fragment_tab_line_voltage = 2131297501;
    text_curve_fragment_tab_load = 2131297502;
    text_curve_fragment_tab_phase_voltage = 2131297503;
    text_curve_fragment_tab_power_factor = 2131297504;
    text_curve_fragment_tab_temperature_hygrometer = 2131297505;
    text_curve_unit = 2131297506;
    text_customer_manager = 2131297507;
    text_customer_manager_day = 2131297508;
    text_customer_manager_month = 2131297509;
    text_day_use_electric_trend = 2131297511;
    text_delete = 2131297512;
    text_detail_explain = 2131297514;
    text_device = 2131297515;
    text_device_choose = 2131297516;
    text_device_file = 2131297517;
    text_device_file_name = 2131297518;
    text_device_info = 2131297519;
    text_device_info_list_name = 2131297520;
    text_device_info_title = 2131297521;
    text_device_name = 2131297522;
    text_device_type_name = 2131297523;
    text_dispatch = 2131297524;
    text_distance = 2131297525;
    text_distance_start_time = 2131297526;
    text_divider1 = 2131297527;
    text_divider2 = 2131297528;
    text_download = 2131297529;
    text_drawer_username = 2131297530;
    text_edit_app = 2131297531;
    text_elc_95598_order = 2131297532;
    text_elc_analysis_analysis_report = 2131297533;
    text_elc_analysis_elc_price = 2131297536;
    text_elc_analysis_elc_quantity = 2131297537;
    text_elc_analysis_meter_reading = 2131297538;
    text_elc_analysis_monitor_point_selected = 2131297539;
    text_elc_analysis_report_analysis = 2131297540;
    text_elc_analysis_time_range = 2131297541;
    text_elc_charge_analysis_dynamic_analysis = 2131297542;
    text_elc_charge_analysis_energy_strategy = 2131297543;
    text_elc_charge_analysis_power_analysis = 2131297544;
    text_elc_charge_analysis_sum_electric = 2131297545;
    text_elc_curve_monitor_point_selected = 2131297546;
    text_elc_curve_time_pinter = 2131297547;
    text_elc_detail_enter_detail = 2131297548;
    text_elc_detail_item_time = 2131297549;
    text_elc_detail_time_and_device_title = 2131297550;
    text_elc_detail_title = 2131297551;
    text_elc_repair_order = 2131297552;
    text_electric_cost = 2131297553;
    text_electric_knowledge = 2131297554;
    text_emergency_management = 2131297555;
    text_end_time = 2131297556;
    text_expand_city_child_name = 2131297559;
    text_expand_city_group_name = 2131297560;
    text_experience_group_device_name = 2131297561;
    text_factor = 2131297562;
    text_factor_status = 2131297563;
    text_factory_name = 2131297564;
    text_failure_address = 2131297565;
    text_fixed_cell_item = 2131297569;
    text_flat_elc_unit = 2131297570;
    text_flat_value = 2131297571;
    text_flat_value_after = 2131297572;
    text_flat_value_ahead = 2131297573;
    text_have_not_dispatch = 2131297574;
    text_homepage_user_version_current_biggest_load_value = 2131297575;
    text_homepage_user_version_current_month_load_value = 2131297576;
    text_homepage_user_version_current_year_load_value = 2131297577;
    text_homepage_user_version_load_rate_container = 2131297578;
    text_homepage_user_version_load_rate_value = 2131297579;
    text_homepage_user_version_power_factor_curve_value = 2131297580;
    text_humidity_value = 2131297581;
    text_index = 2131297582;
    text_industry_trends = 2131297583;
    text_info_consult = 2131297584;
    text_info_time = 2131297585;
    text_info_title = 2131297586;
    text_input_dialog_title = 2131297587;
    text_input_num = 2131297590;
    text_inspection_manager = 2131297592;
    text_install_alarm_detail_confirm_state = 2131297593;
    text_install_alarm_detail_content = 2131297594;
    text_install_alarm_detail_device_id = 2131297595;
    text_install_alarm_detail_device_name = 2131297596;
    text_install_alarm_detail_factory_name = 2131297597;
    text_install_alarm_detail_id = 2131297598;
    text_install_alarm_detail_select = 2131297599;
    text_install_alarm_detail_time = 2131297600;
    text_install_alarm_detail_type = 2131297601;
    text_install_alarm_detail_value = 2131297602;
    text_install_capacity_tag = 2131297603;
    text_install_elc_analysis_actual_electric_charge_value = 2131297604;
    text_install_elc_analysis_base_electric_charge_value = 2131297605;
    text_install_elc_analysis_capacity_fee_value = 2131297606;
    text_install_elc_analysis_current_month = 2131297607;
    text_install_elc_analysis_demand_plan_value = 2131297608;
    text_install_elc_analysis_pre_month = 2131297609;
    text_install_elc_analysis_pre_pre_month = 2131297610;
    text_install_elc_analysis_save_fee_value = 2131297611;
    text_install_elc_analysis_transfer_electric_charge_value = 2131297612;
    text_install_factory_select_city = 2131297613;
    text_install_factory_select_city_container = 2131297614;
    text_install_factory_select_province = 2131297615;
    text_install_factory_select_province_container = 2131297616;
    text_install_factory_select_region = 2131297617;
    text_install_factory_select_region_container = 2131297618;
    text_install_limit_value = 2131297619;
    text_install_mark_time = 2131297620;
    text_install_mark_value = 2131297621;
    text_install_monitor_current_month = 2131297622;
    text_install_monitor_main_title = 2131297623;
    text_install_monitor_max_demand_time = 2131297624;
    text_install_monitor_max_demand_value = 2131297625;
    text_install_monitor_month_power_factor_value = 2131297626;
    text_install_monitor_plan_demand = 2131297627;
    text_install_monitor_pre_month = 2131297628;
    text_install_monitor_pre_pre_month = 2131297629;
    text_install_monitor_sub_title = 2131297630;
    text_install_monitor_today_load_current_time = 2131297631;
    text_install_monitor_today_load_current_value = 2131297632;
    text_install_monitor_today_load_max_time = 2131297633;
    text_install_monitor_today_load_max_value = 2131297634;
    text_install_monitor_today_load_min_time = 2131297635;
    text_install_monitor_today_load_min_value = 2131297636;
    text_install_monitor_value_of_power_factor_value = 2131297637;
    text_interactive_garden_detail_contact_person = 2131297638;
    text_interactive_garden_detail_detail_explain = 2131297639;
    text_interactive_garden_detail_job_number = 2131297640;
    text_interactive_garden_detail_project_address = 2131297643;
    text_interactive_garden_detail_reply_content = 2131297645;
    text_interactive_garden_detail_reply_person = 2131297646;
    text_interactive_garden_detail_reply_time = 2131297648;
    text_interactive_garden_detail_time = 2131297650;
    text_interactive_garden_time = 2131297652;
    text_item_address = 2131297653;
    text_item_company = 2131297654;
    text_item_current_repair_content = 2131297655;
    text_item_current_repair_repair_order_number = 2131297656;
    text_item_current_repair_repair_state = 2131297657;
    text_item_current_repair_time = 2131297658;
    text_item_distance = 2131297659;
    text_item_install_factory_popup_region_name = 2131297660;
    text_item_name = 2131297661;
    text_item_node_name = 2131297662;
    text_item_order_number = 2131297663;
    text_item_repair_schedule_content = 2131297664;
    text_item_repair_schedule_report = 2131297665;
    text_item_shortcut_content = 2131297666;
    text_item_state = 2131297667;
    text_item_task_level = 2131297668;
    text_item_time = 2131297669;
    text_item_urgency_degree = 2131297670;
    text_item_user = 2131297671;
    text_last_average_value_legend = 2131297672;
    text_last_day_use = 2131297673;
    text_last_month_day_average_use = 2131297674;
    text_last_month_electric = 2131297675;
    text_last_month_use = 2131297676;
    text_last_year_month_average_use = 2131297677;
    text_limit_max_load = 2131297678;
    text_limit_power_rate = 2131297679;
    text_line_title = 2131297680;
    text_line_value = 2131297681;
    text_load_curve_monitor_point_selected = 2131297682;
    text_load_curve_time_pinter = 2131297683;
    text_load_rate = 2131297685;
    text_location_address = 2131297687;
    text_maintenance_table = 2131297689;
    text_max_demand_value = 2131297690;
    text_max_time_and_time = 2131297692;
    text_message = 2131297693;
    text_min_factor = 2131297694;
    text_min_time_and_time = 2131297695;
    text_monitor_choose = 2131297696;
    text_monitor_pointer = 2131297697;
    text_monitor_position = 2131297699;
    text_month_use_electric_trend = 2131297701;
    text_more_info = 2131297702;
    text_my_app = 2131297703;
    text_name = 2131297704;
    text_no_data = 2131297706;
    text_no_relate_data = 2131297707;
    text_node_path_name = 2131297708;
    text_normal = 2131297709;
    text_note_info = 2131297711;
    text_occur_time = 2131297712;
    text_optimize = 2131297715;
    text_option_one = 2131297716;
    text_option_two = 2131297717;
    text_order_list_filter_95598_end_time = 2131297718;
    text_order_list_filter_95598_start_time = 2131297720;
    text_order_list_filter_factory_name = 2131297723;
    text_order_num = 2131297724;
    text_partner_name = 2131297725;
    text_partner_partner_elc_price_total = 2131297726;
    text_partner_partner_elc_quantity_total = 2131297727;
    text_partner_partner_home_capacity = 2131297728;
    text_partner_partner_home_monitor_devices_count = 2131297729;
    text_partner_partner_home_transformer_count = 2131297730;
    text_partner_partner_monitor_total = 2131297731;
    text_password_change = 2131297732;
    text_peak_elc_unit = 2131297733;
    text_peak_value = 2131297734;
    text_peak_value_after = 2131297735;
    text_peak_value_ahead = 2131297736;
    text_plan_end_time = 2131297738;
    text_plan_start_time = 2131297739;
    text_platform_announcement = 2131297741;
    text_point_name = 2131297742;
    text_point_type_choose = 2131297743;
    text_point_type_tag = 2131297745;
    text_point_value = 2131297746;
    text_pointer_name = 2131297747;
    text_power_curve_monitor_point_selected = 2131297748;
    text_power_curve_time_pointer = 2131297749;
    text_price = 2131297750;
    text_price_set = 2131297751;
    text_principal = 2131297752;
    text_privacy_protocol = 2131297753;
    text_process_state = 2131297754;
    text_project_name = 2131297756;
    text_qr_company_name = 2131297758;
    text_qr_copy_right = 2131297759;
    text_real_time_fragment_curve = 2131297760;
    text_real_time_fragment_video = 2131297761;
    text_real_time_name = 2131297762;
    text_real_time_value = 2131297763;
    text_record_time = 2131297764;
    text_repair_car = 2131297768;
    text_repair_detail_contact_person = 2131297769;
    text_repair_detail_contact_time = 2131297771;
    text_repair_detail_order_number = 2131297772;
    text_repair_detail_principal = 2131297773;
    text_repair_detail_project_address = 2131297774;
    text_repair_detail_project_name = 2131297776;
    text_repair_detail_schedule = 2131297779;
    text_repair_detail_state = 2131297780;
    text_repair_driver = 2131297781;
    text_repair_flag = 2131297782;
    text_repair_item_name = 2131297783;
    text_repair_job_detail_95598_contact_person = 2131297784;
    text_repair_job_detail_95598_monitor = 2131297786;
    text_repair_job_detail_95598_monitor_explain = 2131297787;
    text_repair_job_detail_95598_monitor_tag = 2131297788;
    text_repair_job_detail_95598_order_level = 2131297789;
    text_repair_job_detail_95598_order_number = 2131297790;
    text_repair_job_detail_95598_plan_start_time = 2131297791;
    text_repair_job_detail_95598_plan_start_time_tag = 2131297792;
    text_repair_job_detail_95598_power_supply = 2131297793;
    text_repair_job_detail_95598_repair_content = 2131297795;
    text_repair_job_detail_95598_repair_principal = 2131297796;
    text_repair_job_detail_95598_repair_principal_tag = 2131297797;
    text_repair_job_detail_95598_trouble_address = 2131297798;
    text_repair_job_detail_actual_start_time = 2131297800;
    text_repair_job_detail_charge = 2131297802;
    text_repair_job_detail_complete_time = 2131297804;
    text_repair_job_detail_contact_person = 2131297806;
    text_repair_job_detail_create_time = 2131297808;
    text_repair_job_detail_destroy_time = 2131297810;
    text_repair_job_detail_end_time = 2131297812;
    text_repair_job_detail_monitor = 2131297814;
    text_repair_job_detail_order_number = 2131297816;
    text_repair_job_detail_order_state = 2131297817;
    text_repair_job_detail_planned_start_time = 2131297818;
    text_repair_job_detail_project_address = 2131297821;
    text_repair_job_detail_project_name = 2131297823;
    text_repair_job_detail_repair_driver = 2131297825;
    text_repair_job_detail_repair_man = 2131297827;
    text_repair_job_detail_repair_user = 2131297829;
    text_repair_job_detail_repair_vehicles = 2131297831;
    text_repair_management_content = 2131297834;
    text_repair_management_order_number = 2131297835;
    text_repair_management_project_name = 2131297836;
    text_repair_management_state = 2131297838;
    text_repair_management_time = 2131297839;
    text_repair_plan_begin_time = 2131297840;
    text_repair_principal = 2131297841;
    text_repair_project = 2131297842;
    text_repair_schedule_order_number = 2131297843;
    text_repair_schedule_state = 2131297844;
    text_repair_schedule_time = 2131297845;
    text_repair_task_back_info = 2131297846;
    text_repair_task_back_operator_info = 2131297847;
    text_repair_task_content_info = 2131297848;
    text_repair_task_deal_with_info = 2131297849;
    text_repair_task_monitor_explain = 2131297850;
    text_repair_task_monitor_instruction = 2131297851;
    text_repair_task_record_info = 2131297852;
    text_repair_task_record_tag = 2131297853;
    text_repair_task_repair_failure_cause = 2131297854;
    text_repair_task_repair_remark = 2131297855;
    text_repair_user = 2131297856;
    text_reply = 2131297857;
    text_reply_content = 2131297858;
    text_reply_tag = 2131297859;
    text_report = 2131297860;
    text_report_analysis_current_month_max_time = 2131297861;
    text_report_analysis_current_month_max_value = 2131297862;
    text_report_analysis_demand_plan = 2131297863;
    text_report_analysis_measure_point_selected = 2131297864;
    text_report_analysis_save_fee = 2131297865;
    text_report_analysis_time_range = 2131297866;
    text_report_form_complete_bug_create_people = 2131297867;
    text_report_form_complete_bug_create_time = 2131297868;
    text_report_form_complete_bug_desc = 2131297869;
    text_report_form_complete_bug_level = 2131297870;
    text_report_form_complete_bug_status = 2131297871;
    text_report_form_complete_note_name = 2131297872;
    text_report_form_complete_process_bug_desc = 2131297873;
    text_report_form_complete_process_bug_people = 2131297874;
    text_report_form_complete_process_bug_time = 2131297875;
    text_report_form_complete_title = 2131297876;
    text_report_form_content_name = 2131297877;
    text_report_form_content_state = 2131297878;
    text_report_form_content_state_extra = 2131297879;
    text_responsible_person = 2131297880;
    text_room_num = 2131297882;
    text_room_select = 2131297883;
    text_rush_repair = 2131297884;
    text_safe_day_title = 2131297885;
    text_server_choice_server_address = 2131297887;
    text_slide_cell_item = 2131297888;
    text_stare_filter_complete = 2131297890;
    text_stare_top_capacity = 2131297891;
    text_stare_top_monitor_devices_count = 2131297893;
    text_stare_top_total_electricity = 2131297895;
    text_stare_top_total_load = 2131297896;
    text_stare_top_transformer_count = 2131297898;
    text_stare_top_user_count = 2131297900;
    text_start_time = 2131297902;
    text_state = 2131297903;
    text_status = 2131297904;
    text_sub_item = 2131297907;
    text_sum_electric = 2131297908;
    text_tag_alarm_detail_confirm_person = 2131297912;
    text_tag_alarm_detail_confirm_time = 2131297913;
    text_tag_alarm_detail_divider_confirm_person = 2131297914;
    text_tag_alarm_detail_divider_confirm_time = 2131297915;
    text_tag_alarm_detail_divider_process_state = 2131297916;
    text_tag_alarm_detail_divider_recover_time = 2131297917;
    text_tag_alarm_detail_process_state = 2131297922;
    text_tag_alarm_detail_recover_time = 2131297923;
    text_task_repair_user = 2131297925;
    text_task_state = 2131297926;
    text_task_work_num = 2131297927;
    text_temp_curve_monitor_point_selected = 2131297928;
    text_temperature_value = 2131297929;
    text_time = 2131297930;
    text_time_choose = 2131297931;
    text_time_distance_title = 2131297932;
    text_time_elc_degree_value = 2131297934;
    text_time_end_meter_reading_tag = 2131297935;
    text_time_end_meter_reading_value = 2131297936;
    text_time_range = 2131297938;
    text_time_range_type = 2131297939;
    text_time_select = 2131297940;
    text_time_start_meter_reading_tag = 2131297941;
    text_time_start_meter_reading_value = 2131297942;
    text_tip_dialog_title = 2131297943;
    text_tip_elc_unit = 2131297944;
    text_tip_value = 2131297945;
    text_tip_value_after = 2131297946;
    text_tip_value_ahead = 2131297947;
    text_title = 2131297948;
    text_title_bar_finish = 2131297949;
    text_title_bar_modify = 2131297950;
    text_title_bar_title = 2131297951;
    text_today_load_ratio = 2131297952;
    text_today_max_load = 2131297953;
    text_today_max_load_time = 2131297954;
    text_today_min_load = 2131297955;
    text_today_min_load_time = 2131297956;
    text_transfer_electric_charge = 2131297957;
    text_transformer_count_tag = 2131297958;
    text_unit = 2131297959;
    text_unit1 = 2131297960;
    text_unit2 = 2131297961;
    text_urgency_degree = 2131297962;
    text_urgency_state = 2131297963;
    text_urgent_state = 2131297966;
    text_use_trend = 2131297967;
    text_user_protocol = 2131297969;
    text_valley_elc_unit = 2131297970;
    text_valley_value = 2131297971;
    text_valley_value_after = 2131297972;
    text_valley_value_ahead = 2131297973;
    text_value = 2131297974;
    text_video_monitor_point_selected = 2131297975;
    text_view_line_mark_time = 2131297980;
    text_view_line_unit = 2131297981;
    text_view_mark_time = 2131297982;
    text_view_mark_value = 2131297983;
    text_voltage_curve_monitor_point_selected = 2131297986;
    text_voltage_curve_time_pinter = 2131297987;
    text_warn_desc = 2131297988;
    text_warn_use = 2131297989;
    text_yesterday_load_ratio = 2131297990;
    text_yesterday_max_load = 2131297991;
    text_yesterday_max_load_time = 2131297992;
    text_yesterday_min_load = 2131297993;
    text_yesterday_min_load_time = 2131297994;
    total_electric = 2131298015;
    tv_alarm_level = 2131298032;
    tv_alarm_rule = 2131298033;
    tv_alarm_value = 2131298035;
    tv_cancel = 2131298036;
    tv_confirm = 2131298037;
    tv_current_item = 2131298039;
    tv_device_name = 2131298042;
    tv_expand_parent_item_name = 2131298045;
    tv_factory_name = 2131298046;
    tv_had_recover = 2131298053;
    tv_handle_state = 2131298054;
    tv_last_month_consumption = 2131298056;
    tv_last_month_consumption_tag = 2131298057;
    tv_list_dialog_title = 2131298058;
    tv_menu_title = 2131298061;
    tv_month_consumption = 2131298062;
    tv_month_consumption_tag = 2131298063;
    tv_name = 2131298067;
    tv_occur_time = 2131298068;
    tv_phone_num = 2131298073;
    tv_point_name = 2131298074;
    tv_title = 2131298080;
    tv_today_consumption = 2131298081;
    tv_today_consumption_tag = 2131298082;
    tv_value = 2131298087;
    tv_year_consumption = 2131298088;
    tv_year_consumption_tag = 2131298089;
    // udls_list_view_refresh gets 2131298095 here. Classes that read it load the value at run
    // time, so changing this literal takes effect without recompiling them.
    udls_list_view_refresh = 2131298095;
    up_btn = 2131298100;
    use_electric_detail = 2131298102;
    viewPager_electric_safety = 2131298109;
    viewPager_my_customer = 2131298110;
    viewPager_warn = 2131298111;
    view_abnormal_flag = 2131298112;
    view_dash_board = 2131298114;
    view_day_picker_day = 2131298115;
    view_day_picker_month = 2131298116;
    view_day_picker_year = 2131298117;
    view_divider = 2131298118;
    view_elc_detail = 2131298121;
    view_filter_factory = 2131298122;
    view_filter_level = 2131298123;
    view_flex = 2131298124;
    view_hygrometer = 2131298125;
    view_install_factory_select_popup_shadow = 2131298127;
    view_last_average_value_legend = 2131298128;
    view_month_picker_month = 2131298129;
    view_month_picker_year = 2131298130;
    view_normal_flag = 2131298131;
    view_pdf = 2131298134;
    view_repair_detail_input_item_name = 2131298135;
    view_service_profile_home = 2131298136;
    view_space = 2131298137;
    view_spinner_item = 2131298138;
    view_stub_empty = 2131298139;
    view_temp = 2131298141;
    view_time_picker_hour = 2131298142;
    view_time_picker_minute = 2131298143;
    view_time_picker_second = 2131298144;
    view_top_line_flag = 2131298145;
    view_total_elc_consume = 2131298146;
    view_total_load = 2131298147;
    view_year_picker_year = 2131298151;
    viewpager_indicator = 2131298153;
    // webView gets 2131298156 here, between the constants visible_removing_fragment_view_tag
    // (2131298155) and wheel_picker_month (2131298161) in value order.
    webView = 2131298156;
    wheel_picker_day = 2131298157;
    wheel_picker_end_day = 2131298158;
    wheel_picker_end_month = 2131298159;
    wheel_picker_end_time = 2131298160;
    wheel_picker_start_day = 2131298162;
    wheel_picker_start_month = 2131298163;
    wheel_picker_start_time = 2131298164;
    // wheel_picker_time, set to 2131298165, is the last assignment in the block. Once it has run,
    // every blank final in the class holds its value, and withText (2131298166) continues the
    // sequence as a declaration constant.
    wheel_picker_time = 2131298165;
  }
}
