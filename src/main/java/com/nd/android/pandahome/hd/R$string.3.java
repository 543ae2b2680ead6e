/*
 * Maps string resource names to fixed int IDs through public static final int fields on a final
 * class, so it has no instances, no mutable state and no call order. Each field given a value is a
 * compile-time constant, so javac copies the number into every class that reads it; changing a
 * value here without rebuilding those readers leaves them holding the old number. Related names
 * usually share a run of consecutive IDs, but within a run the fields are seldom in numeric order,
 * so neighbouring lines do not imply neighbouring values.
 */
package com.nd.android.pandahome.hd;

/**
 * String resource IDs for the personal center, popups, privacy zone, recommendations,
 * readme, safety, scenes, search box and settings screens.
 */
public final class R$string {
		/**
		 * The plain welcome entry and its _login variant hold adjacent values, 2131298378 and
		 * 2131298379, with the plain form the lower.
		 */
		public static final int personal_center_welcome=2131298378;
		public static final int personal_center_welcome_login=2131298379;
		/**
		 * personal_compaign holds 2131298389, one below the first maozhua setting at 2131298390,
		 * while its webview entries sit apart at 2131298439 to 2131298443.
		 */
		public static final int personal_compaign=2131298389;
		public static final int personal_compaign_webview_alert_bind=2131298439;
		public static final int personal_compaign_webview_begin_download_valid=2131298440;
		public static final int personal_compaign_webview_download_valid_success=2131298442;
		/**
		 * The failure message is declared after the success one yet has the lower ID, 2131298441
		 * against 2131298442; the five webview entries fill 2131298439 through 2131298443 with no
		 * gap.
		 */
		public static final int personal_compaign_webview_download_valid_failure=2131298441;
		public static final int personal_compaign_webview_download_request_loading=2131298443;
		/**
		 * The six download-manager titles cover 2131298426 through 2131298431, by value title,
		 * soft, theme, font, ring, wallpaper, though they are declared as theme, soft, title,
		 * wallpaper, ring, font.
		 */
		public static final int personal_downloadmanager_theme_tab_title=2131298428;
		public static final int personal_downloadmanager_soft_tab_title=2131298427;
		public static final int personal_downloadmanager_title=2131298426;
		public static final int personal_downloadmanager_wallpaper_tab_title=2131298431;
		public static final int personal_downloadmanager_ring_tab_title=2131298430;
		public static final int personal_downloadmanager_font_tab_title=2131298429;
		/**
		 * These lucky fields count down from 2131298421 to 2131298405, one per line, except that
		 * load_circle_info (2131298407) comes before start_circle_info (2131298408); with the four
		 * declared further down, the lucky group spans 21 consecutive IDs.
		 */
		public static final int personal_lucky_commit_err=2131298421;
		public static final int personal_lucky_commit_suc=2131298420;
		public static final int personal_lucky_commit_phonenum=2131298419;
		public static final int personal_lucky_confirm_back_text=2131298418;
		public static final int personal_lucky_confirm_phonenum=2131298417;
		public static final int personal_lucky_special_num_hit=2131298416;
		public static final int personal_lucky_get_result_err=2131298415;
		public static final int personal_lucky_not_login_hit=2131298414;
		public static final int personal_lucky_jijin_hit=2131298413;
		public static final int personal_lucky_maozhua_hit=2131298412;
		public static final int personal_lucky_user_hit=2131298411;
		public static final int personal_lucky_load_circle_fail=2131298410;
		public static final int personal_lucky_net_not_available=2131298409;
		public static final int personal_lucky_load_circle_info=2131298407;
		public static final int personal_lucky_start_circle_info=2131298408;
		public static final int personal_lucky_info=2131298406;
		public static final int personal_lucky_title=2131298405;
		public static final int personal_mine=2131298376;
		/**
		 * The jijin entries take 2131298396 to 2131298399, the title one below the detail even
		 * though the detail is declared first.
		 */
		public static final int personal_setting_jijin_detail=2131298397;
		public static final int personal_setting_jijin_title=2131298396;
		public static final int personal_setting_jijin_detail_content=2131298398;
		public static final int personal_setting_jijin_mall=2131298399;
		/**
		 * The six maozhua entries occupy 2131298390 to 2131298395 in reverse of declaration, and
		 * with the jijin and userinfo entries every value from 2131298390 through 2131298404
		 * belongs to a personal_setting_ name.
		 */
		public static final int personal_setting_maozhua_purchase_record_nothing=2131298395;
		public static final int personal_setting_maozhua_purchase_record_item=2131298394;
		public static final int personal_setting_maozhua_purchase_record=2131298393;
		public static final int personal_setting_maozhua_recharge_record=2131298392;
		public static final int personal_setting_maozhua_recharge=2131298391;
		public static final int personal_setting_maozhua_title=2131298390;
		/**
		 * These close the lucky run: read_user_info 2131298422, score 2131298423, gift 2131298424
		 * and rule 2131298425, declared in a different order.
		 */
		public static final int personal_lucky_gift_title=2131298424;
		public static final int personal_lucky_rule_title=2131298425;
		public static final int personal_lucky_score_title=2131298423;
		public static final int personal_lucky_read_user_info=2131298422;
		/**
		 * The userinfo entries count down from logout at 2131298404 to the title at 2131298400, so
		 * the title again has the lowest value of its group.
		 */
		public static final int personal_setting_userinfo_logout=2131298404;
		public static final int personal_setting_userinfo_right_set=2131298403;
		public static final int personal_setting_userinfo_mgr=2131298402;
		public static final int personal_setting_userinfo_common=2131298401;
		public static final int personal_setting_userinfo_title=2131298400;
		public static final int pseronal_assist_call_many_num=2131298349;
		/**
		 * phone, ringer and screen_timeout hold 2131296766, 2131296771 and 2131296770, far below
		 * the personal_ IDs around them, so position in the file says nothing about the value
		 * range.
		 */
		public static final int phone=2131296766;
		/**
		 * These two sit just above the scene run that ends at 2131298804, with process one below
		 * the application name.
		 */
		public static final int phone_application_name=2131298807;
		public static final int process=2131298806;
		public static final int pick_wallpaper=2131298812;
		/**
		 * The nine popup_ IDs fill 2131298073 through 2131298081 and directly follow
		 * readme_multimove_tip2 at 2131298072, so 2131298065 to 2131298081 is one unbroken run
		 * shared by two prefixes.
		 */
		public static final int popup_backup=2131298076;
		public static final int popup_delete=2131298079;
		public static final int popup_detail=2131298075;
		public static final int popup_edit=2131298077;
		public static final int popup_rename=2131298074;
		public static final int popup_rename_dialog_title=2131298081;
		public static final int popup_replace=2131298073;
		public static final int popup_resize=2131298078;
		public static final int popup_uninstall=2131298080;
		/**
		 * Numerically this hint belongs with the privatezone password and drawing entries from
		 * 2131297634 to 2131297648, not with the privacy_ guide hints beside it.
		 */
		public static final int privacy_pwd_hint1=2131297637;
		/**
		 * The zone guide hints take 2131297434 to 2131297436 and the guest-mode hints 2131297437
		 * to 2131297440, each group declared from highest to lowest, so together they form one run
		 * of seven.
		 */
		public static final int privacy_zone_guide_hint3=2131297436;
		public static final int privacy_zone_guide_hint2=2131297435;
		public static final int privacy_zone_guide_hint1=2131297434;
		public static final int privacy_guest_mode_guide_hint4=2131297440;
		public static final int privacy_guest_mode_guide_hint3=2131297439;
		public static final int privacy_guest_mode_guide_hint2=2131297438;
		public static final int privacy_guest_mode_guide_hint1=2131297437;
		/**
		 * The password hint (2131297449) is one below the edit-success message (2131297450) though
		 * declared after it.
		 */
		public static final int privacy_password_edit_success=2131297450;
		public static final int privacy_password_hint=2131297449;
		/**
		 * product_name (2131296519) and provider_process (2131296285) are among the lowest values
		 * here.
		 */
		public static final int product_name=2131296519;
		/**
		 * The base entry is 2131297414 and the next starts at 2131297416; no field here holds
		 * 2131297415, and notify_title through text_hint then run without gaps to 2131297423.
		 */
		public static final int privatezone=2131297414;
		public static final int privatezone_notify_title=2131297416;
		public static final int privatezone_notify_msg=2131297417;
		public static final int privatezone_confirm=2131297418;
		public static final int privatezone_reset=2131297419;
		public static final int privatezone_continue=2131297420;
		public static final int privatezone_cancel=2131297421;
		public static final int privatezone_unlock=2131297422;
		public static final int privatezone_text_hint=2131297423;
		public static final int provider_process=2131296285;
		/**
		 * The import hint and four tips entries take 2131297609 to 2131297613, just below the day
		 * names starting at 2131297614.
		 */
		public static final int privatezone_import_hinting=2131297609;
		public static final int privatezone_tips_title=2131297610;
		public static final int privatezone_tips_content=2131297611;
		public static final int privatezone_tips_btn_comfirm=2131297612;
		public static final int privatezone_tips_btn_cancel=2131297613;
		/**
		 * These seven day-name fields hold the consecutive IDs 2131297614 to 2131297620, but the
		 * field with 2131297619 is declared after the one with 2131297620, so file order is not
		 * ascending here.
		 */
		public static final int privatezone_monday=2131297614;
		public static final int privatezone_tuesday=2131297615;
		public static final int privatezone_wendesday=2131297616;
		public static final int privatezone_thursday=2131297617;
		public static final int privatezone_february=2131297618;
		public static final int privatezone_weekday=2131297620;
		public static final int privatezone_saturday=2131297619;
		public static final int privatezone_mi_show_tip=2131297621;
		/**
		 * The numbered titles map suffix n to 2131297625 + n, so _4 is 2131297629; the input and
		 * select entries sit between the base title at 2131297622 and _1 at 2131297626.
		 */
		public static final int privatezone_pretend_title=2131297622;
		public static final int privatezone_pretend_input_error=2131297623;
		public static final int privatezone_pretend_input_title=2131297624;
		public static final int privatezone_pretend_select_title=2131297625;
		public static final int privatezone_pretend_title_1=2131297626;
		public static final int privatezone_pretend_title_2=2131297627;
		public static final int privatezone_pretend_title_3=2131297628;
		public static final int privatezone_pretend_title_4=2131297629;
		public static final int privatezone_pretend_title_5=2131297630;
		public static final int privatezone_pretend_title_6=2131297631;
		public static final int privatezone_pretend_title_7=2131297632;
		/**
		 * The restart hint is 2131297633, while the three restart choices sit later at 2131297646
		 * to 2131297648, restart_now being the lowest though declared last.
		 */
		public static final int privatezone_pretend_restart_hint=2131297633;
		public static final int privatezone_pretend_restart_later=2131297647;
		public static final int privatezone_pretend_restart_later_tip=2131297648;
		public static final int privatezone_pretend_restart_now=2131297646;
		/**
		 * The password types count down in declaration, 2131297636, 2131297635, 2131297634,
		 * directly after the restart hint.
		 */
		public static final int privatezone_privacy_pwd_type_graph=2131297636;
		public static final int privatezone_privacy_pwd_type_number=2131297635;
		public static final int privatezone_privacy_pwd_type_select=2131297634;
		/**
		 * The drawing steps map suffix n to 2131297639 + n, so draw_3 is 2131297642, and the two
		 * error tips just below take 2131297638 and 2131297639.
		 */
		public static final int privatezone_encrypt_draw_1=2131297640;
		public static final int privatezone_encrypt_draw_2=2131297641;
		public static final int privatezone_encrypt_draw_3=2131297642;
		public static final int privatezone_encrypt_draw_4=2131297643;
		public static final int privatezone_encrypt_draw_error_tip=2131297638;
		public static final int privatezone_encrypt_draw_error_tip1=2131297639;
		/**
		 * reset_success (2131297645) sits between the confirm tip (2131297644) and restart_now
		 * (2131297646), completing the run from 2131297634.
		 */
		public static final int privatezone_encrypt_reset_success=2131297645;
		public static final int privatezone_encrypt_set_password_confirm_tip=2131297644;

		/**
		 * These seventeen recommend_ fields take the consecutive values 2131298284 to 2131298300
		 * in mixed order: the first declared holds 2131298296, the last holds the lowest, and the
		 * highest is declared fourth.
		 */
		public static final int recommend_bddt=2131298296;
		public static final int recommend_bfyy=2131298295;
		public static final int recommend_baiduvideo=2131298299;
		public static final int recommend_baidusearch=2131298300;
		public static final int recommend_yx=2131298297;
		public static final int recommend_kwyy=2131298298;
		public static final int recommend_kgyy=2131298293;
		public static final int recommend_opllq=2131298294;
		public static final int recommend_ucllq=2131298292;
		public static final int recommend_qqmtt=2131298287;
		public static final int recommend_hiapk=2131298286;
		public static final int recommend_today=2131298288;
		public static final int recommend_gfan=2131298285;
		public static final int recommend_ldsjjl=2131298289;
		public static final int recommend_jsqlds=2131298290;
		public static final int recommend_fhxw=2131298291;
		public static final int recommend_pandaspace=2131298284;
		/**
		 * The two ready_to_ fields are far apart, 2131296392 and 2131298471, despite the shared
		 * prefix.
		 */
		public static final int ready_to_install_91launcher=2131296392;
		public static final int ready_to_active_91launcher=2131298471;
		/**
		 * The install-tip title and summary are 2131298316 and 2131298317, apart from the
		 * recommend run above.
		 */
		public static final int recommend_install_tip_title=2131298316;
		public static final int recommend_install_tip_summary=2131298317;
		/**
		 * quick_clean_released (2131298666) is unrelated by value to the quick_search pair at
		 * 2131298271 and 2131298272.
		 */
		public static final int quick_clean_released=2131298666;
		public static final int quick_search_input_hint=2131298271;
		public static final int quick_search_readme=2131298272;
		public static final int read_sim_fail=2131297510;
		/**
		 * The readme theme entries fill 2131298432 to 2131298438 by value as theme title, default
		 * and new subtitles, apply, previous, next and update tag.
		 */
		public static final int readme_apply_theme=2131298435;
		public static final int readme_default_theme_subtitle=2131298433;
		public static final int readme_drawer_down=2131298070;
		public static final int readme_drawer_up=2131298069;
		/**
		 * readme_hello through readme_multimove_tip2 take 2131298065 to 2131298072 as hello, ok,
		 * menu top, menu bottom, drawer up, drawer down, tip1, tip2.
		 */
		public static final int readme_hello=2131298065;
		public static final int readme_launcher_update_tag=2131298438;
		public static final int readme_menu_bottom=2131298068;
		public static final int readme_menu_top=2131298067;
		public static final int readme_multimove_tip1=2131298071;
		public static final int readme_multimove_tip2=2131298072;
		public static final int readme_new_theme_subtitle=2131298434;
		public static final int readme_ok=2131298066;
		/**
		 * Each readme_static title is one below its summary, e.g. quickmenu 2131298444 and
		 * 2131298445, and the pairs plus nextstep (2131298454) fill 2131298444 through 2131298462
		 * without a gap.
		 */
		public static final int readme_static_baidu_search_summary=2131298460;
		public static final int readme_static_baidu_search_title=2131298459;
		public static final int readme_static_bmmenu_summary=2131298447;
		public static final int readme_static_bmmenu_title=2131298446;
		public static final int readme_static_drawer_multi_choose_summary=2131298453;
		public static final int readme_static_drawer_multi_choose_title=2131298452;
		public static final int readme_static_drawer_summary=2131298449;
		public static final int readme_static_drawer_title=2131298448;
		public static final int readme_static_folder_summary=2131298451;
		public static final int readme_static_folder_title=2131298450;
		public static final int readme_static_hd_desktop_summary=2131298462;
		public static final int readme_static_hd_desktop_title=2131298461;
		public static final int readme_static_nextstep=2131298454;
		public static final int readme_static_quickmenu_summary=2131298445;
		public static final int readme_static_quickmenu_title=2131298444;
		/**
		 * The scene pair keeps the title-below-summary rule at 2131298466 and 2131298467, apart
		 * from the run that ends at 2131298462.
		 */
		public static final int readme_static_scene_summary=2131298467;
		public static final int readme_static_scene_title=2131298466;
		public static final int readme_static_workspace_banner_summary=2131298456;
		public static final int readme_static_workspace_banner_title=2131298455;
		public static final int readme_static_workspace_pattern_summary=2131298458;
		public static final int readme_static_workspace_pattern_title=2131298457;
		public static final int readme_switch_next=2131298437;
		public static final int readme_switch_previous=2131298436;
		public static final int readme_theme_title=2131298432;
		/**
		 * rename_action is the highest rename_ value, 2131298816, one above the folder title.
		 */
		public static final int rename_action=2131298816;
		public static final int rename_folder_label=2131298814;
		public static final int rename_folder_title=2131298815;
		public static final int ringer=2131296771;

		public static final int save_mode_suc=2131296823;
		public static final int screen_timeout=2131296770;
		/**
		 * Rows and cols are consecutive, 2131297999 and 2131298000, rows the lower.
		 */
		public static final int setting_rows=2131297999;
		public static final int setting_cols=2131298000;
		/**
		 * Plain setting (2131298037) sits near the assist and gesture entries at 2131298042 and
		 * 2131298043, not near the other advanced values around 2131297900.
		 */
		public static final int setting=2131298037;
		/**
		 * The about entries run from 2131297963 to 2131297973, each summary one above its item;
		 * bug_feedback_title stands apart at 2131298003.
		 */
		public static final int settings_about=2131297963;
		public static final int settings_about_app_share=2131297965;
		public static final int settings_about_app_share_summary=2131297966;
		public static final int settings_about_bug_feedback_title=2131298003;
		public static final int settings_about_copyright=2131297972;
		public static final int settings_about_copyright_summary=2131297973;
		public static final int settings_about_feedback=2131297969;
		public static final int settings_about_feedback_summary=2131297970;
		public static final int settings_about_feedback_title=2131297971;
		public static final int settings_about_no_market_title;
		public static final int settings_about_support=2131297967;
		public static final int settings_about_support_summary=2131297968;
		public static final int settings_about_version_upgrade=2131297964;
		public static final int settings_advanced=2131297896;
		public static final int settings_advanced_assist=2131298042;
		/**
		 * The categories are mms 2131297899, contacts 2131297900 and browser 2131297901; no field
		 * here holds 2131297898 or 2131297902, so the advanced IDs are not one unbroken run.
		 */
		public static final int settings_advanced_browser_category=2131297901;
		public static final int settings_advanced_contacts_category=2131297900;
		public static final int settings_advanced_default_app=2131297897;
		public static final int settings_advanced_default_app_dialog_title=2131297905;
		public static final int settings_advanced_default_clear_message=2131297903;
		public static final int settings_advanced_default_clear_successfully=2131297904;
		public static final int settings_advanced_gesture_control=2131298043;
		public static final int settings_advanced_mms_category=2131297899;
		/**
		 * The move_home entries are sparse, from 2131297908 up to begin_move at 2131297934, so
		 * stepping by one from move_home does not reach the next entry.
		 */
		public static final int settings_advanced_move_begin_move=2131297934;
		public static final int settings_advanced_move_home=2131297908;
		public static final int settings_advanced_move_home_available=2131297911;
		public static final int settings_advanced_move_home_backup_tip=2131297929;
		public static final int settings_advanced_move_home_dialog_title=2131297910;
		public static final int settings_advanced_move_home_gen_preview=2131297927;
		public static final int settings_advanced_move_home_importing=2131297913;
		public static final int settings_advanced_move_home_importing_ask=2131297917;
		public static final int settings_advanced_move_home_importing_ask_backup=2131297918;
		public static final int select_third_icons=2131298155;
		/**
		 * Apart from the mask and effect support entries, the scene_ fields hold every value from
		 * 2131298764 to 2131298804, 41 in all, in largely descending and regrouped order.
		 */
		public static final int scene_processing=2131298794;
		public static final int scene_this_scene=2131298793;
		public static final int scene_make_sure_to_download_this_scene=2131298790;
		public static final int scene_make_sure_to_download=2131298791;
		public static final int scene_make_sure_to_delete=2131298792;
		/**
		 * Java accepts modifiers in any order, so these four constants behave exactly like their
		 * public static final neighbours.
		 */
		public final static int scene_external_storage_no_found_for_download=2131298798;
		public final static int scene_external_storage_no_found_for_apply=2131298797;
		public final static int scene_apt_file_invalid=2131298795;
		public final static int scene_download_and_install_failure=2131298796;
		/**
		 * The mask and effect support entries are 2131296390 and 2131296389, in the low range
		 * beside the ready_to_install value 2131296392.
		 */
		public static final int scene_mask_support=2131296390;
		public static final int scene_effect_support=2131296389;
		public static final int scene_import_scene_now=2131298787;
		public static final int scene_apply_scene_now=2131298785;
		public static final int scene_please_wait=2131298788;
		public static final int scene_make_sure_to_apply=2131298789;
		public static final int scene_delete_scene_now=2131298786;
		public static final int scene_download_task_remain=2131298804;
		public static final int scene_do_you_want_to_switch_to_default_scene=2131298803;
		public static final int scene_exit_scene_msg=2131298802;
		public static final int scene_exit_scene=2131298800;
		public static final int scene_cant_delete_scene_while_using=2131298801;
		public static final int scene_external_storage_no_found_for_delete=2131298799;
		public static final int scene_add_local_scene=2131298781;
		public static final int scene_default_scene=2131298784;
		public static final int scene_loading=2131298783;
		public static final int scene_select_scene=2131298782;
		public static final int scene_network_not_available=2131298780;
		public static final int scene_default_progress=2131298779;
		/**
		 * The thirteen shop entries take 2131298766 to 2131298778, by value app name, banner,
		 * local, online, download scene, download, process, installing, pause, setting, apply,
		 * describe, more.
		 */
		public static final int scene_shop_app_name=2131298766;
		public static final int scene_shop_top_banner=2131298767;
		public static final int scene_shop_local_scenes=2131298768;
		public static final int scene_shop_online_scenes=2131298769;
		public static final int scene_shop_process=2131298772;
		public static final int scene_shop_download_scene=2131298770;
		public static final int scene_shop_download=2131298771;
		public static final int scene_shop_installing=2131298773;
		public static final int scene_shop_more=2131298778;
		public static final int scene_shop_describe=2131298777;
		public static final int scene_shop_apply=2131298776;
		public static final int scene_shop_setting=2131298775;
		public static final int scene_shop_pause=2131298774;
		/**
		 * These two open the scene run at 2131298764 and 2131298765, just below the shop entries,
		 * though declared last.
		 */
		public static final int scene=2131298764;
		public static final int scene_please_select_your_scene=2131298765;
		/**
		 * Except the three input hints declared together at 2131298555 to 2131298557, the
		 * searchbox_ fields fill 2131297740 to 2131297781 without gaps, 42 in all.
		 */
		public static final int searchbox_download=2131297758;
		public static final int searchbox_waiting=2131297760;
		public static final int searchbox_downloading=2131297759;
		public static final int searchbox_version=2131297761;
		public static final int searchbox_size=2131297762;
		/**
		 * Download status values step through download 2131297758, downloading 759, waiting 760,
		 * pause 763, pause with progress 764, continue 765, cancel 766, canceled 767, install 768.
		 */
		public static final int searchbox_pause_with_progress=2131297764;
		public static final int searchbox_pause=2131297763;
		public static final int searchbox_continue_with_progress=2131297765;
		public static final int searchbox_canceled=2131297767;
		public static final int searchbox_cancel=2131297766;
		public static final int searchbox_install=2131297768;
		public static final int searchbox_clear_history=2131297769;
		public static final int searchbox_history_type_all=2131297770;
		public static final int searchbox_history_type_internet=2131297771;
		public static final int searchbox_history_type_app=2131297772;
		public static final int searchbox_history_type_contact=2131297773;
		public static final int searchbox_loading=2131297774;
		public static final int searchbox_download_fail=2131297775;
		public static final int searchbox_download_completed=2131297776;
		public static final int searchbox_network_not_available=2131297777;
		public static final int searchbox_speech_reco_not_available=2131297778;
		public static final int searchbox_positioning_faild=2131297779;
		public static final int searchbox_send_sms_faild=2131297780;
		public static final int searchbox_send_tel_faild=2131297781;
		/**
		 * These three are declared as 2131298556, 2131298555, 2131298557, so the middle value
		 * comes first.
		 */
		public static final int searchbox_taobao_input_hint=2131298556;
		public static final int searchbox_google_input_hint=2131298555;
		public static final int searchbox_easou_input_hint=2131298557;
		/**
		 * The sd_clean entries are info 2131298922, ok button 2131298923 and complete 2131298924,
		 * declared in another order.
		 */
		public static final int sd_clean_ok_btn_text=2131298923;
		public static final int sd_clean_complete_text=2131298924;
		public static final int sd_clean_info_text=2131298922;
		/**
		 * This is the highest ID in the file, and sdk_app_name, 2131296256, just below it is the
		 * lowest.
		 */
		public static final int sdcard_unfound_msg=2131299108;
		public static final int sdk_app_name=2131296256;
		/**
		 * The titles run from hotword at 2131297744 to detail info at 2131297752, history being
		 * one above hotword though declared first.
		 */
		public static final int searchbox_title_history=2131297745;
		public static final int searchbox_title_hotword=2131297744;
		public static final int searchbox_title_local=2131297746;
		public static final int searchbox_title_remote=2131297747;
		public static final int searchbox_title_appstore=2131297748;
		public static final int searchbox_title_navigation=2131297749;
		public static final int searchbox_title_voice=2131297750;
		public static final int searchbox_title_voice_result=2131297751;
		public static final int searchbox_title_detail_info=2131297752;
		public static final int searchbox_subtitle_result_stat=2131297753;
		public static final int searchbox_subtitle_no_result=2131297754;
		public static final int searchbox_subtitle_result_info=2131297755;
		public static final int searchbox_refresh=2131297756;
		public static final int searchbox_retry=2131297757;
		public static final int searchbox_input_hint=2131297741;
		public static final int searchbox_search_for=2131297742;
		public static final int searchbox_search_in_appstore=2131297743;
		public static final int searchbox_baidu_input_hint=2131297740;
		public static final int second_step=2131297141;
		/**
		 * Apart from the four firewall entries, the safe_ fields fill every value from 2131297345
		 * to 2131297412, 68 in all, in an order unrelated to declaration.
		 */
		public static final int safe_clean_btn_text=2131297404;
		public static final int safe_detail_btn_text=2131297403;
		public static final int safe_notify_no_info=2131297401;
		public static final int safe_notify_tip=2131297400;
		public static final int safe_boot_no_data_text=2131297390;
		public static final int safe_notify_no_data_text=2131297391;
		public static final int safe_remove_trust_btn_text=2131297393;
		/**
		 * The descriptions are danger 2131297349, doubt 2131297350 and boot 2131297351, directly
		 * after the four tab titles at 2131297345 to 2131297348.
		 */
		public static final int safe_boot_app_title_desc=2131297351;
		public static final int safe_danger_app_title_desc=2131297349;
		public static final int safe_doubt_app_title_desc=2131297350;
		public static final int safe_trust_tab_text=2131297394;
		/**
		 * Root hint entries take 2131297395 to 2131297399, each numbered title one below its
		 * description, e.g. no1 title 2131297396 and desc 2131297397.
		 */
		public static final int safe_boot_root_hit_title=2131297395;
		public static final int safe_boot_root_hit_no1_title=2131297396;
		public static final int safe_boot_root_hit_no1_desc=2131297397;
		public static final int safe_main_view_title=2131297345;
		public static final int safe_ser_num_text=2131297366;
		public static final int safe_pername=2131297352;
		public static final int safe_perlist_desc=2131297355;
		public static final int safe_net_clear_alter_desc=2131297364;
		public static final int safe_net_clear_alter_title=2131297363;
		public static final int safe_add_trust_btn_text=2131297392;
		public static final int safe_boot_root_hit_no2_desc=2131297399;
		public static final int safe_boot_root_hit_no2_title=2131297398;
		public static final int safe_cpu_run_time=2131297359;
		public static final int safe_danger_actioning=2131297374;
		public static final int safe_danger_allow=2131297369;
		public static final int safe_danger_app_detail=2131297380;
		public static final int safe_danger_app_mem=2131297376;
		public static final int safe_danger_app_name=2131297375;
		public static final int safe_danger_app_size=2131297384;
		public static final int safe_danger_app_tab_title=2131297346;
		public static final int safe_danger_bjdfgx=2131297387;
		public static final int safe_danger_change_fail=2131297373;
		public static final int safe_danger_change_suc=2131297372;
		public static final int safe_danger_doing=2131297371;
		public static final int safe_danger_forbid=2131297370;
		public static final int safe_danger_install_time=2131297381;
		public static final int safe_danger_no_data_text=2131297388;
		public static final int safe_danger_no_run=2131297377;
		public static final int safe_danger_noroot_action=2131297368;
		/**
		 * At 2131297412 this is the highest safe_ value, well above noroot_action at 2131297368.
		 */
		public static final int safe_danger_noroot_action_title=2131297412;
		public static final int safe_danger_noroot_tip=2131297367;
		public static final int safe_danger_power_use=2131297383;
		/**
		 * size_kb (2131297386) is one above size_mb (2131297385) while being declared first.
		 */
		public static final int safe_danger_size_kb=2131297386;
		public static final int safe_danger_size_mb=2131297385;
		public static final int safe_danger_uninstall=2131297379;
		public static final int safe_danger_unknown=2131297378;
		public static final int safe_danger_use_time=2131297382;
		public static final int safe_doubt_app_tab_title=2131297347;
		public static final int safe_doubt_no_data_text=2131297389;
		public static final int safe_filter_permiss_read_contacts=2131297354;
		public static final int safe_filter_permiss_read_sms=2131297353;
		/**
		 * Network clearing uses 2131297360 for the action, 361 loading, 362 success, 363 and 364
		 * alert title and text, 365 ok.
		 */
		public static final int safe_net_clear=2131297360;
		public static final int safe_net_clear_alter_btn_ok=2131297365;
		public static final int safe_net_clear_loading=2131297361;
		public static final int safe_net_clear_success=2131297362;
		public static final int safe_net_receive_text=2131297357;
		public static final int safe_net_send_text=2131297356;
		public static final int safe_notify_boot_optimise_tip=2131297411;
		public static final int safe_notify_boot_time_tip=2131297410;
		public static final int safe_notify_check_check=2131297405;
		public static final int safe_notify_check_noroot=2131297406;
		public static final int safe_notify_close_app_net=2131297407;
		/**
		 * The firewall entries are 2131297231 to 2131297234, outside the safe_ run that starts at
		 * 2131297345.
		 */
		public static final int safe_notify_firewall_forbid_nodata=2131297234;
		public static final int safe_notify_firewall_item_nettraffic_desc=2131297233;
		public static final int safe_notify_firewall_list_title=2131297232;
		public static final int safe_notify_firewall_title=2131297231;
		public static final int safe_notify_noroot_hit1=2131297409;
		public static final int safe_notify_open_app_net=2131297408;
		public static final int safe_power_total_text=2131297358;
		public static final int safe_startup_tab_title=2131297348;
		/**
		 * The three button texts at the safe_ run's end are uninstall 2131297402, detail
		 * 2131297403 and clean 2131297404.
		 */
		public static final int safe_uninstall_btn_text=2131297402;
}
