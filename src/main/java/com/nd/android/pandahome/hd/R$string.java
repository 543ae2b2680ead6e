/*
 * Holds a flat table of public static final int constants whose names group them by feature.
 * Comment headers mark menus, launcher sharing and editing, the dock bar, masks and previews,
 * loading texts, battery, modes, phone wallpaper and backup, the file manager, traffic monitoring
 * and the cleaner pages. There are no methods and no changing state. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and a new value reaches
 * those classes only when they are recompiled. Declaration order rarely matches numeric order, and
 * one numeric run often spans several groups, as the comments below trace.
 */
package com.nd.android.pandahome.hd;

/**
 * Declared final and given no constructor, so it cannot be subclassed, and the only instance
 * anyone could create is the implicit public no-argument one, which carries nothing because every
 * field is static. The two modifier orders used below, public static final and public final
 * static, mean the same thing in Java.
 */
public final class R$string {

	/**
	 * The lock and unlock entries follow menu_sec_five_text numerically: 2131298094 is followed by
	 * 2131298095 and 2131298096, then the two tab entries take 2131298097 and 2131298098. These
	 * four therefore extend the menu_sec block declared lower down rather than standing alone.
	 */
	public static final int menu_sec_six_text_lock = 2131298095;   			    // 锁定标签
	public static final int menu_sec_six_text_unlock = 2131298096;   			// 解锁标签
	public static final int menu_tab_fir_text = 2131298097;   			        // 内置标签
	public static final int menu_tab_sec_text = 2131298098;   			        // 用户标签
	/**
	 * Unlike the block above, these menu values are scattered. menu_item_add_item is 2131298818,
	 * and menu_wallpaper to menu_gestures run 2131298838 to 2131298841. menu_add, declared after
	 * them, is 2131298837, one below menu_wallpaper.
	 */
	public static final int menu_item_add_item = 2131298818;                    // 添加图标
	public static final int menu_wallpaper = 2131298838;						// 壁纸菜单
	public static final int menu_search = 2131298839;							// 搜索框菜单
	public static final int menu_notifications = 2131298840;					// 通知菜单
	public static final int menu_gestures = 2131298841;						// 手势编辑菜单
	public static final int menu_add = 2131298837;							// 增加item菜单
	/**
	 * menu_settings and main_desktop_menu fall far outside the range used by the other menu
	 * entries, at 2131297415 and 2131296388, so a name prefix says nothing about where a value
	 * lies.
	 */
	public static final int menu_settings = 2131297415;	                        // 设置菜单
	public static final int main_desktop_menu = 2131296388;						//进入桌面的菜单
	/**
	 * This value, 2131298139, sits directly before main_dock_all_apps_name (2131298140), so
	 * numerically it belongs to the dock block below, not to the menu entries it is declared
	 * among.
	 */
	public static final int main_dock_title_select_panda_shortcut = 2131298139;//选择熊猫快捷方式

	//launcher share
	public static final int launcher_share_title = 2131298230;// 分享到
	/**
	 * The eleven share entries, from launcher_share_title to launcher_share_drawing, run without a
	 * gap from 2131298230 to 2131298240 in declaration order. This is one of the few groups where
	 * reading down the file also reads up the numbers.
	 */
	public static final int launcher_share_hint = 2131298231;// 提示内容
	public static final int launcher_share_max_count_hint = 2131298232;// 最大个数提示
	public static final int launcher_share_centent = 2131298233;// 分享内容
	public static final int launcher_share_barencode = 2131298234;// 二维码
	public static final int launcher_share_save_success = 2131298235;// 保存成功
	public static final int launcher_share_save_fail = 2131298236;// 保存失败
	public static final int launcher_share_generating_thumn = 2131298237;// 生成缩略图
	public static final int launcher_share_share_fail = 2131298238;// 分享失败
	public static final int launcher_share_selected_hint = 2131298239;// 选则第一个图标提示语
	public static final int launcher_share_drawing = 2131298240;// 绘制分享图标

	//launcher widget
	public static final int launcher_edit_wallpaper_move_style = 2131298121;
	/**
	 * These four are out of order. launcher_edit_widget_add (2131298106) and
	 * launcher_edit_widget_top_add (2131298107) are the lowest, then wallpaper_online
	 * (2131298117), while wallpaper_move_style is declared first but is the highest at 2131298121.
	 */
	public static final int launcher_edit_wallpaper_online = 2131298117;
	public static final int launcher_edit_widget_add = 2131298106;
	public static final int launcher_edit_widget_top_add = 2131298107;

	// 桌面项目栏各操作的名称
	public static final int main_dock_all_apps_name = 2131298140;// 全部应用的名称
	public static final int main_dock_notification_name = 2131298141;// 通知栏的名称
	public static final int main_dock_wallpaper_move_name = 2131298142;// 壁纸无限滚动的名称
	public static final int main_dock_transition_effect = 2131298143;// 过渡效果的名称
	/**
	 * From main_dock_all_apps_name at 2131298140 to main_dock_notification_disable_hint at
	 * 2131298151, the twelve values step by one in declaration order.
	 */
	public static final int main_dock_dock_switch = 2131298144;
	public static final int main_dock_icon_mask = 2131298145;
	public static final int main_dock_home_settings = 2131298146;
	public static final int main_dock_screen_preview = 2131298147;
	public static final int main_dock_wallpaper_move_success = 2131298148;
	public static final int main_dock_notification_bar = 2131298149;
	public static final int main_dock_icon_mask_switch_success = 2131298150;
	public static final int main_dock_notification_disable_hint = 2131298151;
	/**
	 * main_dock_drawer_myphone breaks the dock run at 2131296349, so the main_dock_ prefix alone
	 * does not place a value in that run.
	 */
	public static final int main_dock_drawer_myphone = 2131296349;
	
	// 桌面蒙板
	public static final int mask_preview_title = 2131298001;
	/**
	 * mask_preview_title and mask_no_mask take 2131298001 and 2131298002, adjacent to each other
	 * but well below the menu values that start at 2131298082.
	 */
	public static final int mask_no_mask = 2131298002;

	/**
	 * The five preview messages run from 2131298099 to 2131298103, directly after
	 * menu_tab_sec_text (2131298098). The numbers from menu_fir_fir_text at 2131298082 up to here
	 * therefore form one unbroken stretch spread over several separate groups of declarations.
	 */
	public static final int message_preview_delete_screen = 2131298099;
	public static final int message_preview_cannot_delete_screen = 2131298100;
	public static final int message_preview_set_default_screen = 2131298101;
	public static final int message_preview_out_of_screen = 2131298102;
	public static final int message_preview_fail_drag_to_screen = 2131298103;

	/**
	 * The sixteen numbered loading texts are consecutive: loadingview_text_n is 2131296449 plus n,
	 * so text_10 is 2131296459. Code that picks one by adding an offset to loadingview_text_1
	 * relies on that spacing, which nothing in this class enforces if a value is changed.
	 */
	public static final int loadingview_text_1 = 2131296450;
	public static final int loadingview_text_2 = 2131296451;
	public static final int loadingview_text_3 = 2131296452;
	public static final int loadingview_text_4 = 2131296453;
	public static final int loadingview_text_5 = 2131296454;
	public static final int loadingview_text_6 = 2131296455;
	public static final int loadingview_text_7 = 2131296456;
	public static final int loadingview_text_8 = 2131296457;
	public static final int loadingview_text_9 = 2131296458;
	public static final int loadingview_text_10 = 2131296459;
	public static final int loadingview_text_11 = 2131296460;
	public static final int loadingview_text_12 = 2131296461;
	public static final int loadingview_text_13 = 2131296462;
	public static final int loadingview_text_14 = 2131296463;
	public static final int loadingview_text_15 = 2131296464;
	public static final int loadingview_text_16 = 2131296465;
	/**
	 * loadingTxt, loading_please_wait and login_success share no range with the numbered loading
	 * texts; they are 2131296279, 2131298963 and 2131297446.
	 */
	public static final int loadingTxt = 2131296279;
	public static final int loading_please_wait = 2131298963;
	public static final int login_success = 2131297446;

	/**
	 * The mybatter_ entries are declared in falling order, from predict_discharging_time at
	 * 2131296914 down to reanalysis at 2131296908, with killall (909) and killall_tips (910)
	 * swapped. They run straight into mybattery_power_setting_lowhit_message at 2131296915 further
	 * down the file.
	 */
	public static final int mybatter_predict_discharging_time = 2131296914;
	public static final int mybatter_predict_charging_time = 2131296913;
	public static final int mybatter_notify_tip = 2131296912;

	public static final int mybatter_clean_at_screen_lock = 2131296911; //一键省电
	public static final int mybatter_killall = 2131296909;
	public static final int mybatter_killall_tips = 2131296910;
	public static final int mybatter_reanalysis = 2131296908;

	/**
	 * The eight menu_fir entries take 2131298082 to 2131298089, and the five menu_sec entries
	 * below continue at 2131298090 to 2131298094, both in declaration order.
	 */
	public static final int menu_fir_fir_text = 2131298082;
	public static final int menu_fir_sec_text = 2131298083;
	public static final int menu_fir_thi_text = 2131298084;
	public static final int menu_fir_for_text = 2131298085;
	public static final int menu_fir_five_text = 2131298086;
	public static final int menu_fir_six_text = 2131298087;
	public static final int menu_fir_seven_text = 2131298088;
	public static final int menu_fir_eight_text = 2131298089;

	public static final int menu_sec_fir_text = 2131298090;
	public static final int menu_sec_sec_text = 2131298091;
	public static final int menu_sec_thi_text = 2131298092;
	public static final int menu_sec_for_text = 2131298093;
	public static final int menu_sec_five_text = 2131298094;

	/**
	 * The theme messages are not in declaration order. message_delete_theme_waiting at 2131298496
	 * is the lowest, message_apply_theme_confirm and message_no_other_theme follow at 497 and 498,
	 * and message_apply_old_theme jumps to 2131298517.
	 */
	public static final int message_apply_theme_confirm = 2131298497; //提示消息
	public static final int message_delete_theme_waiting = 2131298496; //提示消息
	public static final int message_no_other_theme = 2131298498; //没有主题了
	public static final int message_apply_old_theme = 2131298517; //提示消息

	/**
	 * memory_usage (2131298966) is far from memory_cleaner and memory_cleaner_view_title, which
	 * are adjacent at 2131298662 and 2131298663.
	 */
	public static final int memory_usage = 2131298966;
	public static final int memory_cleaner = 2131298662;
	public static final int memory_cleaner_view_title = 2131298663;

	/**
	 * The mode and pattern texts sit in three runs. my_mode stands alone at 2131296776,
	 * meeting_pattern to my_pattern_desc take 2131296783 to 2131296786, and mode_on to
	 * mode_name_null take 2131296794 to 2131296799.
	 */
	public static final int meeting_pattern = 2131296783;
	public static final int meeting_pattern_desc = 2131296784;
	public static final int my_mode = 2131296776;
	public static final int my_pattern = 2131296785;
	public static final int my_pattern_desc = 2131296786;
	public static final int mode_on = 2131296794;
	public static final int mode_off = 2131296795;
	public static final int mode_automatic = 2131296796;
	public static final int mode_keep_current = 2131296797;
	public static final int mode_silence = 2131296798;
	public static final int mode_name_null = 2131296799;
	/**
	 * mode_extra_null is the outlier at 2131296822. It lands inside the mybattery_bs_mode numbers,
	 * between mybattery_del_mode_exist_task (820) and mybattery_bs_mode_sd_bottom_text (824).
	 */
	public static final int mode_extra_null = 2131296822;

	/**
	 * The wallpaper and ring entries are declared text before title, yet each title is one lower.
	 * myhone_wp_no_data_text_title is 2131296589 and the text is 2131296590, and the ring pair is
	 * 2131296556 and 2131296557. myphone_about at 2131296393 lies far from the rest of this group.
	 */
	public static final int myhone_wp_no_data_text = 2131296590;
	public static final int myhone_wp_no_data_text_title = 2131296589;
	public static final int myhone_wp_dowload_count = 2131296574;
	public static final int myhone_wp_size = 2131296575;
	public static final int myhone_wallpaper_editormode = 2131296567;
	public static final int myhone_wallpaper_confirm_delete = 2131296568;
	public static final int myphone_alarm_ring = 2131296546;
	public static final int myphone_about = 2131296393;
	public static final int myhone_ring_no_data_text = 2131296557;
	public static final int myhone_ring_no_data_text_title = 2131296556;
	/**
	 * myflow_today, myflow_wifi and myflow_internet (2131297171 to 2131297173) are continued by
	 * the four myflow_monitoring entries declared after the file manager block, at 2131297174 to
	 * 2131297177. The seven form one run split across two places in the file.
	 */
	public static final int myflow_today = 2131297171;
	public static final int myflow_wifi = 2131297172;
	public static final int myflow_internet = 2131297173;

	// 备份
	public static final int myhone_backup_time = 2131296607;
	/**
	 * The backup entries from myhone_backup_time (2131296607, on the line above) through
	 * myhone_backup_no_sys_data_text (2131296634) step by one in declaration order. After that the
	 * pattern breaks: myhone_backup_backuped is 2131296636 and the two logo messages are
	 * 2131296641 and 2131296642.
	 */
	public static final int myhone_backup_exit = 2131296608;
	public static final int myhone_backup_confirm_delete = 2131296609;
	public static final int myhone_backup_version = 2131296610;
	public static final int myhone_backup_select_nonething = 2131296611;
	public static final int myhone_backup_edit = 2131296612;
	public static final int myhone_backup_title = 2131296613;
	public static final int myhone_backup_select_all = 2131296614;
	public static final int myhone_backup_no_select_all = 2131296615;
	public static final int myhone_mybackup_more = 2131296616;
	public static final int myhone_backup_app = 2131296617;
	public static final int myhone_backup_sysdata = 2131296618;
	public static final int myhone_backup_dir = 2131296619;
	public static final int myhone_backup_backuping = 2131296620;
	public static final int myhone_backup_stop_backup = 2131296621;
	public static final int myhone_backup_stop_backup_succ = 2131296622;
	/**
	 * myhone_contants, myhone_sms and myhone_calllog lack the backup_ part of the name but sit in
	 * the middle of the backup run, at 2131296623 to 2131296625.
	 */
	public static final int myhone_contants = 2131296623;
	public static final int myhone_sms = 2131296624;
	public static final int myhone_calllog = 2131296625;
	public static final int myhone_backup_restore = 2131296626;
	public static final int myhone_backup_confirm_restore = 2131296627;
	public static final int myhone_backup_onlyone = 2131296628;
	public static final int myhone_backup_still_download = 2131296629;
	public static final int myhone_backup_still_backup = 2131296630;
	public static final int myhone_backup_no_app_data_text_title = 2131296631;
	public static final int myhone_backup_no_app_data_text = 2131296632;
	public static final int myhone_backup_no_sys_data_text_title = 2131296633;
	public static final int myhone_backup_no_sys_data_text = 2131296634;
	public static final int myhone_backup_backuped = 2131296636;
	public static final int myhone_backup_logo_msg = 2131296641;
	public static final int myhone_backup_logo_msg1 = 2131296642;
	
	// FileManager string
	public final static int myfile_err_text = 2131296705;
	/**
	 * myfile_err_text on the line above is 2131296705, after myfile_photo, myfile_music and
	 * myfile_video at 2131296702 to 2131296704. From the nofound entries on, values rise by one
	 * through myfile_delete_confirm at 2131296715.
	 */
	public final static int myfile_photo = 2131296702;
	public final static int myfile_music = 2131296703;
	public final static int myfile_video = 2131296704;
	public final static int myfile_photo_nofound = 2131296706;
	public final static int myfile_music_nofound = 2131296707;
	public final static int myfile_video_nofound = 2131296708;
	public final static int myfile_file_manager = 2131296709;
	public final static int myfile_file_manager_download_tip = 2131296710;
	/**
	 * myfile_loading_vedio (2131296712) and myfile_loading_video (2131297213) are separate
	 * constants whose names differ by one letter. myfile_loading_music and myfile_loading_audio
	 * are likewise distinct, so a reference to one is never a reference to the other.
	 */
	public final static int myfile_loading_music = 2131296711;
	public final static int myfile_loading_vedio = 2131296712;
	public final static int myfile_loading_image = 2131296713;
	public final static int myfile_delete_tip = 2131296714;
	public final static int myfile_delete_confirm = 2131296715;
	public final static int myfile_loading_audio = 2131297212;
	public final static int myfile_loading_video = 2131297213;

	public final static int myflow_monitoring = 2131297174;
	public final static int myflow_monitoring_memory_check = 2131297175;
	public final static int myflow_monitoring_data_check = 2131297176;
	public final static int myflow_monitoring_immediate_open = 2131297177;

	/**
	 * The close and continue entries at 2131296854 and 2131296855 begin a run that covers
	 * 2131296854 to 2131296881 without a gap. It includes the knowledge entries just below and the
	 * onekey, light_explain and mode entries declared further down.
	 */
	public final static int mybattery_bs_cd_close_switch = 2131296854;  //耗电统计项画面－确定按钮
	public final static int mybattery_bs_cd_continuation = 2131296855;   //耗电统计项画面－继续按钮
	/**历史数据߾**/
	public final static int mybattery_bs_electric_quantity = 2131296870;
	/**
	 * The knowledge titles are numbered from 0 and the knowledge texts from 1. So title1
	 * (2131296875) and knowledge1 (2131296871) are four apart, and title0 at 2131296874 has no
	 * knowledge0 field beside it.
	 */
	public final static int mybattery_bs_cd_knowledge1 = 2131296871;
	public final static int mybattery_bs_cd_knowledge2 = 2131296872;
	public final static int mybattery_bs_cd_knowledge3 = 2131296873;
	public final static int mybattery_bs_cd_knowledge_title0 = 2131296874;
	public final static int mybattery_bs_cd_knowledge_title1 = 2131296875;
	public final static int mybattery_bs_cd_knowledge_title2 = 2131296876;
	public final static int mybattery_bs_cd_knowledge_title3 = 2131296877;
	public final static int mybattery_bs_cd_max_capacity = 2131296878;
	public final static int mybattery_bs_cd_current_capacity = 2131296879;
	public final static int mybattery_bs_cd_infos = 2131296880;
	public final static int mybattery_bs_cd_usefultime = 2131296881;

	// 省电设置主页
	public final static int mybattery_power_setting_title = 2131296917;
	/**
	 * The power-setting values are not declared in numeric order. lowhit_message (2131296915) and
	 * lowhit_change (2131296916) come before the title (2131296917). The memorylist entries at
	 * 2131296920 to 2131296922 sit below lowhit_title and lowhit_desc at 2131296923 and
	 * 2131296924.
	 */
	public final static int mybattery_power_setting_lowhit_change = 2131296916;
	public final static int mybattery_power_setting_lowhit_message = 2131296915;
	public final static int mybattery_power_setting_lock_title = 2131296918;
	public final static int mybattery_power_setting_lock_desc = 2131296919;
	public final static int mybattery_power_setting_lowhit_title = 2131296923;
	public final static int mybattery_power_setting_lowhit_desc = 2131296924;
	public final static int mybattery_power_setting_memorylist_title = 2131296920;
	public final static int mybattery_power_setting_memorylist_desc = 2131296921;
	public final static int mybattery_power_setting_memorylist_no_desc = 2131296922;

	// 软件设置
	public final static int mybattery_soft_setting_title = 2131296925;
	/**
	 * mybattery_soft_setting_title on the line above holds 2131296925. The notify pair, declared
	 * after the lowhit pair, is numbered before it, at 2131296926 and 2131296927.
	 */
	public final static int mybattery_soft_setting_lowhit_title = 2131296928;
	public final static int mybattery_soft_setting_lowhit_desc = 2131296929;
	public final static int mybattery_soft_setting_notify_title = 2131296926;
	public final static int mybattery_soft_setting_notify_desc = 2131296927;
	public final static int mybattery_soft_setting_lowhit_vibrateandring_title = 2131296930;
	public final static int mybattery_soft_setting_lowhit_vibrateandring_desc = 2131296931;
	public final static int mybattery_soft_setting_lowhit_vibrateandring_select_title = 2131296932;
	public final static int mybattery_soft_setting_lowhit_vibrateandring_select_desc = 2131296933;
	public final static int mybattery_soft_setting_lowhit_value = 2131296934;

	// 省电锁屏设置
	public final static int mybattery_lock_setting_memory = 2131296935;
	/**
	 * From mybatter_reanalysis at 2131296908 through mybattery_battery_first_phone_text at
	 * 2131296949, the power, soft, lock, low-alert and digital settings fill one run without a
	 * gap.
	 */
	public final static int mybattery_lock_setting_wifi = 2131296936;

	// 低电报警设置
	public final static int mybattery_lowhit_setting_value = 2131296937;
	public final static int mybattery_lowhit_setting_mode = 2131296938;
	public final static int mybattery_lowhit_setting_hit = 2131296939;
	public final static int mybattery_lowhit_setting_mode_desc = 2131296940;
	public final static int mybattery_lowhit_setting_value_select = 2131296941;

	/**
	 * The hour, minute and second units follow each other at 2131296942 to 2131296944, in the same
	 * order as they are declared.
	 */
	public final static int mybattery_digital_text_hour = 2131296942;
	public final static int mybattery_digital_text_minute = 2131296943;
	public final static int mybattery_digital_text_second = 2131296944;

	public final static int mybattery_battery_isfull_notifi = 2131296947;
	public final static int mybattery_battery_first_in_text = 2131296948;
	public final static int mybattery_battery_first_phone_text = 2131296949;

	public final static int mybattery_soft_setting_full_notification_title = 2131296945;
	public final static int mybattery_soft_setting_full_notification_desc = 2131296946;

	/**
	 * The full-battery dialog title and message and the communicate entry run from 2131296956 to
	 * 2131296958, after a gap from the 2131296949 of mybattery_battery_first_phone_text.
	 */
	public final static int mybattery_battery_isfull_dialog_title = 2131296956;
	public final static int mybattery_battery_isfull_dialog_message = 2131296957;
	public final static int mybattery_battery_settings_communicate = 2131296958;

	public final static int mybattery_bs_cd_onekey_clean = 2131296856;
	public final static int mybattery_bs_cd_onekey_clean_ing = 2131296857;
	public final static int mybattery_bs_cd_onekey_clean_ed = 2131296858;
	public final static int mybattery_bs_cd_estimate_time = 2131296859;

	public final static int mybattery_bs_cd_light_explain12 = 2131296860;
	public final static int mybattery_bs_cd_light_explain22 = 2131296861;
	public final static int mybattery_bs_cd_light_explain_doing = 2131296862;
	public final static int mybattery_bs_cd_light_explain11 = 2131296863;
	public final static int mybattery_bs_cd_light_explain21 = 2131296864;
	public final static int mybattery_bs_cd_light_explain31 = 2131296865;

	public final static int mybattery_bs_mode_m_manage = 2131296866;
	public final static int mybattery_bs_mode_m_protect = 2131296867;

	public final static int mybattery_bs_mode_normal = 2131296868;
	public final static int mybattery_bs_mode_nodata = 2131296869;

	/**
	 * From here down through mybattery_tab_bs_mode the values mostly fall as the lines go on, from
	 * save_exist at 2131296853 down to tab_bs_mode at 2131296812. Pairs such as close_str (850)
	 * and phone_str (851) rise inside that fall.
	 */
	public final static int mybattery_bs_save_exist = 2131296853;
	public final static int mybattery_bs_save_new_mode = 2131296852;

	public final static int mybattery_close_str = 2131296850;
	public final static int mybattery_phone_str = 2131296851;

	public final static int mybattery_open_str = 2131296849;

	public final static int mybattery_custom_mode_name = 2131296847;
	public final static int mybattery_custom_time_name = 2131296848;

	public final static int mybattery_clean_lock_title = 2131296845; //智能锁屏
	public final static int mybattery_time_the_same_text = 2131296844;

	public final static int mybattery_time_trigger_text = 2131296843;

	public final static int mybattery_bs_mode_look_text = 2131296842; //查看模式
	public final static int mybattery_bs_mode_edit_text = 2131296841; //编辑模式
	public final static int mybattery_bs_mode_add_text = 2131296840; //模式新增
	/**
	 * The two mode index entries are 2131296817 and 2131296818, and sd_bottom_text after them is
	 * 2131296824. The time-switch entries below then pick up at 2131296825.
	 */
	public final static int mybattery_bs_mode_sd_indext_pre = 2131296817; //预设模式索引
	public final static int mybattery_bs_mode_sd_indext_custom = 2131296818; //自定义模式索引
	public final static int mybattery_bs_mode_sd_bottom_text = 2131296824;
	public final static int mybattery_del_mode_exist_task = 2131296820; //删除模式警告
	public final static int mybattery_del_mode_info_text = 2131296819; //删除模式提示

	public final static int mybattery_bs_mode_sdprotect = 2131296815;  //省电保护
	public final static int mybattery_bs_mode_cdprotect = 2131296816;

	public final static int mybattery_tab_bs_mode = 2131296812;
	public final static int mybattery_tab_bs_manager = 2131296813;
	public final static int mybattery_tab_bs_sort = 2131296814;

	/**
	 * The default time-switch names and the time texts below rise from 2131296825 up to
	 * mybattery_time_swtich_del_info at 2131296839. The declarations swap places along the way:
	 * everyday (830) and workday (831) come after bottom_text (828) but before edit_text (829).
	 */
	public final static int mybattery_time_switch_def_fir = 2131296825;
	public final static int mybattery_time_switch_def_sec = 2131296826;
	public final static int mybattery_time_switch_def_thi = 2131296827;

	public final static int mybattery_time_bottom_text = 2131296828;
	public final static int mybattery_time_everyday = 2131296830;
	public final static int mybattery_time_workday = 2131296831;
	public final static int mybattery_time_edit_text = 2131296829;

	public final static int mybattery_time_switch_task_name = 2131296832;
	public final static int mybattery_time_switch_start_name = 2131296833;
	/**
	 * end_mode_name is declared before start_mode_name yet is the larger value, 2131296835 against
	 * 2131296834. The two picker titles are likewise declared mode before time, while time is
	 * 2131296836 and mode is 2131296837.
	 */
	public final static int mybattery_time_switch_end_mode_name = 2131296835;
	public final static int mybattery_time_switch_start_mode_name = 2131296834;
	public final static int mybattery_mode_picker_title = 2131296837;
	public final static int mybattery_time_picker_title = 2131296836;
	public final static int mybattery_time_swtich_del_info = 2131296839;
	public final static int mybattery_time_swtich_no_name = 2131296838;

	/**
	 * mybattery_time_switch_no_data at 2131296846 fills the slot between
	 * mybattery_clean_lock_title (845) and mybattery_custom_mode_name (847), though it is declared
	 * with the time-switch entries.
	 */
	public final static int mybattery_time_switch_no_data = 2131296846;

	/** 处理mycleaner模块国际化多语言支持** */
	public final static int mycleaner_cache_tab = 2131297042; //缓存垃圾文件
	/**
	 * mycleaner_cache_tab on the line above (2131297042) and the tab and type entries here fill
	 * 2131297032 to 2131297057, but in a scrambled order. The smallest, mycleaner_no_data_clean at
	 * 2131297032, is declared near the end of the group.
	 */
	public final static int mycleaner_system_tab = 2131297043; //系统残留文件    
	public final static int mycleaner_left_tab = 2131297044; //特色清理  
	public final static int mycleaner_sdleft_no_data = 2131297057;
	public final static int mycleaner_system_clean_finish = 2131297056; //系统残留文件批量清理文字    
	public final static int mycleaner_system_found_text = 2131297053; //系统残留文件列出所有    
	public final static int mycleaner_system_nofound_text = 2131297052; //系统残留文件无数据    
	public final static int mycleaner_appleft_clean_finish = 2131297054; //特色清理全部完成显示    
	public final static int mycleaner_system_log_type = 2131297048; //log垃圾    
	public final static int mycleaner_system_tmp_type = 2131297047; //tmp垃圾    
	public final static int mycleaner_left_type_tab_fir = 2131297045; //安装残留文件    
	public final static int mycleaner_left_type_tab_sec = 2131297046; //体验残留文件    
	public final static int mycleaner_system_nullfolder_type = 2131297050; //空文件夹    
	public final static int mycleaner_system_abate_type = 2131297049; //过期垃圾文件    
	public final static int mycleaner_clean_nofound_type_text = 2131297051; //未发现类型垃圾文件   
	public final static int mycleaner_cache_clean_info = 2131297055; //注意警告 
	public final static int mycleaner_data_clean_loadding = 2131297041; //获取清理数据显示
	public final static int mycleaner_system_clean_scan_hit = 2131297040; //残留文件清理扫描提示
	public final static int mycleaner_size_text_str = 2131297039; //大小显示
	public final static int mycleaner_other_color_hit = 2131297038; //部分文件显示字体反标
	public final static int mycleaner_left_color_hit = 2131297037; //部分文件显示字体反标     
	public final static int mycleaner_no_data_selected = 2131297033; //没有选中清理数据
	public final static int mycleaner_no_data_clean = 2131297032; //无法清理文件
	public final static int mycleaner_continue_clean_hit = 2131297036; //未扫描继续清理提示
	public final static int mycleaner_auto_clean_finish_hit = 2131297035; //清理完毕显示 
	public final static int mycleaner_memory_can_clean = 2131297034; //内存可以清理  

	/** mycleaner模块内存清理迁移页面处理** */
	// 欢迎界面
	public final static int mycleaner_clean_desc_text = 2131297001;
	// 内存
	public final static int mycleaner_memory_clean_text = 2131297002;
	/**
	 * mycleaner_title at 2131296998 is the lowest of the page entries. Values climb without a gap
	 * to 2131297031 and continue straight into the group above that starts at 2131297032. Here
	 * memory_clean_def_desc (2131297003) is one below memory_clean_desc (2131297004) although it
	 * is declared after it.
	 */
	public final static int mycleaner_memory_clean_desc = 2131297004;
	public final static int mycleaner_memory_clean_def_desc = 2131297003;
	// 缓存
	public final static int mycleaner_rubbish_clean_text = 2131297005;
	public final static int mycleaner_rubbish_clean_def_desc = 2131297006;
	// 自启动
	public final static int mycleaner_autostart_clean_text = 2131297009;
	public final static int mycleaner_autostart_clean_def_desc = 2131297010;
	// 通知盘
	public final static int mycleaner_notice_clean_text = 2131297007;
	public final static int mycleaner_notice_clean_def_desc = 2131297008;
	// 查找
	public final static int mycleaner_clean_scaning_text = 2131297017;
	/**
	 * The scanning steps are not numbered in declaration order. leftfile is 2131297024 and apkfile
	 * is 2131297023, and mycleaner_clean_cleaning_text at 2131297018 sits between the general
	 * scanning text (2131297017) and scaning_memory (2131297019).
	 */
	public final static int mycleaner_clean_scaning_memory = 2131297019;
	public final static int mycleaner_clean_scaning_cache = 2131297020;
	public final static int mycleaner_clean_scaning_rubbish = 2131297021;
	public final static int mycleaner_clean_scaning_bigfile = 2131297022;
	public final static int mycleaner_clean_scaning_leftfile = 2131297024;
	public final static int mycleaner_clean_scaning_apkfile = 2131297023;
	public final static int mycleaner_clean_scaning_boot = 2131297025;
	// 清理
	public final static int mycleaner_clean_cleaning_text = 2131297018;
	// 结束
	public final static int mycleaner_clean_finish_text = 2131297030;
	public final static int mycleaner_clean_finish_btn_text = 2131297031;
	public final static int mycleaner_storage_clean_finish_desc = 2131297029;
	public final static int mycleaner_memory_clean_finish_desc = 2131297028;
	public final static int mycleaner_common_boot_desc = 2131297026;
	public final static int mycleaner_sdcommon_clean_desc = 2131297027;
	public final static int mycleaner_clean_title_desc_text_extra = 2131297000;
	public final static int mycleaner_clean_title_desc_text = 2131296999;
	// 标题头
	public final static int mycleaner_title = 2131296998;
	/** mycleaner模块APK迁移页面处理** */
	// 扫描
	public final static int mycleaner_apk_nofound_text = 2131297059;
	/**
	 * The APK page entries start at mycleaner_apk_title, 2131297058, one past the end of the
	 * earlier mycleaner run, and go up to not_selected_text at 2131297065. No field here uses
	 * 2131297066 or 2131297067, and popup_arrys resumes at 2131297068.
	 */
	public final static int mycleaner_apk_found_info = 2131297060;
	// 列表项操作
	public final static int mycleaner_apk_install_text = 2131297063;
	public final static int mycleaner_apk_not_install_text = 2131297062;
	public final static int mycleaner_apk_update_text = 2131297064;
	public final static int mycleaner_install_apk_btn = 2131297061;
	public final static int mycleaner_apk_not_selected_text = 2131297065;
	// 未知APK
	public final static int mycleaner_unknow_apk = 2131297069;
	// 标题头
	public final static int mycleaner_apk_title = 2131297058;
	/**
	 * mycleaner_apk_clean_text and its def_desc (2131297011 and 2131297012), and the bigfile pair
	 * below (2131297013 and 2131297014), belong numerically to the earlier cleaning run, not to
	 * the page entries declared beside them.
	 */
	public final static int mycleaner_apk_clean_text = 2131297011;
	public final static int mycleaner_apk_clean_def_desc = 2131297012;
	public final static int mycleaner_apk_popup_arrys = 2131297068;
	/** mycleaner模块大文件迁移页面处理** */
	// 无文件搜索提示
	public final static int mycleaner_bigfile_nofound_text = 2131297071;
	// 标题头
	public final static int mycleaner_bigfile_title = 2131297070;
	public final static int mycleaner_bigfile_clean_text = 2131297013;
	public final static int mycleaner_bigfile_clean_def_desc = 2131297014;
	public final static int mycleaner_bigfile_not_selected_text = 2131297072;
	/** mycleaner模块启动效异常动理迁移面处理** */
	// 无文件搜索提示
	public final static int mycleaner_boot_nofound_text = 2131297073;
	// 标题头
	public final static int mycleaner_boot_allow_tab_text = 2131297074;
	/**
	 * After the popup entry the values climb again by one per name: unknow_apk is 2131297069, the
	 * bigfile page takes 2131297070 to 2131297072, and the boot page takes 2131297073 to
	 * 2131297075.
	 */
	public final static int mycleaner_boot_forbit_tab_text = 2131297075;

	/**
	 * The auto and manual tab texts are 2131297015 and 2131297016, so they sit in the earlier
	 * cleaning run between the bigfile descriptions and the scanning text.
	 */
	public final static int mycleaner_auto_clean_tab_text = 2131297015;
	public final static int mycleaner_manual_clean_tab_text = 2131297016;

	/**
	 * The six file types take 2131297076 to 2131297081 in declaration order, directly after the
	 * boot forbit tab at 2131297075.
	 */
	public final static int mycleaner_file_type_fir = 2131297076;
	public final static int mycleaner_file_type_sec = 2131297077;
	public final static int mycleaner_file_type_thi = 2131297078;
	public final static int mycleaner_file_type_for = 2131297079;
	public final static int mycleaner_file_type_five = 2131297080;
	public final static int mycleaner_file_type_six = 2131297081;

	public final static int mycleaner_photo_title = 2131297082;
	public final static int mycleaner_photo_title_desc = 2131297083;
	public final static int mycleaner_photo_tab_fir = 2131297084;
	public final static int mycleaner_photo_tab_sec = 2131297085;

	/**
	 * The photo-move entries end the class at mycleaner_photo_moving_cancel_hit, 2131297091. With
	 * the photo title and tabs above, they extend the run begun by popup_arrys at 2131297068
	 * without a gap.
	 */
	public final static int mycleaner_photo_move_btn = 2131297086;
	public final static int mycleaner_photo_move_not_data = 2131297087;
	public final static int mycleaner_photo_move_not_selected = 2131297088;
	public final static int mycleaner_photo_moving_text = 2131297089;
	public final static int mycleaner_photo_move_hit = 2131297090;
	public final static int mycleaner_photo_moving_cancel_hit = 2131297091;

}
