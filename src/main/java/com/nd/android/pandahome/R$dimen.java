/*
 * Declares compile-time int constants that identify dimension resources; every value is 0x7f08
 * followed by a 16-bit entry index, so 0x7f080066 is entry 102. Each int is an identifier, not a
 * measurement. Being static final ints with constant initializers, they are inlined by the Java
 * compiler into referencing classes and can serve as switch case labels. Changing a value
 * therefore needs every user recompiled. Declaration order is unrelated to entry order, and
 * entries from 0x38 up to 0xca are scattered through the file.
 */
package com.nd.android.pandahome;

public final class R$dimen{
    /**
     * Entry 0x39, one above app_icon_size at 0x38, which is declared a few lines below.
     */
    public static final int app_icon_bigsize = 0x7f080039;
    
    public static final int app_background_size = 0x7f08003a;

    public static final int app_icon_size = 0x7f080038;
    
    public static final int drawer_app_icon_size = 0x7f08003b;

    public static final int drawer_app_icon_size_big = 0x7f08003c;

    public static final int frame_viewpager_tab_textsize = 0x7f080040;
    
    public static final int text_size = 0x7f08003d;

    public static final int list_item_height = 0x7f08003f;

    public static final int viewpager_tab_more_item = 0x7f080042;

	/**云盾清理-一键清理进度条长度（ImageView）*/
	public static final int cleaner_process_length = 0x7f0800b7;
	/**一级菜单单条高度**/
	public static final int myphone_common_tab_height = 0x7f08004f;
	public static final int myphone_wallpaper_crop_scroll_height = 0x7f080050;
	public static final int myphone_wallpaper_crop_scroll_width = 0x7f080051;
	public static final int myphone_top_content1 = 0x7f080054;
	public static final int myphone_checkbox_height = 0x7f080055;
	public static final int myphone_title_bottom_text_size = 0x7f080056;
	public static final int myphone_title_bottom_text_size1 = 0x7f080057;
	public static final int dialog_top_layout_height_55 = 0x7f080059;
	/** 配置中心对话框按钮视图的高度 **/
	public static final int dialog_bottom_layout_height_55 = 0x7f08005a;
	public static final int launcher_menu_sys_settings_font_size = 0x7f08005c;
	public static final int launcher_menu_sys_settings_icon_size = 0x7f08005d;
	public static final int scene_topmenu_height = 0x7f08005e;
	public static final int scene_topmenu_item_space = 0x7f08005f;
	public static final int scene_preview_item_width = 0x7f080060;
	public static final int scene_preview_item_height = 0x7f080061;
	public static final int myshop_common_title_height = 0x7f080062;
	public static final int myshop_common_title_padding_left = 0x7f080063;
	public static final int myshop_common_title_padding_right = 0x7f080064;
	public static final int button_bar_height_portrait = 0x7f080065;
	/** 正常状态下，状态栏的高度**/
	public static final int status_bar_height = 0x7f080066;
	public static final int half_status_bar_height = 0x7f080067;
	public static final int delete_zone_size = 0x7f080068;
	public static final int delete_zone_padding = 0x7f080069;
	public static final int fodler_icon_size = 0x7f08006a;
	public static final int text_top_margin = 0x7f08006b;
	public static final int min_padding = 0x7f08006e;
	public static final int folder_icon_margin = 0x7f08006f;
	public static final int android_folder_icon_margin = 0x7f080070;
	/**
	 * The workspace_sring constants take 0x71 and 0x73 to 0x75; the 0x72 between them belongs to
	 * celllayout_preview_margin, declared much further down.
	 */
	public static final int workspace_sring_mode_gap = 0x7f080071;
	public static final int workspace_sring_lightbar_height = 0x7f080073;
	public static final int workspace_sring_lightbar_toppadding = 0x7f080074;
	public static final int workspace_sring_lightbar_height_raw = 0x7f080075;
	/**底部dock栏默认最大图标的大小**/
	public static final int maindock_max_cell_size = 0x7f080077;
	/**底部dock栏默认最小图标的大小**/
	public static final int maindock_min_cell_size = 0x7f080078;
	public static final int normal_app_icon_size = 0x7f080076;
	public static final int app_icon_outer_size = 0x7f080079;
	/**滚屏的宽度*/
	public static final int scroll_zone = 0x7f08007a;
	public static final int shortcutmenu_offset_screen = 0x7f08007b;
	/**快捷菜单默认高度**/
	public static final int popshortcut_menu_height = 0x7f08007c;
	public static final int popshortcut_menu_width = 0x7f08007d;
	public static final int drawer_menu_width = 0x7f08007e;
	public static final int drawer_menu_height = 0x7f08007f;
	public static final int bottommenu_height = 0x7f080080;
	public static final int linelight_margin = 0x7f080081;
	public static final int linelight_light_height = 0x7f080082;
	public static final int launcher_linelight_light_height = 0x7f080083;
	public static final int drawer_common_light_height = 0x7f080084;
	/**
	 * In the photo and music pairs the height has the lower entry (0x52 before 0x53, 0x85 before
	 * 0x86, 0x87 before 0x88, 0x89 before 0x8a), but the video pair reverses this, so pair members
	 * are matched by name, not by neighbouring values.
	 */
	public static final int myfile_photo_width = 0x7f080053;
	public static final int myfile_photo_height = 0x7f080052;
	public static final int myfile_photo_category_width = 0x7f080086;
	public static final int myfile_photo_category_height = 0x7f080085;
	
	public static final int myfile_music_category_width = 0x7f080088;
	public static final int myfile_music_category_height = 0x7f080087;
	public static final int myfile_music_item_width = 0x7f08008a;
	public static final int myfile_music_item_height = 0x7f080089;

	/**
	 * Entry 0x8f, one past myfile_top_view_margin (0x8e), which is declared after it.
	 */
	public static final int myfile_music_width = 0x7f08008f;

	public static final int myfile_video_height = 0x7f08008c;
	public static final int myfile_video_width = 0x7f08008b;
	public static final int myfile_bottom_text_size = 0x7f08008d;
	
	public static final int myfile_top_view_margin = 0x7f08008e;
	
	public static final int launcher_edit_view_height = 0x7f080090;
	public static final int launcher_edit_view_top_layout_height = 0x7f080091;
	public static final int launcher_edit_view_top_layout_text_size = 0x7f080092;
    public static final int myphone_bottom_content = 0x7f08004a;

    /**
     * The numbered dimens form one block from 0xa0 to 0xb3: one_dimens left, right, top and bottom
     * take 0xa0 to 0xa3; two_dimens take 0xa4 to 0xa9; three_dimens take 0xaa to 0xb1; four_dimens
     * left and right take 0xb2 and 0xb3.
     */
    public static final int two_dimens_first_left = 0x7f0800a4;

    public static final int app_running_memory_text_size = 0x7f0800b9;

    public static final int two_dimens_first_right = 0x7f0800a5;

    public static final int myphone_item_text_size = 0x7f08004c;
    public static final int myphone_item_little_text_size = 0x7f08004d;
    public static final int myphone_item_padding = 0x7f08004e;
    public static final int myphone_item_icon = 0x7f08004b;

    public static final int two_dimens_second_left = 0x7f0800a6;

    public static final int myphone_margin_left = 0x7f080046;

    public static final int two_dimens_second_right = 0x7f0800a7;

    public static final int myphone_title_line = 0x7f080047;

    public static final int myphone_title_line_margin_top = 0x7f080048;

    public static final int two_dimens_top = 0x7f0800a8;

    public static final int two_dimens_bottom = 0x7f0800a9;

    /**
     * Entry 0xb8, placed between cleaner_process_length (0xb7) and app_running_memory_text_size
     * (0xb9).
     */
    public static final int battery_widget_popwindow_icon_padding = 0x7f0800b8;

    public static final int myphone_ring_setting_dialog_height = 0x7f0800b5;

    public static final int three_dimens_top = 0x7f0800b0;

    public static final int searchbox_title_text_size = 0x7f0800b4;

    public static final int comb_text_drawpadding = 0x7f08006c;

    public static final int four_dimens_left = 0x7f0800b2;

    /**
     * The label_popup group runs width 0xbb, label_popup_heigh 0xbc, x 0xbd and y 0xbe.
     */
    public static final int label_popup_y = 0x7f0800be;

    public static final int three_dimens_second_left = 0x7f0800ac;

    public static final int myphone_tv_btn_text_size = 0x7f0800b6;

    public static final int myphone_margin_right = 0x7f0800ba;

    public static final int one_dimens_top = 0x7f0800a2;

    public static final int three_dimens_first_left = 0x7f0800aa;

    public static final int label_popup_width = 0x7f0800bb;

    /**
     * The launcher_thumb group runs item_width 0xc2, item_height 0xc3, view_width 0xc4 and
     * view_height 0xc5.
     */
    public static final int launcher_thumb_view_width = 0x7f0800c4;

    public static final int myphone_title_text_size = 0x7f080044;
    public static final int myphone_info_view_image_size = 0x7f080043;

    public static final int three_dimens_bottom = 0x7f0800b1;

    public static final int myphone_info_view_margin_top = 0x7f08005b;

    /**
     * The power_widget text sizes are level 0xc8, charge status 0xc9 and time 0xca.
     */
    public static final int power_widget_level_text_size = 0x7f0800c8;

    public static final int searchbox_popup_padding = 0x7f0800c1;

    public static final int four_dimens_right = 0x7f0800b3;

    public static final int myphone_title_margin_top = 0x7f080045;

    public static final int appinfo_permission_dialog_height = 0x7f08009f;

    public static final int celllayout_preview_margin = 0x7f080072;

    public static final int label_popup_heigh = 0x7f0800bc;

    public static final int label_popup_x = 0x7f0800bd;

    public static final int launcher_thumb_item_height = 0x7f0800c3;
    public static final int launcher_thumb_item_width = 0x7f0800c2;
    public static final int launcher_thumb_view_height = 0x7f0800c5;

    public static final int mybattery_bottom_content = 0x7f0800c6;
    public static final int mybattery_cdprotected_pic_size = 0x7f0800c7;

    public static final int myphone_top_content = 0x7f080049;

    public static final int myphone_wp_crop_select_text_size = 0x7f080058;

    public static final int one_dimens_bottom = 0x7f0800a3;
    public static final int one_dimens_left = 0x7f0800a0;
    public static final int one_dimens_right = 0x7f0800a1;

    public static final int power_widget_charge_status_text_size = 0x7f0800c9;
    public static final int power_widget_time_text_size = 0x7f0800ca;

    /**
     * The readme group spans 0x93 to 0x98, but readme_viewpager_tab_textsize is 0x41, next to
     * frame_viewpager_tab_textsize at 0x40.
     */
    public static final int readme_comment = 0x7f080095;
    public static final int readme_content = 0x7f080094;
    public static final int readme_drawing_bottom = 0x7f080098;
    public static final int readme_drawing_padding = 0x7f080097;
    public static final int readme_title = 0x7f080093;
    public static final int readme_tv_height = 0x7f080096;
    public static final int readme_viewpager_tab_textsize = 0x7f080041;

    public static final int searchbox_hotword_detail_name_text = 0x7f0800bf;
    public static final int searchbox_hotword_detail_text = 0x7f0800c0;

    public static final int shortcut_slot_panel_side_height = 0x7f08009e;
    public static final int shortcut_slot_panel_sidelength = 0x7f08009d;

    /**
     * The sys_switch group takes 0x99 to 0x9c, followed by the shortcut_slot_panel pair at 0x9d
     * and 0x9e and appinfo_permission_dialog_height at 0x9f.
     */
    public static final int sys_switch_all = 0x7f08009a;
    public static final int sys_switch_cell_height = 0x7f08009c;
    public static final int sys_switch_cell_width = 0x7f08009b;
    public static final int sys_switch_menu = 0x7f080099;

    public static final int text_drawpadding = 0x7f08006d;

    public static final int three_dimens_first_right = 0x7f0800ab;
    public static final int three_dimens_second_right = 0x7f0800ad;
    public static final int three_dimens_third_left = 0x7f0800ae;
    public static final int three_dimens_third_right = 0x7f0800af;

    /**
     * Entry 0x3e (62), between text_size at 0x3d and list_item_height at 0x3f.
     */
    public static final int title_texture_width = 0x7f08003e;
}
