/*
 * Holds named int constants that identify dimension resources. Layout and drawing code can pass a
 * name such as app_icon_size to the Android Resources API and get back a size suited to the
 * current device configuration. Each field is a public static final int set to a literal, which
 * makes it a compile-time constant that the Java compiler copies into every class that reads it.
 * No field is read or written here at runtime, the class keeps no shared state, and the order of
 * the fields places no order of calls on callers.
 */
package com.nd.android.pandahome.hd;

/**
 * The class declares only static fields, so an instance carries nothing and callers read the
 * fields through the class name. Because the constants are inlined into the classes that use them,
 * a changed value reaches a caller only when that caller is recompiled.
 */
public final class R$dimen {
	/**
	 * Each value is an identifier, not a measurement: reading android_folder_icon_margin directly
	 * gives 2131230832, not a margin in pixels. Callers must resolve it, for example through
	 * Resources.getDimensionPixelSize, to get the size for the running device.
	 */
	public static final int android_folder_icon_margin = 2131230832;
	public static final int app_background_size = 2131230778;
	/**
	 * Fields are listed by name, not by value: app_icon_bigsize is 2131230777, while app_icon_size
	 * two lines below is 2131230776. To find a neighbouring identifier, go by the number, not by
	 * position in the list.
	 */
	public static final int app_icon_bigsize = 2131230777;
	public static final int app_icon_outer_size = 2131230841;
	public static final int app_icon_size = 2131230776;
	public static final int app_running_memory_text_size = 2131230905;
	public static final int appinfo_permission_dialog_height = 2131230879;
	public static final int battery_widget_icon_padding = 2131230954;
	public static final int battery_widget_popwindow_icon_padding = 2131230904;
	public static final int bottommenu_height = 2131230848;
	/**
	 * button_bar_height and its inch_6, inch_9 and portrait variants are four separate identifiers
	 * (2131230959, 2131230960, 2131230961 and 2131230821). Nothing here picks one, so the caller
	 * chooses which to resolve, and each resolves on its own.
	 */
	public static final int button_bar_height = 2131230959;
	public static final int button_bar_height_inch_6 = 2131230960;
	public static final int button_bar_height_inch_9 = 2131230961;
	public static final int button_bar_height_portrait = 2131230821;
	/**
	 * Cell sizes come in a normal set and a small set: cell_width and cell_height are 2131230929
	 * and 2131230930, and cell_width_small and cell_height_small are 2131230931 and 2131230932.
	 * Width and height are separate identifiers, so code that sizes a cell must resolve both.
	 */
	public static final int cell_height = 2131230930;
	public static final int cell_height_small = 2131230932;
	/**
	 * The gap limits are split by orientation (land and port) and by direction (horizontal and
	 * vertical). Only the vertical landscape limit has a small variant, so this class offers no
	 * small identifier for the other three cases.
	 */
	public static final int cell_hgap_max_land = 2131230924;
	public static final int cell_hgap_max_port = 2131230927;
	public static final int cell_vgap_max_land = 2131230925;
	public static final int cell_vgap_max_land_small = 2131230926;
	public static final int cell_vgap_max_port = 2131230928;
	public static final int cell_width = 2131230929;
	public static final int cell_width_small = 2131230931;
	public static final int celllayout_preview_margin = 2131230834;
	public static final int city_mgr_space = 2131230745;
	public static final int citylistsize = 2131230746;
	public static final int cleaner_process_length = 2131230903;
	public static final int cleanerwidget1x1_percent_tv_size = 2131230962;
	public static final int comb_text_drawpadding = 2131230828;
	public static final int delete_zone_padding = 2131230825;
	public static final int delete_zone_size = 2131230824;
	public static final int dialog_bottom_layout_height_55 = 2131230810;
	public static final int dialog_top_layout_height_55 = 2131230809;
	public static final int drawer_app_icon_size = 2131230779;
	public static final int drawer_app_icon_size_big = 2131230780;
	public static final int drawer_button_bar_height = 2131230938;
	public static final int drawer_common_light_height = 2131230852;
	public static final int drawer_menu_height = 2131230847;
	public static final int drawer_menu_width = 2131230846;
	public static final int drawer_preview_workspace_height = 2131230939;
	public static final int drawer_preview_workspace_margin_top = 2131230940;
	public static final int drawer_top_layout_height = 2131230945;
	public static final int fodler_icon_size = 2131230826;
	public static final int folder_icon_margin = 2131230831;
	public static final int folder_inner_padding_bottom = 2131230935;
	public static final int folder_inner_padding_left = 2131230933;
	public static final int folder_inner_padding_right = 2131230934;
	public static final int folder_outer_margin_left = 2131230936;
	public static final int folder_outer_margin_right = 2131230937;
	public static final int four_dimens_left = 2131230898;
	public static final int four_dimens_right = 2131230899;
	public static final int frame_viewpager_tab_textsize = 2131230784;
	/**
	 * half_status_bar_height (2131230823) and status_bar_height (2131230822) are unrelated
	 * identifiers. Nothing here derives one value from the other, so changing one resource leaves
	 * the other as it was.
	 */
	public static final int half_status_bar_height = 2131230823;
	public static final int label_popup_heigh = 2131230908;
	public static final int label_popup_width = 2131230907;
	public static final int label_popup_x = 2131230909;
	public static final int label_popup_y = 2131230910;
	public static final int launcher_edit_view_height = 2131230864;
	public static final int launcher_edit_view_top_layout_height = 2131230865;
	public static final int launcher_edit_view_top_layout_text_size = 2131230866;
	public static final int launcher_linelight_light_height = 2131230851;
	public static final int launcher_menu_sys_settings_font_size = 2131230812;
	public static final int launcher_menu_sys_settings_icon_size = 2131230813;
	/**
	 * The launcher thumb item and thumb view sizes are separate width/height pairs, with values
	 * 2131230914 to 2131230917 and item width first. Every field here is a plain int, so passing
	 * an item identifier where a view size is wanted, or a style or integer identifier in place of
	 * a dimension, still compiles.
	 */
	public static final int launcher_thumb_item_height = 2131230915;
	public static final int launcher_thumb_item_width = 2131230914;
	public static final int launcher_thumb_view_height = 2131230917;
	public static final int launcher_thumb_view_width = 2131230916;
	public static final int linelight_light_height = 2131230850;
	public static final int linelight_margin = 2131230849;
	public static final int list_item_height = 2131230783;
	/**
	 * maindock_max_cell_size and maindock_min_cell_size are a max/min pair. Nothing in this class
	 * keeps the resolved maximum from being smaller than the resolved minimum, so any clamping
	 * between them depends on the resource values themselves.
	 */
	public static final int maindock_max_cell_size = 2131230839;
	public static final int maindock_min_cell_size = 2131230840;
	public static final int mian_page_padding_bottom = 2131230774;
	public static final int mian_page_padding_top = 2131230773;
	public static final int min_padding = 2131230830;
	public static final int mybattery_bottom_content = 2131230918;
	public static final int mybattery_cdprotected_pic_size = 2131230919;
	public static final int myfile_bottom_text_size = 2131230861;
	public static final int myfile_music_category_height = 2131230855;
	public static final int myfile_music_category_width = 2131230856;
	public static final int myfile_music_item_height = 2131230857;
	public static final int myfile_music_item_width = 2131230858;
	public static final int myfile_music_width = 2131230863;
	public static final int myfile_photo_category_height = 2131230853;
	public static final int myfile_photo_category_width = 2131230854;
	public static final int myfile_photo_height = 2131230802;
	public static final int myfile_photo_width = 2131230803;
	public static final int myfile_top_view_margin = 2131230862;
	public static final int myfile_video_height = 2131230860;
	public static final int myfile_video_width = 2131230859;
	public static final int myphone_bottom_content = 2131230794;
	public static final int myphone_checkbox_height = 2131230805;
	public static final int myphone_common_tab_height = 2131230799;
	public static final int myphone_info_view_image_size = 2131230787;
	public static final int myphone_info_view_margin_top = 2131230811;
	public static final int myphone_item_icon = 2131230795;
	public static final int myphone_item_little_text_size = 2131230797;
	public static final int myphone_item_padding = 2131230798;
	public static final int myphone_item_text_size = 2131230796;
	public static final int myphone_margin_left = 2131230790;
	public static final int myphone_margin_right = 2131230906;
	public static final int myphone_ring_setting_dialog_height = 2131230901;
	public static final int myphone_title_bottom_text_size = 2131230806;
	public static final int myphone_title_bottom_text_size1 = 2131230807;
	public static final int myphone_title_line = 2131230791;
	public static final int myphone_title_line_margin_top = 2131230792;
	public static final int myphone_title_margin_top = 2131230789;
	public static final int myphone_title_text_size = 2131230788;
	public static final int myphone_top_content = 2131230793;
	public static final int myphone_top_content1 = 2131230804;
	public static final int myphone_tv_btn_text_size = 2131230902;
	public static final int myphone_wallpaper_crop_scroll_height = 2131230800;
	public static final int myphone_wallpaper_crop_scroll_width = 2131230801;
	public static final int myphone_wp_crop_select_text_size = 2131230808;
	public static final int myshop_common_title_height = 2131230818;
	public static final int myshop_common_title_padding_left = 2131230819;
	public static final int myshop_common_title_padding_right = 2131230820;
	public static final int myshop_left_category_width = 2131230923;
	public static final int normal_app_icon_size = 2131230838;
	/**
	 * The one_dimens fields give left, right, top and bottom as four identifiers with consecutive
	 * values 2131230880 to 2131230883. The two_dimens and three_dimens groups below add first,
	 * second and third left/right pairs, and each side is resolved separately.
	 */
	public static final int one_dimens_bottom = 2131230883;
	public static final int one_dimens_left = 2131230880;
	public static final int one_dimens_right = 2131230881;
	public static final int one_dimens_top = 2131230882;
	public static final int popshortcut_menu_height = 2131230844;
	public static final int popshortcut_menu_width = 2131230845;
	public static final int power_widget_charge_status_text_size = 2131230921;
	public static final int power_widget_level_text_size = 2131230920;
	public static final int power_widget_time_text_size = 2131230922;
	public static final int readme_comment = 2131230869;
	public static final int readme_content = 2131230868;
	public static final int readme_drawing_bottom = 2131230872;
	public static final int readme_drawing_padding = 2131230871;
	public static final int readme_title = 2131230867;
	public static final int readme_tv_height = 2131230870;
	public static final int readme_viewpager_tab_textsize = 2131230785;
	public static final int scene_preview_item_height = 2131230817;
	public static final int scene_preview_item_width = 2131230816;
	public static final int scene_topmenu_height = 2131230814;
	public static final int scene_topmenu_item_space = 2131230815;
	/**
	 * Like every field here, scroll_zone holds only an identifier. The zone's size in pixels is
	 * known only after resolving it against the current display.
	 */
	public static final int scroll_zone = 2131230842;
	public static final int search_list_name = 2131230742;
	public static final int search_list_note = 2131230743;
	public static final int search_list_padding = 2131230744;
	public static final int searchbox_hotword_detail_name_text = 2131230911;
	public static final int searchbox_hotword_detail_text = 2131230912;
	public static final int searchbox_popup_padding = 2131230913;
	public static final int searchbox_title_text_size = 2131230900;
	public static final int shortcut_slot_panel_side_height = 2131230878;
	public static final int shortcut_slot_panel_sidelength = 2131230877;
	public static final int shortcutmenu_offset_screen = 2131230843;
	/**
	 * status_bar_height names a stored dimension, not a reading taken from the device. Resolving
	 * it yields the resource value, whatever size the system bar actually has.
	 */
	public static final int status_bar_height = 2131230822;
	public static final int sys_switch_all = 2131230874;
	public static final int sys_switch_cell_height = 2131230876;
	public static final int sys_switch_cell_width = 2131230875;
	public static final int sys_switch_menu = 2131230873;
	public static final int text_drawpadding = 2131230829;
	public static final int text_size = 2131230781;
	public static final int text_top_margin = 2131230827;
	/**
	 * theme_thumb_item_width and theme_thumb_item_height (2131230952 and 2131230953) are separate
	 * from launcher_thumb_item_width and launcher_thumb_item_height above (2131230914 and
	 * 2131230915). The two thumbnail kinds can therefore be sized independently.
	 */
	public static final int theme_thumb_item_height = 2131230953;
	public static final int theme_thumb_item_width = 2131230952;
	public static final int three_dimens_bottom = 2131230897;
	public static final int three_dimens_first_left = 2131230890;
	public static final int three_dimens_first_right = 2131230891;
	public static final int three_dimens_second_left = 2131230892;
	public static final int three_dimens_second_right = 2131230893;
	public static final int three_dimens_third_left = 2131230894;
	public static final int three_dimens_third_right = 2131230895;
	public static final int three_dimens_top = 2131230896;
	public static final int title_texture_width = 2131230782;
	public static final int topmenu_height = 2131230941;
	public static final int topmenu_padding = 2131230942;
	public static final int two_dimens_bottom = 2131230889;
	public static final int two_dimens_first_left = 2131230884;
	public static final int two_dimens_first_right = 2131230885;
	public static final int two_dimens_second_left = 2131230886;
	public static final int two_dimens_second_right = 2131230887;
	public static final int two_dimens_top = 2131230888;
	public static final int viewpager_tab_more_item = 2131230786;
	public static final int viewpager_tab_more_item_for_themeshop = 2131230963;
	public static final int viewpager_tab_textsize = 2131230964;
	public static final int weather_about_btn_padding = 2131230758;
	public static final int weather_about_padding_bottom = 2131230752;
	public static final int weather_about_padding_top = 2131230751;
	public static final int weather_about_padding_v = 2131230750;
	public static final int weather_about_splise_line_margin = 2131230754;
	public static final int weather_about_text_size = 2131230756;
	public static final int weather_about_title_size = 2131230753;
	public static final int weather_about_web_margin = 2131230757;
	public static final int weather_about_width = 2131230755;
	public static final int weather_city_ico_size = 2131230735;
	public static final int weather_city_line_width = 2131230732;
	public static final int weather_citymgr_list_margin = 2131230749;
	public static final int weather_citymgr_search_box_margin = 2131230748;
	public static final int weather_citymgr_title_size = 2131230747;
	public static final int weather_dlg_text_size = 2131230772;
	public static final int weather_ext_line_margin = 2131230730;
	public static final int weather_ext_line_margin1 = 2131230731;
	public static final int weather_extinfo_line_width = 2131230729;
	public static final int weather_frame_width = 2131230721;
	public static final int weather_ico_bk_bottommargin = 2131230725;
	public static final int weather_ico_bk_width = 2131230722;
	public static final int weather_ico_width = 2131230723;
	public static final int weather_menu_btn_size = 2131230720;
	public static final int weather_menu_margin = 2131230775;
	public static final int weather_more_days_bk_width = 2131230737;
	public static final int weather_more_days_ico_width = 2131230739;
	public static final int weather_more_days_margin = 2131230738;
	public static final int weather_more_days_temp_margin = 2131230741;
	public static final int weather_more_days_week_margin = 2131230740;
	public static final int weather_nowtemp_size = 2131230727;
	public static final int weather_temp_line_width = 2131230724;
	public static final int weather_tempunit_margin = 2131230736;
	public static final int weather_tempunit_size = 2131230728;
	public static final int weather_text_padding = 2131230733;
	public static final int weather_text_size = 2131230734;
	public static final int weather_weainfo_line_width = 2131230726;
	public static final int widget_city_size = 2131230762;
	public static final int widget_colon_margin = 2131230759;
	public static final int widget_day_temp_margin = 2131230760;
	public static final int widget_height_scale = 2131230771;
	public static final int widget_image_browse_category_item_height = 2131230950;
	public static final int widget_image_browse_item_thumb_height = 2131230951;
	public static final int widget_line_margin = 2131230766;
	public static final int widget_now_temp_size = 2131230764;
	public static final int widget_now_unit_size = 2131230763;
	public static final int widget_now_weather_size = 2131230768;
	public static final int widget_padding = 2131230767;
	public static final int widget_text_size = 2131230765;
	public static final int widget_weather_ico_size = 2131230761;
	public static final int widget_width_scale = 2131230770;
	public static final int widget_yiji_size = 2131230769;
	/**
	 * Camel-case names such as workspaceBannerMarginTop sit before workspace_banner_height because
	 * uppercase letters sort before the underscore, yet the two spellings are distinct fields.
	 * Likewise, workspaceStartPadding and workspaceEndPadding (2131230955 and 2131230956) are
	 * separate from workspaceLeftPadding and workspaceRightPadding (2131230946 and 2131230947).
	 */
	public static final int workspaceBannerIconInnerPadding = 2131230949;
	public static final int workspaceBannerMarginTop = 2131230948;
	public static final int workspaceEndPadding = 2131230956;
	public static final int workspaceLeftPadding = 2131230946;
	public static final int workspaceRightPadding = 2131230947;
	public static final int workspaceStartPadding = 2131230955;
	public static final int workspace_banner_height = 2131230943;
	public static final int workspace_banner_size = 2131230944;
	public static final int workspace_cell_height = 2131230958;
	public static final int workspace_cell_width = 2131230957;
	public static final int workspace_sring_lightbar_height = 2131230835;
	public static final int workspace_sring_lightbar_height_raw = 2131230837;
	public static final int workspace_sring_lightbar_toppadding = 2131230836;
	/**
	 * workspace_sring_mode_gap is the last entry by name, yet its value 2131230833 lies mid-range,
	 * while a higher value, 2131230964 for viewpager_tab_textsize, appears earlier. The order of
	 * lines therefore says nothing about which numbers are already in use.
	 */
	public static final int workspace_sring_mode_gap = 2131230833;
}
