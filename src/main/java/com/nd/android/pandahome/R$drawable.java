/*
 * Holds integer identifiers for drawable resources in the com.nd.android.pandahome package, with
 * one public static final int per resource name. Code elsewhere passes these numbers to Android
 * resource APIs to load images, selectors and colours. The class has no methods and no mutable
 * state, so the constants can be read in any order from any thread. Each value is a compile-time
 * constant, so Java copies the literal into every class that reads it at build time.
 */
package com.nd.android.pandahome;

/**
 * Declared final, so no subclass can add or hide names. No constructor is declared, so Java
 * supplies a default one, but an instance holds nothing and every member is read statically as
 * R$drawable.name.
 */
public final class R$drawable {
    /**
     * Values are positive ints well below Integer.MAX_VALUE (2147483647); the largest here is
     * 2130839406. Because each field is a constant expression, it can serve as a case label in a
     * switch over drawable ids. A class compiled earlier keeps the old literal until it is
     * rebuilt.
     */
    public static final int anyshare_icon = 2130837506;
    public static final int app_choose_bottom_background = 2130837507;
    /**
     * This base name and its _normal and _pressed variants hold adjacent numbers: 2130837508,
     * 2130837509 and 2130837510. The shown code does not link them, so each id must be picked by
     * name, not found by adding an offset.
     */
    public static final int app_choose_btn = 2130837508;
    public static final int app_choose_btn_normal = 2130837509;
    public static final int app_choose_btn_pressed = 2130837510;
    public static final int app_choose_c_btn = 2130837511;
    public static final int app_choose_c_btn_normal = 2130837512;
    public static final int app_choose_c_btn_pressed = 2130837513;
    /**
     * The left-button ids run from 2130837514 to 2130837517 in the names' alphabetical order:
     * disable, then normal, then pressed. That order comes from the names, not from any state
     * ranking.
     */
    public static final int app_choose_l_btn = 2130837514;
    public static final int app_choose_l_btn_disable = 2130837515;
    public static final int app_choose_l_btn_normal = 2130837516;
    public static final int app_choose_l_btn_pressed = 2130837517;
    public static final int app_choose_one_btn = 2130837518;
    public static final int app_choose_one_btn_normal = 2130837519;
    public static final int app_choose_one_btn_pressed = 2130837520;
    /**
     * This right-button set mirrors the left set one step on. With four names each,
     * app_choose_r_btn is 2130837521, exactly 7 above app_choose_l_btn at 2130837514, but no code
     * here depends on that distance.
     */
    public static final int app_choose_r_btn = 2130837521;
    public static final int app_choose_r_btn_disable = 2130837522;
    public static final int app_choose_r_btn_normal = 2130837523;
    public static final int app_choose_r_btn_pressed = 2130837524;
    public static final int app_choose_top_background = 2130837525;
    public static final int app_choose_top_background_new = 2130837526;
    public static final int app_choose_vertical_line = 2130837527;
    /**
     * The four grid-point ids are consecutive, from 2130837528 to 2130837531. The next value
     * declared in this class is 2130837553, so the numbers are not a dense count and no id here
     * can be worked out from its position in the list.
     */
    public static final int app_encrypt_graphic_grid_point_arrowheader = 2130837528;
    public static final int app_encrypt_graphic_grid_point_error = 2130837529;
    public static final int app_encrypt_graphic_grid_point_normal = 2130837530;
    public static final int app_encrypt_graphic_grid_point_press = 2130837531;
    /**
     * Here the value jumps from 2130837531 to 2130837553. Adding one to the previous id would give
     * a number that no constant in this class declares.
     */
    public static final int app_market_qrcode_scan_download_icon = 2130837553;
    public static final int app_notice_bg = 2130837561;
    public static final int app_running_clean_background_mask = 2130837568;
    public static final int app_running_clean_bg = 2130837569;
    public static final int app_running_clean_bg2 = 2130837570;
    public static final int app_running_close_btn_bg = 2130837571;
    public static final int app_running_down_info_btn_selector = 2130837572;
    public static final int app_running_item_info_btn = 2130837573;
    public static final int app_running_item_info_btn_press = 2130837574;
    public static final int app_running_lock_bg = 2130837575;
    public static final int app_running_process_tab_bg = 2130837576;
    public static final int appinfo_appinfo_cancel_btn_icon = 2130837577;
    public static final int appinfo_selected_btn_icon = 2130837578;
    public static final int appinfo_unselected_btn_icon = 2130837579;
    public static final int appinfo_ununitall_btn_text_icon = 2130837580;
    /**
     * The appmanager ids rise without a break from 2130837581 to 2130837590, following the names'
     * alphabetical order. That order, not any grouping by meaning, sets which name gets the lower
     * number.
     */
    public static final int appmanager_apk_manage = 2130837581;
    public static final int appmanager_app_move = 2130837582;
    public static final int appmanager_app_uninstall = 2130837583;
    public static final int appmanager_default_set = 2130837584;
    public static final int appmanager_move_to_phone = 2130837585;
    public static final int appmanager_move_to_sd = 2130837586;
    public static final int appmanager_percentbar_background = 2130837587;
    public static final int appmanager_percentbar_empty = 2130837588;
    public static final int appmanager_percentbar_phone_full = 2130837589;
    public static final int appmanager_percentbar_sd_full = 2130837590;
    /**
     * The baidu trio again takes adjacent numbers, from 2130837596 to 2130837598. The _selector
     * name sorts last, so it gets the highest number of the three.
     */
    public static final int baidu_btn_search_fully_clicked = 2130837596;
    public static final int baidu_btn_search_fully_normal = 2130837597;
    public static final int baidu_btn_search_fully_selector = 2130837598;
    public static final int battery_batterybar_empty = 2130837611;
    public static final int battery_batterybar_full = 2130837612;
    public static final int battery_btn_edit = 2130837615;
    public static final int battery_btn_edit_light = 2130837616;
    public static final int beautify_wallpaper_live = 2130837674;
    public static final int beautify_wallpaper_onekey = 2130837675;
    public static final int beautify_wallpaper_other = 2130837676;
    /**
     * This value, 2130839406, sits outside the rising run of its neighbours (2130837679 follows
     * two lines later). It belongs to a block of fourteen consecutive numbers, 2130839393 to
     * 2130839406, which are the largest values in the class. The block is spread across the
     * listing by name.
     */
    public static final int bkcolor = 2130839406;
    /**
     * Also in the high block, at 2130839401. The listing is sorted by name, so a numeric search
     * for the next id after it would jump to white (2130839402), far down the list.
     */
    public static final int blackTransparent = 2130839401;
    /**
     * This value is 2130839394, one above red (2130839393), which opens the high block
     * numerically. The names in that block do not sort the same way as their numbers.
     */
    public static final int blue = 2130839394;
    public static final int blue_click_black_btn_selector = 2130837679;
    public static final int btn_close = 2130837689;
    public static final int calllog_nodata = 2130837694;
    public static final int camera_crop_height = 2130837695;
    public static final int camera_crop_width = 2130837696;
    public static final int checkbox_checked = 2130837706;
    public static final int checkbox_unchecked = 2130837707;
    public static final int close_btn_selector = 2130837711;
    public static final int comm_checkbox_focus = 2130837731;
    public static final int comm_checkbox_unfocus = 2130837732;
    public static final int comm_progress_loading = 2130837733;
    public static final int comm_progress_loading_blue = 2130837734;
    public static final int comm_progress_rotate = 2130837735;
    public static final int comm_progress_rotate_blue = 2130837736;
    public static final int comm_radio_focus = 2130837737;
    public static final int comm_radio_unfocus = 2130837738;
    public static final int common_back = 2130837739;
    public static final int common_back_pressed = 2130837740;
    public static final int common_back_selector = 2130837741;
    public static final int common_btn_blue = 2130837742;
    public static final int common_btn_blue_pressed = 2130837743;
    public static final int common_btn_blue_selector = 2130837744;
    public static final int common_btn_disable = 2130837745;
    public static final int common_btn_green = 2130837746;
    public static final int common_btn_green_pressed = 2130837747;
    public static final int common_btn_green_selector = 2130837748;
    public static final int common_btn_layout_bg = 2130837749;
    public static final int common_btn_red = 2130837750;
    public static final int common_btn_red_pressed = 2130837751;
    public static final int common_btn_red_selector = 2130837752;
    public static final int common_checkbox_bg = 2130837753;
    public static final int common_checkbox_bg_pressed = 2130837754;
    public static final int common_checkbox_bg_selector = 2130837755;
    public static final int common_checkbox_checked = 2130837756;
    public static final int common_checkbox_selector = 2130837757;
    public static final int common_checkbox_uncheck = 2130837758;
    /**
     * This name and common_edittext_bg on the next line are two separate constants with two
     * different values, 2130837759 and 2130837760. Code that swaps one for the other gets a
     * different resource id with no compile error.
     */
    public static final int common_edit_text_bg = 2130837759;
    public static final int common_edittext_bg = 2130837760;
    public static final int common_frame_outline = 2130837761;
    public static final int common_icon_cancel = 2130837762;
    public static final int common_image_loading_bg = 2130837765;
    public static final int common_image_loading_bg_large = 2130837766;
    public static final int common_lock = 2130837767;
    public static final int common_menu = 2130837768;
    public static final int common_menu_bg = 2130837769;
    public static final int common_menu_pressed = 2130837770;
    public static final int common_menu_selector = 2130837771;
    public static final int common_menu_seperator_line = 2130837772;
    /**
     * The three middler ids are consecutive, from 2130837773 to 2130837775, just like the other
     * base, _pressed and _selector triples in this class.
     */
    public static final int common_middler_bg = 2130837773;
    public static final int common_middler_bg_prressed = 2130837774;
    public static final int common_middler_bg_selector = 2130837775;
    public static final int common_progress_dialog_bg = 2130837776;
    public static final int common_setting = 2130837777;
    public static final int common_small_rating_bar_drawable = 2130837778;
    public static final int common_small_star_selected = 2130837779;
    public static final int common_small_star_unselected = 2130837780;
    public static final int common_sort_menu = 2130837781;
    public static final int common_title_bg = 2130837782;
    public static final int contact_nodata = 2130837783;
    public static final int content_split = 2130837784;
    /**
     * This entry belongs to the high block at 2130839405, one below bkcolor (2130839406), which is
     * the largest value declared.
     */
    public static final int darkgray = 2130839405;
    public static final int default_bg = 2130837785;
    /**
     * dowload_bg and dowload_progress_bg (2130837802 and 2130837803) sort before the download_
     * names (from 2130837804). Each constant must be referenced with its exact spelling, because
     * similar-looking prefixes are separate fields.
     */
    public static final int dowload_bg = 2130837802;
    public static final int dowload_progress_bg = 2130837803;
    public static final int download_progressbar_style = 2130837804;
    public static final int downloadmanager_apk_icon = 2130837805;
    public static final int downloadmanager_font_icon = 2130837806;
    public static final int downloadmanager_ring_icon = 2130837807;
    public static final int downloadmanager_wallpaper_icon = 2130837808;
    public static final int drawer_lightbar_checked = 2130837817;
    public static final int drawer_lightbar_normal = 2130837818;
    public static final int edit_mode_wallpaper_isrolling_no = 2130837924;
    public static final int edit_mode_wallpaper_isrolling_yes = 2130837925;
    public static final int edit_mode_wallpaper_isrolling_yes_apply = 2130837926;
    public static final int file_manager_address_separator = 2130837956;
    public static final int flow_icon = 2130837957;
    public static final int flow_monitor_guide = 2130837958;
    public static final int focused_application_background = 2130837963;
    public static final int folder_add_more_normal = 2130837964;
    public static final int folder_clear_name_normal = 2130837968;
    public static final int folder_clear_name_pressed = 2130837969;
    public static final int folder_clear_name_selector = 2130837970;
    public static final int folder_name_input_edit_bg = 2130837977;
    public static final int font_btn_yellow_selector = 2130837979;
    public static final int font_cancel_download_bt = 2130837980;
    public static final int font_comm_border_bg = 2130837981;
    public static final int font_del_bt_bg = 2130837982;
    public static final int font_download_progressbar_bg = 2130837983;
    public static final int font_download_progressbar_style = 2130837984;
    public static final int font_parse_download_bt = 2130837985;
    public static final int font_start_download_bt = 2130837986;
    public static final int font_yellow_bt_bg = 2130837987;
    public static final int font_yellow_bt_disable = 2130837988;
    /**
     * The frame_viewfacotry_ and frame_viewfactory_ names form one rising run from 2130837991 to
     * 2130837996. The framwork_ entries that follow continue it at 2130837999 and 2130838000.
     */
    public static final int frame_viewfacotry_net_break_img = 2130837991;
    public static final int frame_viewfacotry_net_slowly_img = 2130837992;
    public static final int frame_viewfacotry_neterror_img = 2130837993;
    public static final int frame_viewfacotry_nodata_img = 2130837994;
    public static final int frame_viewfacotry_search_null_img = 2130837995;
    public static final int frame_viewfactory_data_error = 2130837996;
    public static final int frame_viewpager_tab_popup_bg = 2130837998;
    public static final int framwork_viewfactory_err_info_img = 2130837999;
    public static final int framwork_viewfactory_load_data_img = 2130838000;
    /**
     * This is part of the high block at 2130839404, between silver (2130839403) and darkgray
     * (2130839405) numerically, though those three names sit far apart in this listing.
     */
    public static final int gray_drawable = 2130839404;
    public static final int green = 2130839395;
    public static final int hot_label = 2130838009;
    public static final int ic_call_log_list_incoming_call = 2130838011;
    public static final int ic_call_log_list_missed_call = 2130838012;
    public static final int ic_call_log_list_outgoing_call = 2130838013;
    /**
     * ic_launcher (2130838015) and ic_launcher_application (2130838016) are distinct adjacent ids.
     * The longer name sorts after the shorter one, so it gets the higher number.
     */
    public static final int ic_launcher = 2130838015;
    public static final int ic_launcher_application = 2130838016;
    public static final int ic_noti_sms = 2130838022;
    public static final int ic_switch_network_off = 2130838049;
    public static final int ic_switch_network_on = 2130838050;
    public static final int ic_switch_wifi_off = 2130838075;
    public static final int ic_switch_wifi_on = 2130838076;
    public static final int icon_information = 2130838086;
    public static final int launcher_menu_presonal_login_btn_selector = 2130838132;
    public static final int launcher_menu_presonal_login_normal_btn = 2130838134;
    public static final int launcher_menu_presonal_login_pressed_btn = 2130838135;
    public static final int loadingview_point_black = 2130838212;
    public static final int loadingview_point_light = 2130838213;
    public static final int logo = 2130838215;
    public static final int logo_mini = 2130838218;
    /**
     * The three mybattery_ ids are consecutive, from 2130838281 to 2130838283, and are ordered by
     * name: doing, finish, waiting.
     */
    public static final int mybattery_portect_doing = 2130838281;
    public static final int mybattery_portect_finish = 2130838282;
    public static final int mybattery_portect_waiting = 2130838283;
    public static final int myclean_apk_clean_img = 2130838286;
    public static final int myclean_bigfile_clean_img = 2130838287;
    public static final int myclean_memory_clean_img = 2130838288;
    public static final int myclean_photo_move_img = 2130838289;
    public static final int myclean_system_clean_img = 2130838290;
    public static final int mycleaner_anim_view_be = 2130838291;
    public static final int mycleaner_anim_view_be_press = 2130838292;
    public static final int mycleaner_anim_view_bg = 2130838293;
    public static final int mycleaner_anim_view_center_bg = 2130838294;
    public static final int mycleaner_anim_view_cleaning = 2130838295;
    public static final int mycleaner_anim_view_finish = 2130838296;
    public static final int mycleaner_apk_install_icon = 2130838297;
    public static final int mycleaner_boot_clean_img = 2130838298;
    public static final int mycleaner_cancel_btn_normal = 2130838299;
    public static final int mycleaner_cancel_btn_press = 2130838300;
    public static final int mycleaner_find_clean_icon = 2130838301;
    public static final int mycleaner_notify_clean_img = 2130838302;
    public static final int mycleaner_system_abate_icon = 2130838303;
    public static final int mycleaner_system_folder_icon = 2130838304;
    public static final int mycleaner_system_log_icon = 2130838305;
    public static final int mycleaner_system_tmp_icon = 2130838306;
    public static final int mycleaner_top_base_line = 2130838307;
    public static final int myfile_edit_down = 2130838308;
    public static final int myfile_edit_down_up = 2130838309;
    public static final int myfile_edit_up = 2130838310;
    public static final int myfile_image_frame1_bg = 2130838311;
    public static final int myfile_image_frame_bg = 2130838312;
    public static final int myfile_music_category_bg = 2130838313;
    public static final int myfile_music_mask_bg = 2130838314;
    public static final int myfile_photo_category_bg = 2130838315;
    public static final int myfile_video_image_frame_bg = 2130838316;
    public static final int myfile_video_time_bg = 2130838317;
    /**
     * The numbered ring pairs here and for call, contant and sms each take two adjacent values,
     * for example 2130838331 and 2130838332. Picking the second as first + 1 matches these numbers
     * only while both constants keep them.
     */
    public static final int myphone_alarm_ring_1 = 2130838331;
    public static final int myphone_alarm_ring_2 = 2130838332;
    public static final int myphone_app_store = 2130838333;
    public static final int myphone_appinfo_permission_group_bg = 2130838334;
    public static final int myphone_appma = 2130838335;
    public static final int myphone_backup = 2130838336;
    public static final int myphone_backup_bg = 2130838337;
    public static final int myphone_backup_calllog = 2130838338;
    public static final int myphone_backup_constacts = 2130838339;
    public static final int myphone_backup_sms = 2130838340;
    public static final int myphone_battery_apply_btn = 2130838341;
    public static final int myphone_battery_down_arraw = 2130838343;
    public static final int myphone_battery_save_btn = 2130838344;
    public static final int myphone_battery_time_split = 2130838345;
    public static final int myphone_battery_up_arraw = 2130838346;
    /**
     * This value, 2130839400, drops into the high block, yet its neighbours by name (2130838346
     * above, 2130838347 below) are still consecutive. The run of other ids simply skips over it.
     */
    public static final int myphone_bg_color = 2130839400;
    public static final int myphone_blue_btn_press_bg = 2130838347;
    public static final int myphone_btn_background = 2130838348;
    public static final int myphone_btn_ring_wallpaper_clicked = 2130838349;
    public static final int myphone_btn_ring_wallpaper_normal = 2130838350;
    public static final int myphone_btn_ring_wallpaper_search_selector = 2130838351;
    public static final int myphone_call_ring_1 = 2130838352;
    public static final int myphone_call_ring_2 = 2130838353;
    public static final int myphone_clean = 2130838354;
    public static final int myphone_click_item_blue = 2130838355;
    public static final int myphone_click_item_white_blue = 2130838356;
    public static final int myphone_close = 2130838357;
    public static final int myphone_common_add = 2130838358;
    public static final int myphone_common_back = 2130838359;
    public static final int myphone_common_black_text_color_dark_selector = 2130838360;
    public static final int myphone_common_blue_text_color_selector = 2130838361;
    public static final int myphone_common_btn_bg = 2130838362;
    public static final int myphone_common_btn_press_bg = 2130838363;
    public static final int myphone_common_delete = 2130838364;
    public static final int myphone_common_delete_black = 2130838365;
    public static final int myphone_common_download = 2130838366;
    public static final int myphone_common_editbtn_selector = 2130838367;
    public static final int myphone_common_graybg_split = 2130838368;
    public static final int myphone_common_line_press_selector = 2130838369;
    public static final int myphone_common_no_data_bg = 2130838370;
    public static final int myphone_common_pic_bg = 2130838371;
    public static final int myphone_common_pic_dir_bg = 2130838372;
    public static final int myphone_common_playing = 2130838373;
    public static final int myphone_common_split = 2130838374;
    public static final int myphone_common_split_vert = 2130838375;
    public static final int myphone_common_stop = 2130838376;
    public static final int myphone_common_tab_focused = 2130838377;
    public static final int myphone_common_tab_more = 2130838378;
    public static final int myphone_common_tab_unfocused = 2130838379;
    public static final int myphone_contant_ring_1 = 2130838380;
    public static final int myphone_contant_ring_2 = 2130838381;
    public static final int myphone_default_click_item_blue = 2130838382;
    public static final int myphone_font_price_ic = 2130838383;
    /**
     * The value here is 2130838385, two above myphone_font_price_ic at 2130838383. Code that walks
     * the myphone_ ids by steps of one would hit 2130838384, which this class does not declare.
     */
    public static final int myphone_mybackup_backup = 2130838385;
    public static final int myphone_mybackup_clean = 2130838386;
    public static final int myphone_mybackup_edit = 2130838387;
    public static final int myphone_power = 2130838388;
    public static final int myphone_privacy_zone = 2130838389;
    public static final int myphone_radiobtn_selected = 2130838390;
    public static final int myphone_radiobtn_unselected = 2130838391;
    public static final int myphone_reflesh_icon = 2130838392;
    public static final int myphone_ring = 2130838393;
    public static final int myphone_safecenter = 2130838394;
    public static final int myphone_safecenter_trust = 2130838395;
    public static final int myphone_sd = 2130838396;
    /**
     * The four seclevel tab ids run from 2130838397 to 2130838400. Each _selected variant is one
     * above its plain name, for left and right alike.
     */
    public static final int myphone_seclevel_tab_left = 2130838397;
    public static final int myphone_seclevel_tab_left_selected = 2130838398;
    public static final int myphone_seclevel_tab_right = 2130838399;
    public static final int myphone_seclevel_tab_right_selected = 2130838400;
    public static final int myphone_sms_ring_1 = 2130838401;
    public static final int myphone_sms_ring_2 = 2130838402;
    public static final int myphone_switch_btn = 2130838403;
    public static final int myphone_theme_shop = 2130838404;
    public static final int myphone_tv_press_blue = 2130838405;
    public static final int myphone_ver_split_line = 2130838406;
    public static final int myphone_wallpaper = 2130838407;
    public static final int myphone_white_blue = 2130838408;
    public static final int myphone_wp_apply = 2130838409;
    public static final int myphone_wp_next = 2130838410;
    public static final int myphone_wp_pre = 2130838411;
    public static final int myshop_common_btn_focus = 2130838413;
    public static final int myshop_common_btn_normal = 2130838414;
    public static final int myshop_common_btn_selector = 2130838415;
    public static final int myshop_common_delete_btn_normal = 2130838416;
    public static final int myshop_common_title_arrows_back = 2130838417;
    public static final int myshop_common_title_back_btn_selector = 2130838418;
    public static final int myshop_common_title_back_focus = 2130838419;
    public static final int mywallpaper_itembg = 2130838471;
    public static final int mywallpaper_listview_itembg = 2130838472;
    public static final int net_traffic_bar_bg = 2130838549;
    public static final int net_traffic_bar_bg_black = 2130838550;
    public static final int net_traffic_bar_blue = 2130838551;
    public static final int net_traffic_bar_empty = 2130838552;
    public static final int net_traffic_bar_full = 2130838553;
    public static final int net_traffic_bar_noset_bg = 2130838554;
    public static final int net_traffic_bar_orange = 2130838555;
    public static final int net_traffic_bg_page = 2130838556;
    public static final int net_traffic_float_close = 2130838557;
    public static final int net_traffic_float_gprs = 2130838558;
    public static final int net_traffic_float_panel_bg = 2130838559;
    public static final int net_traffic_float_wifi = 2130838560;
    public static final int net_traffic_list_line_pressed = 2130838561;
    public static final int net_traffic_monitor_every_day_btn = 2130838562;
    public static final int net_traffic_monitor_every_day_btn_1 = 2130838563;
    public static final int net_traffic_monitor_every_day_btn_2 = 2130838564;
    public static final int net_traffic_monitor_every_left_icon = 2130838565;
    public static final int net_traffic_monitor_every_right_icon = 2130838566;
    public static final int net_traffic_monitor_hit_loading_ico = 2130838567;
    public static final int net_traffic_monitor_hit_ok_ico = 2130838568;
    public static final int net_traffic_monitor_hit_warning_ico = 2130838569;
    public static final int net_traffic_monitor_setting_btn = 2130838570;
    public static final int net_traffic_monitor_setting_btn_1 = 2130838571;
    public static final int net_traffic_monitor_setting_btn_2 = 2130838572;
    public static final int net_traffic_notify_bg = 2130838573;
    public static final int net_traffic_notify_hr = 2130838574;
    public static final int net_traffic_selector_list_item = 2130838575;
    public static final int net_traffic_sim_belong_button_bg = 2130838576;
    public static final int net_traffic_sim_belong_selection = 2130838577;
    public static final int net_traffic_tab_tv_bg = 2130838578;
    public static final int new_label_red = 2130838579;
    public static final int pre_more = 2130838616;
    public static final int pre_more_button = 2130838617;
    public static final int pre_more_selected = 2130838618;
    public static final int pre_scrollbar_handle_vertical = 2130838619;
    public static final int preference_divline = 2130838630;
    public static final int pressed_application_background = 2130838647;
    public static final int privacy_call = 2130838664;
    public static final int privacy_contacts = 2130838665;
    public static final int privacy_entrance_guide = 2130838666;
    public static final int privacy_guest_mode_guide = 2130838667;
    public static final int privacy_lock_screen_input = 2130838668;
    public static final int privacy_screen_unlock = 2130838669;
    public static final int privacy_screen_unlock_normal = 2130838670;
    public static final int privacy_screen_unlock_pressed = 2130838671;
    public static final int privacy_sms = 2130838672;
    /**
     * The seven pretend-icon ids are consecutive, from 2130838673 to 2130838679. So icon_1 plus 6
     * gives icon_7 for the values shown, but any code relying on that is tied to these exact
     * numbers rather than the names.
     */
    public static final int privatezone_pretend_icon_1 = 2130838673;
    public static final int privatezone_pretend_icon_2 = 2130838674;
    public static final int privatezone_pretend_icon_3 = 2130838675;
    public static final int privatezone_pretend_icon_4 = 2130838676;
    public static final int privatezone_pretend_icon_5 = 2130838677;
    public static final int privatezone_pretend_icon_6 = 2130838678;
    public static final int privatezone_pretend_icon_7 = 2130838679;
    /**
     * The two pwd_type ids, 2130838680 and 2130838681, follow straight after the pretend icons and
     * are ordered by name: digit before graph.
     */
    public static final int privatezone_pwd_type_digit = 2130838680;
    public static final int privatezone_pwd_type_graph = 2130838681;
    public static final int pz_bg_date = 2130838687;
    public static final int pz_btn_radio_checked = 2130838688;
    public static final int pz_btn_radio_normal = 2130838689;
    public static final int pz_btn_radio_selector = 2130838690;
    public static final int pz_btn_setting2 = 2130838691;
    public static final int pz_guide = 2130838692;
    public static final int pz_guide_1_step = 2130838693;
    public static final int pz_guide_2_step = 2130838694;
    public static final int pz_guide_3_step = 2130838695;
    public static final int pz_icon_botbar_call = 2130838696;
    public static final int pz_icon_botbar_sms = 2130838697;
    public static final int pz_icon_call = 2130838698;
    public static final int pz_icon_contact = 2130838699;
    public static final int pz_icon_edit = 2130838700;
    public static final int pz_icon_export = 2130838701;
    public static final int pz_icon_import = 2130838702;
    public static final int pz_icon_sms = 2130838703;
    public static final int pz_icon_tip = 2130838704;
    public static final int pz_menu_item_clicked_selector = 2130838705;
    public static final int pz_sms_incoming = 2130838706;
    public static final int pz_sms_outgoing = 2130838707;
    public static final int pz_sms_send = 2130838708;
    public static final int pz_sms_send_pressed = 2130838709;
    public static final int pz_sms_send_selector = 2130838710;
    /**
     * This is the smallest value of the high block, 2130839393. Numerically it is followed by
     * blue, green, yellow, screen_background_black, translucent_background,
     * transparent_background, myphone_bg_color, blackTransparent, white, silver, gray_drawable,
     * darkgray and bkcolor, fourteen values with no gaps.
     */
    public static final int red = 2130839393;
    /**
     * The safe_center_ and safe_ ids run from 2130838761 to 2130838792 in name order. In several
     * places a _1 and _2 pair is followed by a _selector, each one number higher.
     */
    public static final int ring_download_count_img = 2130838760;
    public static final int safe_center_boot_off = 2130838761;
    public static final int safe_center_boot_on = 2130838762;
    public static final int safe_center_noroot_alarm = 2130838763;
    public static final int safe_center_noroot_bg = 2130838764;
    public static final int safe_center_notify_sd_bar = 2130838765;
    public static final int safe_center_notify_sd_down1 = 2130838766;
    public static final int safe_center_notify_sd_down2 = 2130838767;
    public static final int safe_center_notify_sd_up1 = 2130838768;
    public static final int safe_center_notify_sd_up2 = 2130838769;
    public static final int safe_center_notify_trust = 2130838770;
    public static final int safe_center_notifybar_anim_down = 2130838771;
    public static final int safe_center_notifybar_anim_up = 2130838772;
    public static final int safe_center_notifybar_down_selector = 2130838773;
    public static final int safe_center_notifybar_forbid_close_1 = 2130838774;
    public static final int safe_center_notifybar_forbid_close_2 = 2130838775;
    public static final int safe_center_notifybar_forbid_close_selector = 2130838776;
    public static final int safe_center_notifybar_forbid_net_selector = 2130838777;
    public static final int safe_center_notifybar_forbid_open_1 = 2130838778;
    public static final int safe_center_notifybar_forbid_open_2 = 2130838779;
    public static final int safe_center_notifybar_forbid_open_selector = 2130838780;
    public static final int safe_center_notifybar_up_selector = 2130838781;
    public static final int safe_center_trust_icon = 2130838782;
    public static final int safe_center_trust_icon_press = 2130838783;
    public static final int safe_center_untrust_icon = 2130838784;
    public static final int safe_center_untrust_icon_press = 2130838785;
    public static final int safe_down_trust_btn_selector = 2130838786;
    public static final int safe_down_untrust_btn_selector = 2130838787;
    public static final int safe_firewall_item = 2130838788;
    public static final int safe_firewall_item_3g = 2130838789;
    public static final int safe_firewall_item_close = 2130838790;
    public static final int safe_firewall_item_open = 2130838791;
    public static final int safe_firewall_item_wifi = 2130838792;
    /**
     * This value, 2130839397, is part of the high block. It sits fifth from red by value, even
     * though by name it is listed among the screen_ and search entries.
     */
    public static final int screen_background_black = 2130839397;
    public static final int searchbox_bg_main = 2130838810;
    public static final int searchbox_btn_bottombar_clicked = 2130838813;
    public static final int searchbox_btn_bottombar_normal = 2130838814;
    public static final int searchbox_btn_bottombar_selector = 2130838815;
    public static final int searchbox_btn_detail = 2130838817;
    public static final int searchbox_btn_detail_down = 2130838818;
    public static final int select_box_drop_down_box = 2130838832;
    public static final int shortcut_menu_left = 2130838838;
    public static final int shortcut_menu_top_left = 2130838841;
    public static final int shortcut_selector = 2130838843;
    public static final int silver = 2130839403;
    public static final int sms_nodata = 2130838844;
    public static final int storage_phone_clean_bg = 2130838948;
    public static final int tab_bg = 2130838976;
    public static final int tab_bottom = 2130838977;
    public static final int tab_scroll_tip = 2130838978;
    public static final int tab_selected_bg = 2130838979;
    /**
     * The rising run jumps here from 2130838979 (tab_selected_bg) to 2130839115. Ids before and
     * after this point cannot be bridged by arithmetic.
     */
    public static final int top_menu_lightbar_checked = 2130839115;
    public static final int top_menu_lightbar_normal = 2130839116;
    /**
     * translucent_background is 2130839398 and transparent_background, on the next line, is
     * 2130839399. These are two distinct members of the high block, next to each other by value as
     * well as by name.
     */
    public static final int translucent_background = 2130839398;
    public static final int transparent_background = 2130839399;
    public static final int wallpaper_loading = 2130839144;
    /**
     * This value, 2130839402, is part of the high block. The white_ corner entries after it are
     * ordinary ids starting at 2130839187, so a shared prefix does not mean shared numbering.
     */
    public static final int white = 2130839402;
    public static final int white_bottom_2_corners_bg = 2130839187;
    public static final int white_top_2_corners_bg = 2130839188;
    public static final int white_top_bottom_4_corners_bg = 2130839189;
    public static final int widget_comm_shadow_bg = 2130839216;
    public static final int wifi_dymn_icon = 2130839334;
    public static final int wifi_dynamic_en = 2130839335;
    public static final int wifi_dynamic_zh = 2130839336;
    public static final int wifi_key_lock = 2130839337;
    /**
     * The five rssi-level ids, from 2130839338 to 2130839342, are ordered by name: bad, good,
     * normal, nothing, perfect. Code that maps a signal reading to an icon has to choose each
     * constant explicitly, because the numeric order follows the names, not the readings.
     */
    public static final int wifi_rssi_level_bad = 2130839338;
    public static final int wifi_rssi_level_good = 2130839339;
    public static final int wifi_rssi_level_normal = 2130839340;
    public static final int wifi_rssi_level_nothing = 2130839341;
    public static final int wifi_rssi_level_perfect = 2130839342;
    public static final int wifi_set_icon = 2130839343;
    /**
     * The _en and _zh suffixed ids here and in wifi_dynamic_ are separate constants with adjacent
     * or nearby values, for example 2130839335 and 2130839336. A caller selects one by name, with
     * no lookup built in.
     */
    public static final int wifi_static_en = 2130839344;
    public static final int wifi_static_icon = 2130839345;
    public static final int wifi_static_zh = 2130839346;
    /**
     * This is the last name in the listing but not the largest value. At 2130839396 it lies in the
     * middle of the high block, below bkcolor at 2130839406.
     */
    public static final int yellow = 2130839396;
}
