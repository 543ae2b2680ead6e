/*
 * Holds integer resource ids for the app's string resources, one public static final int per
 * string name, so other code can hand them to Android calls such as Context.getString or
 * Resources.getString instead of embedding text. Every initialized value shown falls in the
 * 0x7F09xxxx block: the top byte 0x7F is the app package, the next byte 0x09 is the type shared by
 * all these strings, and the low 16 bits are the entry index. The class has no methods and no
 * mutable state, so nothing has to be called first.
 */
package com.nd.android.pandahome.hd;

/**
 * Final and made only of static fields, so callers reach each id through the class name and no
 * instance state exists. Declaration order is not id order, and fields with related names are not
 * always adjacent in value.
 */
public final class R$string {
    /**
     * To read an id, subtract 2131296256 (0x7F090000): 2131296401 - 2131296256 = 145 = 0x91, so
     * this is entry 0x0091 of the string type. A static final int with a constant initializer is a
     * compile-time constant that Java copies into each class using it. Changing a value here
     * therefore needs every caller recompiled, or callers keep the old number. Such constants are
     * also valid in switch case labels.
     */
    public static final int myphone_backup = 2131296401;
    public static final int myphone_safecenter = 2131296402;
    public static final int myphone_myapk = 2131296403;
    public static final int myphone_app_store = 2131296404;
    /**
     * 2131296396 is entry 140, lower than the four ids declared above it (145 to 148). Any code
     * that maps these ids to positions or sorts them must use the numeric values, not the
     * declaration order.
     */
    public static final int myphone_ring = 2131296396;
    public static final int myphone_sd = 2131296398;
    public static final int myphone_store = 2131296399;
    public static final int myphone_running = 2131296400;
    /**
     * 2131296517 is entry 261, far from its neighbours at entries 138 to 141. Nothing here lets
     * one id be derived from another by adding an offset.
     */
    public static final int myphone_setting_name = 2131296517;
    public static final int myphone_wallpaper = 2131296395;
    public static final int myphone_power = 2131296394;
    public static final int myphone_application = 2131296397;
    public static final int myphone_not_contact = 2131296560;
    public static final int myphone_more_ring = 2131296516;
    public static final int myphone_btn_setting = 2131296520;
    public static final int myphone_btn_cancel = 2131296521;
    public static final int myphone_audition_ring = 2131296523;
    public static final int myphone_product_ring = 2131296522;
    public static final int myphone_call_ring = 2131296543;
    public static final int myphone_random_ring = 2131296547;
    public static final int myphone_contant_ring = 2131296545;
    public static final int myphone_sms_ring = 2131296544;
    public static final int myphone_download_restart = 2131296551;
    public static final int myphone_ring_return = 2131296549;
    public static final int myphone_download_mgr = 2131296550;
    public static final int myphone_playing = 2131296548;
    /**
     * The local, online, other, classify, newest and hot ids form the unbroken run 2131296524 to
     * 2131296529, with online lowest. Code that indexes tabs by subtracting a base id would
     * therefore see online as index 0 even though local is declared first.
     */
    public static final int myphone_ring_local = 2131296525;
    public static final int myphone_ring_online = 2131296524;
    public static final int myphone_ring_other = 2131296526;
    public static final int myphone_ring_newest = 2131296528;
    public static final int myphone_ring_hot = 2131296529;
    public static final int myphone_ring_classify = 2131296527;
    public static final int myphone_hint_loading = 2131296584;
    public static final int myphone_hint_network_unavailable = 2131296585;
    public static final int myphone_hint_network_break = 2131296586;
    public static final int myphone_online_no_wallpaper = 2131296587;
    public static final int myphone_wallpaper_set_success = 2131296582;
    public static final int myphone_wallpaper_recommend = 2131296583;
    public static final int myphone_wallpaper_hot = 2131296580;
    public static final int myphone_static_wallpaper = 2131296579;
    /**
     * The wallpaper ids run from 2131296570 (classify) to 2131296583 (recommend), with hotest and
     * more declared much further down at 2131296573 and 2131296581. The values 2131296574 and
     * 2131296575 do not appear in this class, so the run has a gap.
     */
    public static final int myphone_wallpaper_online = 2131296576;
    public static final int myphone_wallpaper_local = 2131296577;
    public static final int myphone_wallpaper_other = 2131296578;
    public static final int myphone_wallpaper_newest = 2131296572;
    public static final int myphone_wallpaper_classify = 2131296570;
    public static final int myphone_wallpaper_back_classify = 2131296571;
    public static final int myphone_ring_download_only = 2131296559;
    public static final int myphone_ring_download_start = 2131296558;
    /**
     * Success, fail, downloading and loading-fail occupy 2131296535 to 2131296538 in that order,
     * one apart each.
     */
    public static final int myphone_download_fail = 2131296536;
    public static final int myphone_download_success = 2131296535;
    public static final int myphone_dowloading_str = 2131296537;
    public static final int myphone_loading_fail = 2131296538;
    public static final int myphone_ring_text_search_isnull = 2131296566;
    public static final int myphone_exit_onlinering = 2131296565;
    public static final int myphone_ring_search_title = 2131296561;
    public static final int myphone_ring_text_searchcontentisnull = 2131296562;
    public static final int myphone_ring_text_we_search = 2131296563;
    public static final int myphone_ring_text_search_result = 2131296564;
    public static final int myphone_delete = 2131296540;
    public static final int myphone_local_update = 2131296541;
    public static final int myphone_download_ring = 2131296531;
    public static final int myphone_listen_ring = 2131296532;
    /**
     * Ring, sms, alarm and contact success ids are 2131296552, 553, 554 and 555, but contact is
     * declared before alarm. This is another case where listing order and numeric order differ.
     */
    public static final int myphone_ring_setting_ring_succ = 2131296552;
    public static final int myphone_ring_setting_sms_succ = 2131296553;
    public static final int myphone_ring_setting_contact_succ = 2131296555;
    public static final int myphone_ring_setting_alarm_succ = 2131296554;
    public static final int myphone_delete_success = 2131296534;
    public static final int myphone_stop_ring = 2131296533;
    /**
     * The font ids span 2131296466 (title) to 2131296483 (download cancel message). Two more of
     * them, info_size_title at 2131296479 and reset_default at 2131296468, are declared further
     * down.
     */
    public static final int myphone_font_title = 2131296466;
    public static final int myphone_font_newest = 2131296469;
    public static final int myphone_font_default = 2131296467;
    public static final int myphone_font_btn_download = 2131296472;
    public static final int myphone_font_btn_apply = 2131296477;
    public static final int myphone_font_btn_del = 2131296478;
    public static final int myphone_font_btn_downloading = 2131296473;
    public static final int myphone_font_download_restart = 2131296474;
    public static final int myphone_font_download_parse = 2131296475;
    public static final int myphone_font_download_cancel = 2131296476;
    public static final int myphone_font_download_cancel_msg = 2131296483;
    public static final int myphone_font_search_title = 2131296471;
    public static final int myphone_font_extract_loading_msg = 2131296482;
    public static final int myphone_font_info_loading_msg = 2131296480;
    public static final int myphone_font_applying_del_msg = 2131296481;
    public static final int myphone_font_local = 2131296470;
    public static final int myphone_delete_all = 2131296542;
    /**
     * 2131297067 is entry 811 (0x32B), far above the other myphone ids here. The title at
     * 2131297066 is one below the text even though it is declared after it.
     */
    public static final int myphone_delete_text = 2131297067;
    public static final int myphone_delete_title = 2131297066;
    /**
     * The backup ids sit between 2131296593 (appName) and 2131296606 (restore hint), except
     * backup_complete at 2131296635. A range check over 593 to 606 would therefore miss
     * backup_complete.
     */
    public static final int myphone_backup_fails = 2131296601;
    public static final int myphone_backup_error = 2131296600;
    public static final int myphone_backup_exsit = 2131296603;
    public static final int myphone_backup_sueecss = 2131296599;
    public static final int myphone_hint_restore = 2131296606;
    public static final int myphone_hint_deleteing = 2131296605;
    public static final int myphone_hint_backuping = 2131296604;
    public static final int myphone_backup_nofound = 2131296602;
    public static final int myphone_backup_complete = 2131296635;
    public static final int myphone_backup_appName = 2131296593;
    public static final int myphone_backup_dialog_title = 2131296594;
    public static final int myphone_backup_dialog_before_uninstall_msg1 = 2131296596;
    public static final int myphone_backup_dialog_before_uninstall_msg = 2131296595;
    public static final int myphone_backup_dialog_msg1 = 2131296598;
    public static final int myphone_backup_dialog_msg = 2131296597;
    public static final int myphone_sd_isnot_exsit_text;
    public static final int myphone_sd_isnot_exsit_title;
    public static final int myphone_download_parse;
    
    /**
     * The two widget ids are entries 166 and 165, declared higher first. They lie far from the
     * other panda_widget ids, which start at 2131298613.
     */
    public static final int panda_widget_flashlight = 2131296422;
    public static final int panda_widget_offscreen = 2131296421;
    /**
     * Every net_traffic id in this class lies between 2131297214 (main_title) and 2131297344
     * (noroot_tip). small and big are consecutive at 2131297221 and 2131297222.
     */
    public static final int net_traffic_data_small = 2131297221;
    public static final int net_traffic_data_big = 2131297222;
    public static final int net_traffic_download = 2131297220;
    public static final int net_traffic_upload = 2131297219;
    public static final int net_traffic_bottom_text = 2131297240;
    public static final int net_traffic_detial_app_one_day = 2131297339;
    public static final int net_traffic_bytes_gprs_day = 2131297226;
    public static final int net_traffic_detial_app_one_month = 2131297340;
    public static final int net_traffic_detial_app_every_day = 2131297341;
    
    /**
     * no is entry 7 and ok (declared further down) is entry 4, the two lowest values in this
     * class. Both still carry the 0x7F09 prefix like every other initialized id.
     */
    public static final int no = 2131296263;
    public static final int net_traffic_loading = 2131297223;
    public static final int normal_pattern_desc = 2131296778;
    public static final int net_traffic_main_tab_ranking = 2131297215;
    public static final int net_traffic_tab_title_2 = 2131297242;
    public static final int navigation_hiapk = 2131298277;
    public static final int net_traffic_reading_apps = 2131297224;
    public static final int navigation_qunar = 2131298282;
    public static final int net_traffic_simbelong_from_net_code_error = 2131297271;
    /**
     * Each permlab/permdesc pair is two consecutive ids with the label one below the description.
     * Install is 411/412, uninstall 413/414, read_settings 415/416 and write_settings 417/418,
     * counting from 2131296000.
     */
    public static final int permdesc_read_settings = 2131296416;
    public static final int permdesc_install_shortcut = 2131296412;
    public static final int permdesc_write_settings = 2131296418;
    /**
     * The hour id 2131296810 is immediately followed by notification_time_min at 2131296811, which
     * is declared much later.
     */
    public static final int notification_time_hour = 2131296810;
    public static final int navigation_search_history_empty = 2131297685;
    public static final int navigation_cleaner_used_tip = 2131297814;
    public static final int net_traffic_monitor_app_unit = 2131297256;
    /**
     * 2131297452 lies inside the password block that runs from 2131297441 to 2131297454. Not every
     * value in that block appears in this class.
     */
    public static final int password_show = 2131297452;
    /**
     * child and more are 2131298759 and 2131298760, inside the pattern run 2131298757 to
     * 2131298763. normal_pattern and its description sit apart at 2131296777 and 2131296778.
     */
    public static final int pattern_child = 2131298759;
    public static final int pattern_more = 2131298760;
    public static final int pad_navigation = 2131298962;
    public static final int navigation_search_web_tab_net_tip = 2131297802;
    public static final int personal_center_re_login = 2131298383;
    public static final int personal_center_not_login = 2131298382;
    public static final int no_open_system_calendar = 2131298730;
    public static final int pad_shop_exit_tip;
    public static final int personal_assist_call_checkpoints_share_text = 2131298342;
    public static final int navigation_search_no_search_history = 2131297795;
    public static final int navigation_more = 2131298469;
    public static final int pad_new_shop = 2131298465;
    public static final int out_of_space = 2131298828;
    
    public static final int net_traffic_clear_loading = 2131297235;
    public static final int net_traffic_tab_detial_title_1 = 2131297244;
    public static final int net_traffic_tab_detial_title_2 = 2131297245;
    public static final int net_traffic_main_tab_monitor = 2131297216;
    public static final int net_traffic_main_tab_firewall = 2131297217;
    public static final int net_traffic_bytes_gprs_desc = 2131297225;
    public static final int net_traffic_bytes_wifi_desc = 2131297228;
    /**
     * hit_0 to hit_3 are 2131297246 to 2131297249, but hit_4 is 2131297252. hit_0 + 4 gives
     * 2131297250, which is hit_3_sending_notify, and 2131297251 is hit_3_sending. Computing hit_n
     * as hit_0 + n therefore fails for n = 4.
     */
    public static final int net_traffic_monitor_hit_0 = 2131297246;
    public static final int net_traffic_monitor_hit_1 = 2131297247;
    public static final int net_traffic_monitor_hit_2 = 2131297248;
    public static final int net_traffic_monitor_hit_3 = 2131297249;
    public static final int net_traffic_monitor_hit_3_sending = 2131297251;
    public static final int net_traffic_monitor_hit_4 = 2131297252;
    public static final int net_traffic_monitor_app_one_date_title = 2131297253;
    public static final int net_traffic_monitor_app_one_month_title = 2131297254;
    /**
     * The alert title, day and month hits, and continue and close buttons run from 2131297264 to
     * 2131297268 in declaration order.
     */
    public static final int net_traffic_monitor_alert_title = 2131297264;
    public static final int net_traffic_monitor_alert_day_hit = 2131297265;
    public static final int net_traffic_monitor_alert_month_hit = 2131297266;
    public static final int net_traffic_monitor_alert_continue_btn = 2131297267;
    public static final int net_traffic_monitor_alert_close_btn = 2131297268;
    /**
     * The ten favsite ids run without gaps from 2131297803 to 2131297812. cleaner_clean_tip
     * follows at 2131297813, and cleaner_used_tip, declared much earlier, is 2131297814.
     */
    public static final int navigation_add_favsite_title = 2131297803;
    public static final int navigation_add_favsite_et_name = 2131297804;
    public static final int navigation_add_favsite_et_url = 2131297805;
    public static final int navigation_add_favsite_no_browse_history = 2131297806;
    public static final int navigation_add_favsite_clear_browse_history = 2131297807;
    public static final int navigation_add_favsite_history_tab = 2131297808;
    public static final int navigation_add_favsite_url_tab = 2131297809;
    public static final int navigation_add_favsite_url_wrong_hint = 2131297810;
    public static final int navigation_add_favsite_et_null_hint = 2131297811;
    public static final int navigation_add_favsite_url_exist_hint = 2131297812;
    public static final int navigation_cleaner_clean_tip = 2131297813;

    /**
     * From here the fields are declared mostly in name order, unlike the blocks above. As the
     * pairs below show, alphabetical neighbours can still have unrelated values.
     */
    public static final int myphone_font_info_size_title = 2131296479;
    public static final int myphone_font_reset_default = 2131296468;
    public static final int myphone_online_preview_wallpaper = 2131296588;
    public static final int myphone_online_wallpaper_no_displayName = 2131296569;
    public static final int myphone_oper = 2131296515;
    public static final int myphone_play = 2131296539;
    public static final int myphone_setting_ring = 2131296530;
    public static final int myphone_wallpaper_hotest = 2131296573;
    public static final int myphone_wallpaper_more = 2131296581;
    public static final int myphone_wp_search_title = 2131296591;
    public static final int myphone_wp_text_search_isnull = 2131296592;
    /**
     * The site ids fill 2131298273 to 2131298283. sina is lowest and meituan highest, with hiapk
     * at 2131298277 and qunar at 2131298282 declared in earlier blocks.
     */
    public static final int navigation_amazon = 2131298280;
    public static final int navigation_baidu = 2131298281;
    public static final int navigation_iqiyi = 2131298279;
    public static final int navigation_meituan = 2131298283;
    public static final int navigation_netease = 2131298274;
    /**
     * navigation_search is 2131297684, beside history_empty at 685 and clear_history at 686. The
     * tabbed search ids form a separate run from 2131297783 to 2131297802.
     */
    public static final int navigation_search = 2131297684;
    public static final int navigation_search_app_no_result = 2131297800;
    /**
     * For each of the four search tabs, its edit hint is the tab id plus 4. For example, app tab
     * 2131297785 pairs with hint 2131297789, and goods tab 2131297786 with 2131297790. This holds
     * only for these values and is not checked anywhere.
     */
    public static final int navigation_search_app_tab = 2131297785;
    public static final int navigation_search_app_tab_et_hint = 2131297789;
    public static final int navigation_search_clear_history = 2131297686;
    public static final int navigation_search_clear_search_history = 2131297796;
    public static final int navigation_search_goods_tab = 2131297786;
    public static final int navigation_search_goods_tab_et_hint = 2131297790;
    public static final int navigation_search_input_empty;
    /**
     * The item type ids go app 2131297791, photo 2131297792, audio 2131297793, video 2131297794.
     * Photo is numerically before audio even though audio is declared first.
     */
    public static final int navigation_search_item_app_type = 2131297791;
    public static final int navigation_search_item_type_audio = 2131297793;
    public static final int navigation_search_item_type_photo = 2131297792;
    public static final int navigation_search_item_type_video = 2131297794;
    public static final int navigation_search_local_tab = 2131297783;
    public static final int navigation_search_local_tab_et_hint = 2131297787;
    public static final int navigation_search_no_result = 2131297799;
    public static final int navigation_search_result_info = 2131297798;
    public static final int navigation_search_searching = 2131297797;
    public static final int navigation_search_type_news;
    public static final int navigation_search_type_shopping;
    public static final int navigation_search_type_video;
    public static final int navigation_search_type_web;
    public static final int navigation_search_web_tab = 2131297784;
    public static final int navigation_search_web_tab_et_hint = 2131297788;
    public static final int navigation_search_web_tab_no_result_tip = 2131297801;
    public static final int navigation_sina = 2131298273;
    public static final int navigation_taobao = 2131298275;
    public static final int navigation_xinhua = 2131298278;
    public static final int navigation_youku = 2131298276;
    /**
     * The byte counters follow one pattern: gprs desc, day and month are 2131297225 to 2131297227,
     * and wifi desc, day and month are 2131297228 to 2131297230.
     */
    public static final int net_traffic_bytes_gprs_month = 2131297227;
    public static final int net_traffic_bytes_wifi_day = 2131297229;
    public static final int net_traffic_bytes_wifi_month = 2131297230;
    public static final int net_traffic_clear_alter_btn_ok = 2131297239;
    public static final int net_traffic_clear_alter_desc = 2131297238;
    public static final int net_traffic_clear_alter_title = 2131297237;
    public static final int net_traffic_clear_success = 2131297236;
    public static final int net_traffic_detail_title = 2131297243;
    public static final int net_traffic_main_title = 2131297214;
    /**
     * The monitor app ids reach from one_date_title 2131297253 to everyday_detail_title
     * 2131297263. The 2g bar, everyday 2g and everyday wifi info are 2131297260 to 2131297262.
     */
    public static final int net_traffic_monitor_app_2g_bar_info = 2131297260;
    public static final int net_traffic_monitor_app_everyday_2g_info = 2131297261;
    public static final int net_traffic_monitor_app_everyday_detail_title = 2131297263;
    public static final int net_traffic_monitor_app_everyday_wifi_info = 2131297262;
    public static final int net_traffic_monitor_app_one_month_last_title = 2131297255;
    public static final int net_traffic_monitor_app_to_ajust = 2131297258;
    public static final int net_traffic_monitor_app_to_setting = 2131297257;
    public static final int net_traffic_monitor_app_top5 = 2131297259;
    public static final int net_traffic_monitor_hit_3_sending_notify = 2131297250;
    public static final int net_traffic_monitor_ranking_unit_desc = 2131297332;
    public static final int net_traffic_no_data = 2131297218;
    public static final int net_traffic_noroot_tip = 2131297344;
    public static final int net_traffic_notify_ajuest_hit = 2131297338;
    public static final int net_traffic_notify_hit = 2131297337;
    public static final int net_traffic_notify_month_last = 2131297336;
    public static final int net_traffic_notify_service_close = 2131297334;
    public static final int net_traffic_notify_title = 2131297333;
    public static final int net_traffic_notify_today_hit = 2131297335;
    public static final int net_traffic_ranking_nodata = 2131297342;
    public static final int net_traffic_ranking_refresh_btn = 2131297343;
    public static final int net_traffic_simbelong_from_net_error = 2131297270;
    public static final int net_traffic_simbelong_from_net_loading = 2131297269;
    public static final int net_traffic_tab_title_1 = 2131297241;
    /**
     * The netflow ids in this class lie between 2131297272 (not_setting) and 2131297331
     * (sim_setting_err_info). They interleave with net_traffic ids only at the edges, with
     * net_traffic simbelong at 2131297269 to 2131297271.
     */
    public static final int netflow_account_date_text = 2131297324;
    public static final int netflow_account_date_title = 2131297325;
    public static final int netflow_ajust_dialog_btn = 2131297328;
    public static final int netflow_ajust_dialog_info = 2131297327;
    public static final int netflow_ajust_sim_error_info = 2131297329;
    public static final int netflow_ajust_used_text = 2131297280;
    public static final int netflow_ajust_used_text_desc = 2131297281;
    public static final int netflow_auto_checkout = 2131297283;
    public static final int netflow_base_setting_tab = 2131297273;
    public static final int netflow_check_cancle = 2131297297;
    public static final int netflow_check_choose_sim = 2131297289;
    public static final int netflow_check_fix = 2131297285;
    public static final int netflow_check_message_content = 2131297290;
    public static final int netflow_check_message_content_not_null = 2131297291;
    public static final int netflow_check_save = 2131297296;
    public static final int netflow_check_send_object_not_null = 2131297292;
    public static final int netflow_check_send_target = 2131297293;
    public static final int netflow_check_setting_message = 2131297286;
    public static final int netflow_check_sim_belong = 2131297288;
    public static final int netflow_checkout_setting = 2131297284;
    public static final int netflow_clear_data_desc = 2131297311;
    public static final int netflow_clear_data_text = 2131297310;
    public static final int netflow_count_info_tab = 2131297275;
    public static final int netflow_fix_auto_check_cycle = 2131297287;
    public static final int netflow_fix_win_text = 2131297299;
    public static final int netflow_fix_win_text_desc = 2131297300;
    public static final int netflow_left_alarm_desc = 2131297307;
    public static final int netflow_left_alarm_dialog = 2131297312;
    public static final int netflow_left_alarm_text = 2131297306;
    public static final int netflow_limit_alarm_desc = 2131297309;
    public static final int netflow_limit_alarm_dialog = 2131297313;
    public static final int netflow_limit_alarm_text = 2131297308;
    public static final int netflow_meal_set_err_info = 2131297326;
    public static final int netflow_meal_setting_desc = 2131297279;
    public static final int netflow_meal_setting_text = 2131297278;
    public static final int netflow_networking_update = 2131297294;
    public static final int netflow_not_setting = 2131297272;
    public static final int netflow_not_sim_setting_info = 2131297330;
    public static final int netflow_notify_ico_text = 2131297277;
    public static final int netflow_over_alarm_text = 2131297305;
    /**
     * The sim-belong hints go hit 2131297314, province 315, city 316, shop 317 and brand 318. The
     * three shop carrier ids then follow as mobile 319, union 320 and telecom 321.
     */
    public static final int netflow_sim_belong_brand_hit = 2131297318;
    public static final int netflow_sim_belong_city_hit = 2131297316;
    public static final int netflow_sim_belong_hit = 2131297314;
    public static final int netflow_sim_belong_province_hit = 2131297315;
    public static final int netflow_sim_belong_shop_hit = 2131297317;
    public static final int netflow_sim_belong_shop_mobile = 2131297319;
    public static final int netflow_sim_belong_shop_telecom = 2131297321;
    public static final int netflow_sim_belong_shop_union = 2131297320;
    public static final int netflow_sim_belong_text = 2131297282;
    public static final int netflow_sim_finish_btn = 2131297322;
    public static final int netflow_sim_pass_btn = 2131297323;
    public static final int netflow_sim_setting_err_info = 2131297331;
    public static final int netflow_start_listener_text = 2131297276;
    public static final int netflow_stated_win_text = 2131297298;
    /**
     * The display mode ids are text 2131297301, fir 302, sec 303 and other 304. fir and sec are
     * numerically before other, although other is declared between them.
     */
    public static final int netflow_win_dis_mode_fir = 2131297302;
    public static final int netflow_win_dis_mode_other = 2131297304;
    public static final int netflow_win_dis_mode_sec = 2131297303;
    public static final int netflow_win_dis_mode_text = 2131297301;
    public static final int netflow_window_setting_tab = 2131297274;
    /**
     * Despite its different prefix, this id 2131297295 sits between netflow_networking_update at
     * 294 and netflow_check_save at 296. Grouping by name prefix does not match grouping by value.
     */
    public static final int newflow_check_close = 2131297295;
    public static final int no_longer_remind = 2131298472;
    public static final int nomore_release = 2131298665;
    public static final int normal_pattern = 2131296777;
    public static final int not_selected_applications = 2131297836;
    public static final int notification_time_min = 2131296811;
    public static final int ok = 2131296260;
    /**
     * panda_widget ids form three clusters: 2131298613 to 2131298621 for errors, weather and
     * confirm prompts; 2131298668 to 2131298673 for named widgets; and text_color alone at
     * 2131298706.
     */
    public static final int panda_widget_clock_weather = 2131298668;
    public static final int panda_widget_confirm_download = 2131298620;
    public static final int panda_widget_confirm_install;
    public static final int panda_widget_confirm_upgrade = 2131298621;
    public static final int panda_widget_douguo = 2131298673;
    public static final int panda_widget_fetch_error = 2131298614;
    public static final int panda_widget_hilock = 2131298618;
    public static final int panda_widget_note = 2131298616;
    public static final int panda_widget_phone_manager = 2131298617;
    public static final int panda_widget_screenlock = 2131298619;
    public static final int panda_widget_sina_weibo = 2131298669;
    public static final int panda_widget_sohu_news = 2131298672;
    public static final int panda_widget_text_color = 2131298706;
    public static final int panda_widget_ttpod = 2131298671;
    public static final int panda_widget_update_error = 2131298613;
    public static final int panda_widget_weather = 2131298615;
    public static final int panda_widget_zdclock = 2131298670;
    /**
     * The password ids here are 2131297441 to 2131297443, 445, 447, 448 and 451 to 454. A loop
     * over the whole range would hit values not declared in this class.
     */
    public static final int password_diffrent = 2131297442;
    public static final int password_fail = 2131297445;
    public static final int password_guest_input = 2131297454;
    public static final int password_input = 2131297453;
    public static final int password_input_again = 2131297451;
    public static final int password_no_null = 2131297441;
    public static final int password_setting = 2131297447;
    public static final int password_success = 2131297443;
    public static final int password_validate = 2131297448;
    public static final int pattern_detail_introduction = 2131298758;
    public static final int pattern_download_network_failure = 2131298761;
    public static final int pattern_launcher_child_home_tip = 2131298762;
    public static final int pattern_list = 2131298757;
    public static final int pattern_refreshing_please_wait = 2131298763;
    public static final int permdesc_uninstall_shortcut = 2131296414;
    public static final int permlab_install_shortcut = 2131296411;
    public static final int permlab_read_settings = 2131296415;
    public static final int permlab_uninstall_shortcut = 2131296413;
    public static final int permlab_write_settings = 2131296417;
    /**
     * The call assistant ids cover 2131298329 to 2131298342, and the ticket and checkpoints
     * entries above them start at 2131298323.
     */
    public static final int personal_assist_call_btn = 2131298335;
    public static final int personal_assist_call_def_num = 2131298331;
    public static final int personal_assist_call_num = 2131298329;
    public static final int personal_assist_call_num_btn = 2131298336;
    public static final int personal_assist_call_num_def_hit = 2131298337;
    public static final int personal_assist_call_num_null_info = 2131298338;
    public static final int personal_assist_call_openhf = 2131298334;
    public static final int personal_assist_call_share_text = 2131298341;
    public static final int personal_assist_call_share_title = 2131298339;
    public static final int personal_assist_call_style = 2131298330;
    public static final int personal_assist_call_ticket_share_text = 2131298340;
    public static final int personal_assist_call_times = 2131298333;
    public static final int personal_assist_call_tong = 2131298332;
    public static final int personal_assist_order_ticket_dialog_title = 2131298343;
    /**
     * Name and number ids alternate: name_fir 2131298344, num_sec 345, name_sec 346, num_thi 347,
     * name_thi 348. There is no num_fir in this class.
     */
    public static final int personal_assist_order_ticket_name_fir = 2131298344;
    public static final int personal_assist_order_ticket_name_sec = 2131298346;
    public static final int personal_assist_order_ticket_name_thi = 2131298348;
    public static final int personal_assist_order_ticket_num_sec = 2131298345;
    public static final int personal_assist_order_ticket_num_thi = 2131298347;
    public static final int personal_assist_phone_call = 2131298325;
    public static final int personal_assist_phone_checkpoints = 2131298326;
    public static final int personal_assist_phone_checkpoints_dialog_titile = 2131298327;
    public static final int personal_assist_phone_ticket = 2131298323;
    public static final int personal_assist_phone_ticket_hit = 2131298324;
    public static final int personal_assist_share_text = 2131298328;
    /**
     * The personal_center ids run from 2131298377 (personal_center) to 2131298388 (download_mgr).
     * not_login 2131298382 and re_login 2131298383 are declared in an earlier block.
     */
    public static final int personal_center = 2131298377;
    public static final int personal_center_assist = 2131298387;
    public static final int personal_center_download_mgr = 2131298388;
    public static final int personal_center_event_lucky = 2131298384;
    public static final int personal_center_event_lucky_wait = 2131298385;
    public static final int personal_center_event_recharge = 2131298386;
    public static final int personal_center_hint_login = 2131298381;
    public static final int personal_center_login = 2131298380;
}
