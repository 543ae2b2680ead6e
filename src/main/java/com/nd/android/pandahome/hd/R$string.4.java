/*
 * Holds a flat table of named int constants, grouped loosely by name prefix: sync and system
 * switches, settings screens, the theme store, its payment and sharing screens, and wallpaper
 * pages. There are no methods and no mutable state. Every field is a public static final int set
 * from a literal, so each one is a compile-time constant. javac copies these values into any class
 * that reads them, which means a changed value reaches a dependent class only once that class is
 * recompiled. Callers need no setup and no call order; they just read a field by name.
 */
package com.nd.android.pandahome.hd;

/**
 * The class is final, so nothing can extend it. It declares no constructor, so the implicit one
 * exists, but an instance would carry no state. Fields are read through the class name. A dollar
 * sign is legal in a Java identifier, so source code writes R$string.sync as it stands.
 */
public final class R$string {
    /**
     * Declaration order is not numeric order. sync is 2131296764 and comes before
     * temperature_symbol, which is 8 lower at 2131296756, so a field's position says nothing about
     * the size of its value.
     */
    public static final int sync = 2131296764;
    public static final int temperature_symbol = 2131296756;
    public static final int tab1_select_file = 2131298152;
    public static final int this_machine_not_support = 2131298054;
    public static final int thread_msg_batch_remove_confirm = 2131297582;
    
    /**
     * These two values, 2131298559 and 2131298558, sit directly below the descending run from
     * sys_switch_voice to sys_wifi. That run ends at 2131298560, one above sys_switch_lable.
     */
    public static final int sys_switch_lable = 2131298559;
    public static final int system_switch = 2131298558;
    /**
     * The switcher_volume and switcher_setting names rise by one from 2131298606 to 2131298611,
     * starting one above sys_others at 2131298605.
     */
    public static final int switcher_volume_ring = 2131298606;
    public static final int switcher_volume_media = 2131298607;
    public static final int switcher_volume_alarm = 2131298608;
    public static final int switcher_volume_set_failed = 2131298609;
    public static final int switcher_setting_hint = 2131298610;
    public static final int switcher_setting_edit_hint = 2131298611;
	/**
	 * From sys_others down to sys_battery the values fall by one, from 2131298605 to 2131298599.
	 * Each constant is an independent literal, so adding a field means choosing an unused number
	 * rather than shifting the others.
	 */
	public static final int sys_others=2131298605;
	public static final int sys_whitespot=2131298604;
	public static final int sys_ring=2131298603;
	public static final int sys_app_mgr=2131298602;
	public static final int sys_clock=2131298601;
	public static final int sys_alarm=2131298600;
	public static final int sys_battery=2131298599;
	/**
	 * autorotate enabled is 2131298597, one below disabled at 2131298598. The plain sys_autorotate
	 * label is far off at 2131298572, so a label and its states are not tied by arithmetic.
	 */
	public static final int sys_autorotate_disabled=2131298598;
	public static final int sys_autorotate_enabled=2131298597;
	public static final int sys_autorotate=2131298572;
	/**
	 * autolockscreen keeps the same pairing, with enabled at 2131298595 and disabled at
	 * 2131298596. Its label sys_autolockscreen is 2131298571, one below the autorotate label.
	 */
	public static final int sys_autolockscreen_disabled=2131298596;
	public static final int sys_autolockscreen_enabled=2131298595;
	public static final int sys_autolockscreen=2131298571;
	/**
	 * The silent-mode disabled value 2131298593 is numerically adjacent to sys_ring_mode_disabled
	 * at 2131298594, which is declared further down beside the other ring-mode names.
	 */
	public static final int sys_slient_mode_disabled=2131298593;
	public static final int sys_virbation_mode_disabled=2131298592;
	public static final int sys_virbation_mode_enabled=2131298591;
	/**
	 * airplane mode (2131298589/2131298590) and auto sync (2131298587/2131298588) continue the
	 * enabled-then-disabled numbering, in both cases with enabled one lower.
	 */
	public static final int sys_airplane_mode_disabled=2131298590;
	public static final int sys_airplane_mode_enabled=2131298589;
	public static final int sys_auto_sync_disabled=2131298588;
	public static final int sys_auto_sync_enabled=2131298587;
	/**
	 * sys_sim_not_exist is 2131298574, which places it numerically between the autorotate label at
	 * 2131298572 and wifi enabled at 2131298576, away from the switch labels declared around it.
	 */
	public static final int sys_sim_not_exist=2131298574;
	/**
	 * sys_automatic_brightness is 2131298586 and sys_brightness is 2131298585. Both sit between
	 * data connection (2131298583/2131298584) and auto sync (2131298587/2131298588), although they
	 * are declared in separate places.
	 */
	public static final int sys_automatic_brightness=2131298586;
	public static final int sys_data_connection_disabled=2131298584;
	public static final int sys_data_connection_enabled=2131298583;
	public static final int sys_gps_disabled=2131298582;
	public static final int sys_gps_enabled=2131298581;
	/**
	 * Bluetooth has three states rather than two: not available is 2131298578, enabled 2131298579
	 * and disabled 2131298580. Code that expects only enabled and disabled must still handle the
	 * third name.
	 */
	public static final int sys_bluetooth_not_available=2131298578;
	public static final int sys_bluetooth_disabled=2131298580;
	public static final int sys_bluetooth_enabled=2131298579;
	/**
	 * For wifi, bluetooth, GPS, data connection, auto sync, airplane and vibration, each enabled
	 * value is exactly one less than its disabled value, for example 2131298576 and 2131298577.
	 * Nothing here derives one from the other, so computing a disabled value as enabled plus one
	 * would tie the caller to this exact numbering.
	 */
	public static final int sys_wifi_disabled=2131298577;
	public static final int sys_wifi_enabled=2131298576;
	public static final int sys_brightness=2131298585;
	/**
	 * From sys_switch_voice down to sys_wifi the values drop by one per line, from 2131298570 to
	 * 2131298560. sys_mybattery_brightness at 2131298565 and sys_brightness_dock at 2131298564 are
	 * separate constants from sys_brightness.
	 */
	public static final int sys_switch_voice=2131298570;
	public static final int sys_ring_mode=2131298568;
	/**
	 * sys_ring_mode_disabled is 2131298594, declared here with the ring-mode label at 2131298568
	 * and the tri variant at 2131298569 rather than with the other disabled values.
	 */
	public static final int sys_ring_mode_disabled=2131298594;
	public static final int sys_ring_mode_tri=2131298569;
	public static final int sys_airplane_mode=2131298567;
	public static final int sys_auto_sync=2131298566;
	public static final int sys_mybattery_brightness=2131298565;
	public static final int sys_brightness_dock=2131298564;
	public static final int sys_data_connection=2131298563;
	public static final int sys_gps=2131298562;
	public static final int sys_bluetooth=2131298561;
	public static final int sys_wifi=2131298560;
	/**
	 * sys_switch_edit_hint is 2131298632, one above tactityraction disabled at 2131298631 and one
	 * below sys_switch_sdcard_removed at 2131298633.
	 */
	public static final int sys_switch_edit_hint=2131298632;
	public static final int sys_settings_screen_safe=2131298642;
	public static final int sys_settings_traffic_usage=2131298641;
	public static final int sys_settings_wireless=2131298640;
	public static final int sys_settings_mobiledata=2131298639;
	/**
	 * The USB mass storage and SD card names fall by one from the wait message at 2131298638 to
	 * sdcard removed at 2131298633.
	 */
	public static final int sys_switch_usb_mass_storage_mode_wait=2131298638;
	public static final int sys_switch_usb_mass_storage_mode=2131298637;
	public static final int sys_switch_exit_usb_mass_storage=2131298636;
	public static final int sys_switch_enter_usb_mass_storage=2131298635;
	public static final int sys_switch_usb_mass_storage_fail=2131298634;
	public static final int sys_switch_sdcard_removed=2131298633;
	/**
	 * Flashlight is declared disabled first, but it keeps the same numbering: enabled 2131298626
	 * is one below disabled 2131298627.
	 */
	public static final int sys_flashlight_disabled=2131298627;
	public static final int sys_flashlight_enabled=2131298626;
	public static final int sys_screen_overtime=2131298625;
	public static final int sys_mount_sdcard=2131298624;
	/**
	 * The tactility and large-capacity labels are 2131298623 and 2131298622. Their state pairs are
	 * declared further down as 2131298630/2131298631 and 2131298628/2131298629, each with enabled
	 * one lower.
	 */
	public static final int sys_tactility_reaction=2131298623;
	public static final int sys_large_capacity=2131298622;
	public static final int sys_tactityraction_disabled=2131298631;
	public static final int sys_tactityraction_enabled=2131298630;
	public static final int sys_largecapacity_disabled=2131298629;
	public static final int sys_largecapacity_enabled=2131298628;
	/**
	 * Storage, apps, input, sound and display fall by one from 2131298647 to 2131298643. They sit
	 * just above sys_settings_screen_safe at 2131298642, the top of the earlier settings block.
	 */
	public static final int sys_settings_storage=2131298647;
	public static final int sys_settings_apps=2131298646;
	public static final int sys_settings_input=2131298645;
	public static final int sys_settings_sound=2131298644;
	public static final int sys_settings_display=2131298643;
	/**
	 * The three section titles run 2131298651 to 2131298653. They are declared before more
	 * settings at 2131298650, while battery and USB debug take 2131298648 and 2131298649.
	 */
	public static final int sys_settings_network_title=2131298651;
	public static final int sys_settings_personal_title=2131298652;
	public static final int sys_settings_device_info_title=2131298653;
	public static final int sys_settings_more_settings=2131298650;
	public static final int sys_settings_battery=2131298648;
	public static final int sys_settings_usb_debug=2131298649;
	/**
	 * Two blocks of four each descend by one: root fetching down to machine name covers 2131298657
	 * to 2131298654, and error message down to screen resolution covers 2131298661 to 2131298658.
	 */
	public static final int sys_settings_root_fetching=2131298657;
	public static final int sys_settings_root_option=2131298656;
	public static final int sys_settings_firmware=2131298655;
	public static final int sys_settings_machine_name=2131298654;
	public static final int sys_settings_error_msg=2131298661;
	public static final int sys_settings_root_no=2131298660;
	public static final int sys_settings_root_yes=2131298659;
	public static final int sys_settings_screen_resolution=2131298658;
	
	/**
	 * The four download and loading tips rise from 2131299104 to 2131299107. They are declared
	 * before comment and comment detail, which hold the lower values 2131299099 and 2131299100.
	 */
	public static final int theme_download_fail_tip = 2131299104;
    public static final int theme_wait_for_downloading = 2131299105;
    public static final int theme_downloading_tip = 2131299106;
    public static final int theme_fetch_loading = 2131299107;
    public static final int theme_comment = 2131299099; 
    public static final int theme_comment_detail = 2131299100;
    /**
     * The two finish tips, at 2131299187 and 2131299188, are numerically far from the other
     * download names declared around them.
     */
    public static final int theme_download_apk_finish_tip = 2131299187;
    public static final int theme_download_apt_finish_tip = 2131299188;
    /**
     * theme_settings at 2131298499 and the local, online and manage names in the 2131298474 to
     * 2131298482 range use a lower block than the theme store names, which start at 2131298967.
     */
    public static final int theme_settings = 2131298499;
    public static final int theme_more = 2131298478;
    public static final int theme_download_more = 2131298477;
    /**
     * theme_menu_search at 2131299086 sits between theme_shop_v2_list_no_theme at 2131299085 and
     * the login username tip at 2131299087. The lucky and quit menu names take 2131299141 and
     * 2131299142.
     */
    public static final int theme_menu_search = 2131299086;
    public static final int theme_menu_lucky = 2131299141;
    public static final int theme_menu_quit = 2131299142;
    
    public static final int theme_default_name = 2131298480;
    public static final int theme_not_exsit = 2131299114;
    /**
     * These two entries, 2131298320 and 2131298321, fall numerically outside both the theme and
     * the system switch blocks.
     */
    public static final int taobao_double_eleven_title = 2131298320;
    public static final int taobao_double_eleven_message = 2131298321;
    public static final int theme_local_manage_title = 2131298474;
    public static final int theme_local_title = 2131298475;
    public static final int theme_manage_menu_add_theme = 2131298481;
    public static final int theme_manage_select_theme = 2131298482;
    public static final int theme_online_title = 2131298476;
    public static final int theme_online = 2131298479;
    public static final int theme_more_comment = 2131299102;
    /**
     * The named categories rise by one from 2131298969 to 2131298981. hottest at 2131298968 and
     * newest at 2131298967 are declared last but are the lowest values of the group.
     */
    public static final int theme_online_category_cartoon = 2131298969;
    public static final int theme_online_category_business = 2131298970;
    public static final int theme_online_category_paint = 2131298971;
    public static final int theme_online_category_beauty = 2131298972;
    public static final int theme_online_category_individuality = 2131298973;
    public static final int theme_online_category_pet = 2131298974;
    public static final int theme_online_category_nature = 2131298975;
    public static final int theme_online_category_romance = 2131298976;
    public static final int theme_online_category_architecture = 2131298977;
    public static final int theme_online_category_fashion = 2131298978;
    public static final int theme_online_category_cars = 2131298979;
    public static final int theme_online_category_sports = 2131298980;
    public static final int theme_online_category_festival = 2131298981;
    public static final int theme_online_category_hottest = 2131298968;
    public static final int theme_online_category_newest = 2131298967;
    /**
     * From theme_detail at 2131298982 to the search edit text hint at 2131299022, each following
     * line is one higher.
     */
    public static final int theme_detail = 2131298982;
    public static final int theme_detail_name = 2131298983;
    public static final int theme_detail_hot = 2131298984;
    public static final int theme_detail_recommend = 2131298985;
    public static final int theme_detail_classify = 2131298986;
    public static final int theme_detail_author_name = 2131298987;
    public static final int theme_detail_size = 2131298988;
    public static final int theme_detail_upload_time = 2131298989;
    public static final int theme_detail_keyword = 2131298990;
    public static final int theme_detail_description = 2131298991;
    public static final int theme_action_apply = 2131298992;
    public static final int theme_action_delete = 2131298993;
    public static final int theme_action_wait = 2131298994;
    public static final int theme_action_installing = 2131298995;
    public static final int theme_action_download = 2131298996;
    public static final int theme_action_downloading = 2131298997;
    public static final int theme_action_pause = 2131298998;
    public static final int theme_action_cancel = 2131298999;
    public static final int theme_action_notice_has_no_preivews = 2131299000;
    public static final int theme_action_notice_download_theme_filure = 2131299001;
    public static final int theme_action_notice_download_theme_cancel = 2131299002;
    public static final int theme_shop_v2_app_name = 2131299003;
    public static final int theme_shop_v2_offline = 2131299004;
    public static final int theme_shop_v2_2g_tip = 2131299005;
    public static final int theme_shop_v2_main_page = 2131299006;
    public static final int theme_shop_v2_ranking = 2131299007;
    public static final int theme_shop_v2_category = 2131299008;
    public static final int theme_shop_v2_search = 2131299009;
    public static final int theme_shop_v2_manage = 2131299010;
    public static final int theme_shop_v2_title_content = 2131299011;
    public static final int theme_shop_v2_title_local_theme_btn = 2131299012;
    public static final int theme_shop_v2_title_local_downmore_btn = 2131299013;
    public static final int theme_shop_v2_title_content_ranking = 2131299014;
    public static final int theme_shop_v2_title_content_category = 2131299015;
    public static final int theme_shop_v2_title_content_search = 2131299016;
    public static final int theme_shop_v2_title_content_manage = 2131299017;
    public static final int theme_shop_v2_catagory_author_theme = 2131299018;
    public static final int theme_shop_v2_catagory_ring_theme = 2131299019;
    public static final int theme_shop_v2_search_category_title = 2131299020;
    public static final int theme_shop_v2_search_hot_title = 2131299021;
    public static final int theme_shop_v2_search_edittext_hit = 2131299022;
    /**
     * The price entry resumes at 2131299024, and the run keeps rising by one through the ranking,
     * download-state and list names up to 2131299085.
     */
    public static final int theme_shop_v2_theme_price = 2131299024;
    public static final int theme_shop_v2_daily_theme_download = 2131299025;
    public static final int theme_shop_v2_daily_theme_download_now = 2131299026;
    public static final int theme_shop_v2_daily_theme_apply = 2131299027;
    public static final int theme_shop_v2_local_category = 2131299028;
    public static final int theme_shop_v2_manage_setting = 2131299029;
    public static final int theme_shop_v2_manage_downtasks = 2131299030;
    public static final int theme_shop_v2_manage_downtasks_finish = 2131299031;
    public static final int theme_shop_v2_manage_downtasks_orderlist = 2131299032;
    public static final int theme_shop_v2_manage_downtasks_downing_txt = 2131299033;
    public static final int theme_shop_v2_manage_downtasks_downtask_nums_txt = 2131299034;
    public static final int theme_shop_v2_manage_downtasks_downtask_nums_txt_unit = 2131299035;
    public static final int theme_shop_v2_manage_downtasks_theme_version_txt = 2131299036;
    public static final int theme_shop_v2_manage_downtasks_downtask_finish_nums_txt = 2131299037;
    public static final int theme_shop_v2_manage_downtasks_nodowntask_txt = 2131299038;
    public static final int theme_shop_v2_manage_downtasks_nodowntask_more_txt = 2131299039;
    public static final int theme_shop_v2_manage_setting_notify_title = 2131299040;
    public static final int theme_shop_v2_manage_setting_notify_desc = 2131299041;
    public static final int theme_shop_v2_manage_setting_auto_update_theme_title = 2131299042;
    public static final int theme_shop_v2_manage_setting_auto_update_theme_desc = 2131299043;
    public static final int theme_shop_v2_manage_setting_wifi_update_only_title = 2131299044;
    public static final int theme_shop_v2_manage_setting_wifi_update_only_desc = 2131299045;
    public static final int theme_shop_v2_theme_detail_down_nums_txt = 2131299046;
    public static final int theme_shop_v2_theme_detail_module_desc = 2131299047;
    public static final int theme_shop_v2_theme_detail_comment_edit_hit = 2131299048;
    public static final int theme_shop_v2_theme_detail_author_text = 2131299049;
    public static final int theme_shop_v2_theme_detail_author_size = 2131299050;
    public static final int theme_shop_v2_theme_detail_author_version = 2131299051;
    public static final int theme_shop_v2_theme_detail_author_downloads = 2131299052;
    public static final int theme_shop_v2_theme_detail_author_themeslist = 2131299053;
    public static final int theme_shop_v2_theme_detail_change_a_group = 2131299054;
    public static final int theme_shop_v2_theme_detail_downprocessing_txt = 2131299055;
    public static final int theme_shop_v2_theme_detail_installing_txt = 2131299056;
    public static final int theme_shop_v2_theme_detail_comment_publish_txt = 2131299057;
    public static final int theme_shop_v2_theme_detail_comment_publish_ok_txt = 2131299058;
    public static final int theme_shop_v2_theme_detail_comment_publish_cancle_txt = 2131299059;
    public static final int theme_shop_v2_buy_label = 2131299060;
    public static final int theme_shop_v2_catagory_total_label = 2131299061;
    public static final int theme_shop_v2_daily_date_label = 2131299062;
    public static final int theme_shop_v2_daily_date_nodata = 2131299063;
    public static final int theme_shop_v2_theme_download_pause = 2131299064;
    public static final int theme_shop_v2_manage_downtasks_down100 = 2131299065;
    public static final int theme_shop_v2_tip_back_exit = 2131299066;
    public static final int theme_shop_v2_daily_tab_guess = 2131299067;
    public static final int theme_shop_v2_daily_tab_daily = 2131299068;
    public static final int theme_shop_v2_daily_tab_new = 2131299069;
    public static final int theme_shop_v2_daily_tab_editor = 2131299070;
    public static final int theme_shop_v2_daily_tab_user = 2131299071;
    public static final int theme_shop_v2_ranking_tab_weekly_free = 2131299072;
    public static final int theme_shop_v2_ranking_tab_weekly_charge = 2131299073;
    public static final int theme_shop_v2_ranking_tab_month_free = 2131299074;
    public static final int theme_shop_v2_ranking_tab_month_charge = 2131299075;
    public static final int theme_shop_v2_ranking_tab_total_free = 2131299076;
    public static final int theme_shop_v2_ranking_tab_total_charge = 2131299077;
    public static final int theme_shop_v2_manage_downstate_downing = 2131299078;
    public static final int theme_shop_v2_manage_downstate_finish = 2131299079;
    public static final int theme_shop_v2_manage_downstate_fail = 2131299080;
    public static final int theme_shop_v2_manage_downstate_pause = 2131299081;
    public static final int theme_shop_v2_manage_downstate_delete = 2131299082;
    public static final int theme_shop_v2_manage_downstate_delete_theme = 2131299083;
    public static final int theme_shop_v2_manage_downstate_installapk_tips = 2131299084;
    public static final int theme_shop_v2_list_no_theme = 2131299085;
    /**
     * The login, collection, dig, comment, downloading and share tips rise by one from 2131299087
     * to 2131299098. The same-theme recommendation follows at 2131299101, after comment detail at
     * 2131299100.
     */
    public static final int theme_shop_login_username_tip = 2131299087;
    public static final int theme_shop_login_password_tip = 2131299088;
    public static final int theme_shop_collection_login_tip = 2131299089;
    public static final int theme_shop_collection_login_button_tip = 2131299090;
    public static final int theme_shop_collection_quit_button_tip = 2131299091;
    public static final int theme_shop_dig_tip = 2131299092;
    public static final int theme_shop_comment_detail_tip = 2131299093;
    public static final int theme_shop_theme_downloading = 2131299094;
    public static final int theme_shop_theme_downloadpause = 2131299095;
    public static final int theme_shop_theme_describe_tip = 2131299096;
    public static final int theme_shop_theme_share_tip = 2131299097;
    public static final int theme_shop_theme_share_detail = 2131299098;
    public static final int theme_shop_theme_same_recomment_tip = 2131299101;
    /**
     * Search no keyword is 2131299120 and search result is 2131299121. The free-text label just
     * before them is 2131299119, and the newest-theme category at 2131299117 is declared right
     * after them.
     */
    public static final int theme_shop_search_no_keyword = 2131299120;
    public static final int theme_search_result = 2131299121;
    public static final int text_for_free = 2131299119;
    public static final int theme_shop_catagory_newest_theme = 2131299117;
    /**
     * These values fall from 2131299171 to 2131299162 with one exception: theme_dig is declared
     * last but holds 2131299170.
     */
    public static final int theme_shop_comment_no = 2131299171;
    public static final int theme_shop_theme_content_no = 2131299169;
    public static final int theme_shop_publish_comment_success_tip = 2131299168;
    public static final int theme_shop_publish_comment_no_tip = 2131299167;
    public static final int theme_market_buy = 2131299166;
    public static final int theme_size = 2131299165;
    public static final int theme_shop_theme_apply = 2131299164;
    public static final int theme_shop_store_tip = 2131299163;
    public static final int theme_shop_collection_remove = 2131299162;
    public static final int theme_dig = 2131299170;
    public static final int theme_recommand_folder_name = 2131298513;
    /**
     * The unsuccessful-download text is 2131299103, one below theme_download_fail_tip at
     * 2131299104.
     */
    public static final int text_unsuccessfully_downloaded = 2131299103;
    public static final int theme_shop_theme_download_now = 2131299172;
    public static final int theme_shop_author_no_exsit = 2131299173;
    /**
     * The collection result tips rise from 2131299176 to 2131299180. The login failure tip is
     * 2131299161, and the user-not-exist through wait-tip names take 2131299182 to 2131299185.
     */
    public static final int theme_shop_collection_success = 2131299176;
    public static final int theme_shop_collection_failed = 2131299177;
    public static final int theme_shop_collection_exists = 2131299178;
    public static final int theme_shop_collection_remove_success_tip = 2131299179;
    public static final int theme_shop_collection_remove_fail_tip = 2131299180;
    public static final int theme_shop_login_faile_tip = 2131299161;
    public static final int theme_shop_login_user_not_exist = 2131299182;
    public static final int theme_shop_login_user_password_exist = 2131299183;
    public static final int theme_shop_collection_login_dialog_title = 2131299184;
    public static final int theme_shop_login_wait_tip = 2131299185;
    public static final int theme_shop_daily_recomment = 2131299140;
    /**
     * The platform login and order names rise from 2131299131 to 2131299138, and buy-not-support
     * follows at 2131299139. The daily recommendation at 2131299140 and logout success at
     * 2131299143 bracket the menu values 2131299141 and 2131299142.
     */
    public static final int theme_platform_login_success_tip = 2131299131;
    public static final int theme_platform_login_fail_tip = 2131299132;
    public static final int theme_platform_order_success = 2131299133;
    /**
     * The error_12 and error_14 names use the numbers 12 and 14 as part of the identifier only.
     * Their values are the ordinary sequential 2131299134 and 2131299135.
     */
    public static final int theme_platform_order_error_12 = 2131299134;
    public static final int theme_platform_order_error_14 = 2131299135;
    public static final int theme_platform_order_error_cancel = 2131299136;
    public static final int theme_platform_order_request_submited = 2131299137;
    public static final int theme_platform_order_info_error = 2131299138;
    public static final int theme_shop_buy_not_support = 2131299139;
    public static final int theme_platform_logout_success = 2131299143;
    /**
     * The download-task and order names continue upward from 2131299193 to 2131299197.
     */
    public static final int theme_shop_v2_manage_downtasks_noconsume_txt = 2131299193;
    public static final int theme_shop_v2_manage_downtasks_nologin_txt = 2131299194;
    public static final int theme_shop_v2_manage_downtasks_nologin_login_txt = 2131299195;
    public static final int theme_shop_v2_manage_order_title_txt = 2131299196;
    public static final int theme_shop_v2_manage_order_unit_txt = 2131299197;
    
    /**
     * Each line of this payment group is one higher than the last, from 2131299199 to 2131299217.
     */
    public static final int theme_shop_v2_maozhua_pay_titile = 2131299199;
    public static final int theme_shop_v2_maozhua_pay_username = 2131299200;
    public static final int theme_shop_v2_maozhua_pay_coinbalance = 2131299201;
    public static final int theme_shop_v2_maozhua_pay_coin_desc = 2131299202;
    public static final int theme_shop_v2_maozhua_pay_theme_name = 2131299203;
    public static final int theme_shop_v2_maozhua_pay_theme_price = 2131299204;
    public static final int theme_shop_v2_maozhua_pay_help_91dou = 2131299205;
    public static final int theme_shop_v2_maozhua_pay_help_tele_1 = 2131299206;
    public static final int theme_shop_v2_maozhua_pay_help_tele_2 = 2131299207;
    public static final int theme_shop_v2_maozhua_pay_help_tele_num = 2131299208;
    public static final int theme_shop_v2_maozhua_pay_btn_recharge = 2131299209;
    public static final int theme_shop_v2_maozhua_pay_btn_recharge_buy = 2131299210;
    public static final int theme_shop_v2_maozhua_pay_btn_buy = 2131299211;
    public static final int theme_shop_v2_maozhua_pay_getinfo_error = 2131299212;
    public static final int theme_shop_v2_maozhua_buytip = 2131299213;
    public static final int theme_shop_v2_maozhua_buy_error_1 = 2131299214;
    public static final int theme_shop_v2_maozhua_buy_error_2 = 2131299215;
    public static final int theme_shop_v2_maozhua_buy_error_3 = 2131299216;
    public static final int theme_shop_v2_maozhua_buy_error = 2131299217;
    /**
     * The theme-app, cache-clear and share names carry the sequence on from 2131299218 up to
     * 2131299235, the largest value in the class.
     */
    public static final int theme_shop_v2_themeapp_view_title = 2131299218;
    public static final int theme_shop_v2_themeapp_btn_up_title = 2131299219;
    public static final int theme_shop_v2_themeapp_down_view_title = 2131299220;
    public static final int theme_shop_v2_themeapp_down_view_alert_desc = 2131299221;
    public static final int theme_shop_v2_manage_setting_themeapp_down_title = 2131299222;
    public static final int theme_shop_v2_manage_setting_themeapp_down_desc = 2131299223;
    public static final int theme_shop_v2_manage_setting_cacheclear_title = 2131299224;
    public static final int theme_shop_v2_manage_setting_cacheclear_desc = 2131299225;
    public static final int theme_shop_v2_manage_setting_cacheclear_doing = 2131299226;
    public static final int theme_shop_v2_manage_setting_cacheclear_succ = 2131299227;
    
    public static final int theme_shop_v2_share_wx_title = 2131299228;
    public static final int theme_shop_v2_share_wx_dialog_item1 = 2131299229;
    public static final int theme_shop_v2_share_wx_dialog_item2 = 2131299230;
    public static final int theme_shop_v2_share_wx_sharetitle = 2131299231;
    public static final int theme_shop_v2_wx_share_txt = 2131299232;
    public static final int theme_shop_v2_onekey_share_txt = 2131299233;
    public static final int theme_shop_v2_theme_share_txt = 2131299234;
    public static final int theme_shop_v2_wx_noinstall_txt = 2131299235;

    // wallpaper webPage page
    public static final int theme_wallpaper_search_back = 2131297192;
	/**
	 * The wallpaper tabs rise from 2131297193 to 2131297196. The refresh button, 2131297198, is
	 * declared before the network problem text, 2131297197.
	 */
	public static final int theme_wallpaper_tab_new = 2131297193;
    public static final int theme_wallpaper_tab_hot = 2131297194;
    public static final int theme_wallpaper_tab_category = 2131297195;
    public static final int theme_wallpaper_tab_local = 2131297196;
    public static final int theme_wallpaper_net_refresh_btn = 2131297198;
    public static final int theme_wallpaper_txt_network_problem = 2131297197;
    
    // wallpaper local
    public static final int theme_wallpaper_other_select_title = 2131297199;
    
    //onekey wallpaper
    public static final int theme_wallpaper_onekey_title = 2131297200;
    public static final int theme_wallpaper_onekey_no_data_text = 2131297201;
    
    /**
     * The three local function names continue from the onekey empty text at 2131297201 with
     * 2131297202 to 2131297204.
     */
    public static final int theme_wallpaper_local_live_func = 2131297202;
    public static final int theme_wallpaper_local_onekey_func = 2131297203;
    public static final int theme_wallpaper_local_other_func = 2131297204;
    
    /**
     * This constant is named like the payment group but holds 2131296508, far below that group's
     * 2131299199 to 2131299217 range.
     */
    public static final int theme_shop_v2_maozhua_buy_later_hit = 2131296508;
    
    /**
     * tab1_apply_theme at 2131299128 lies near the platform names, while tab1_select_file is
     * 2131298152.
     */
    public static final int tab1_apply_theme = 2131299128;
    /**
     * 2131296287 is the smallest value declared in this class. Because it is a compile-time
     * constant, it can serve as a switch case label or annotation value in code that reads it.
     */
    public static final int thenme_ask_action = 2131296287;
}
