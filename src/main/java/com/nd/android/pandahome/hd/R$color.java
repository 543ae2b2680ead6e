/*
 * Holds one int ID per color resource, which Android resource lookups resolve into a color. The
 * values share the prefix 0x7F07 and range from white at entry 0 to
 * workspace_banner_item_color_selector at entry 126. Because the field list is alphabetical,
 * neighbouring fields rarely have neighbouring IDs.
 */
package com.nd.android.pandahome.hd;

/**
 * To get a field's entry number, subtract 2131165184 (0x7F070000) from its value. For example,
 * black is 2131165221, so it is entry 37 (0x25).
 */
public final class R$color {
    /**
     * This is entry 118. Entries 118 to 126 belong to nine fields spread through the list: this
     * one, app_market_tab_text_color_selector, app_running_down_text_color_selector,
     * bright_text_dark_focused, common_dialog_text_color_selector, edit_mode_tab_color,
     * folder_rename_suggestion_color_selector, weather_btn_color and
     * workspace_banner_item_color_selector.
     */
    public static final int app_choose_btn_color = 2131165302;
    public static final int app_market_tab_text_color_selector = 2131165303;
    public static final int app_running_down_text_color_selector = 2131165304;
    public static final int appwidget_error_color = 2131165212;
    /**
     * The beautify_phone_ colors run from entry 85 to 94 in pairs, each plain color followed by
     * its shallow_ twin. The pairs come in the order theme, ring, wallpaper, freshnews, typeface.
     */
    public static final int beautify_phone_freshnews = 2131165275;
    public static final int beautify_phone_ring = 2131165271;
    public static final int beautify_phone_shallow_freshnews = 2131165276;
    public static final int beautify_phone_shallow_ring = 2131165272;
    public static final int beautify_phone_shallow_theme = 2131165270;
    public static final int beautify_phone_shallow_typeface = 2131165278;
    public static final int beautify_phone_shallow_wallpaper = 2131165274;
    public static final int beautify_phone_theme = 2131165269;
    public static final int beautify_phone_typeface = 2131165277;
    public static final int beautify_phone_wallpaper = 2131165273;
    public static final int black = 2131165221;
    /**
     * blue (105) and solid_blue (34) are separate entries, so each can resolve to its own color.
     * The plain hue names green, red, blue, brown, purple, orange, pink and yellow fill entries
     * 103 to 110 in that order.
     */
    public static final int blue = 2131165289;
    public static final int bright_text_dark_focused = 2131165305;
    public static final int brown = 2131165290;
    public static final int bubble_dark_background = 2131165210;
    public static final int button_text = 2131165187;
    public static final int calendar_current_month_text_color = 2131165284;
    public static final int calendar_no_current_month_text_color = 2131165285;
    public static final int cblackTransparent = 2131165231;
    public static final int citytmpe = 2131165196;
    public static final int common_dialog_text_color_selector = 2131165306;
    public static final int croci_color = 2131165238;
    public static final int dark_gray = 2131165199;
    public static final int default_note_text = 2131165189;
    public static final int default_text = 2131165188;
    public static final int default_text_main = 2131165190;
    public static final int delete_color_filter = 2131165211;
    public static final int dialog_title_color = 2131165232;
    public static final int drawer_widget_proccess_color = 2131165281;
    public static final int edit_mode_tab_checked_bg = 2131165260;
    public static final int edit_mode_tab_checked_color = 2131165259;
    public static final int edit_mode_tab_color = 2131165307;
    public static final int folder_rename_seggestion_text_color = 2131165263;
    public static final int folder_rename_suggestion_color_selector = 2131165308;
    public static final int gesture_color = 2131165214;
    /**
     * gray (entry 14) and grey (entry 64) are distinct resources. Code that reads one never sees
     * the other's value.
     */
    public static final int gray = 2131165198;
    public static final int green = 2131165287;
    public static final int grey = 2131165248;
    public static final int grid_dark_background = 2131165209;
    public static final int icon_color_filter_for_drawer_folder = 2131165265;
    public static final int icon_color_filter_in_move_bar = 2131165264;
    public static final int input_red = 2131165222;
    public static final int item_background = 2131165255;
    public static final int item_background_select = 2131165254;
    public static final int launcher_settings_category_cut_line = 2131165282;
    public static final int listItemColor = 2131165197;
    public static final int list_divider = 2131165249;
    public static final int mynavigation_search_btn_focus = 2131165250;
    public static final int myphone_bottom_black_bg_text_color = 2131165234;
    public static final int myphone_bottom_blue_bg_text_color = 2131165235;
    public static final int myphone_common_bg_color = 2131165227;
    public static final int myphone_common_dialog_text_color = 2131165230;
    public static final int myphone_common_little_text_color = 2131165229;
    public static final int myphone_common_text_color = 2131165228;
    public static final int myphone_common_title_color = 2131165225;
    public static final int myphone_common_title_color1 = 2131165226;
    public static final int myphone_item_little_text_color = 2131165224;
    public static final int myphone_item_text_color = 2131165223;
    public static final int navigation_search_refresh_btn_bg_color_normal = 2131165266;
    public static final int navigation_search_refresh_btn_bg_color_pressed = 2131165267;
    /**
     * The nettraffic_ colors occupy entries 57 to 63, starting with nettraffic_text_color and
     * ending with nettraffic_dark.
     */
    public static final int nettraffic_chart_bg_color = 2131165242;
    public static final int nettraffic_chart_series_color = 2131165243;
    public static final int nettraffic_dark = 2131165247;
    public static final int nettraffic_info_bar_color = 2131165245;
    public static final int nettraffic_notify_hit_color = 2131165246;
    public static final int nettraffic_series_color = 2131165244;
    public static final int nettraffic_text_color = 2131165241;
    public static final int none = 2131165295;
    public static final int notification_background_color = 2131165236;
    public static final int notification_text_color = 2131165237;
    public static final int orange = 2131165292;
    public static final int pink = 2131165293;
    public static final int popwindow_bg = 2131165256;
    public static final int purple = 2131165291;
    public static final int pz_guide_text_color = 2131165239;
    public static final int red = 2131165288;
    public static final int searchbox_title_text_color = 2131165233;
    public static final int setting_sync_text_color = 2131165207;
    public static final int shortcut_color_pressed = 2131165268;
    public static final int shortcut_slot_bg = 2131165257;
    public static final int shortcut_slot_list_divider = 2131165258;
    public static final int snag_callout_color = 2131165213;
    public static final int solid_blue = 2131165218;
    public static final int solid_green = 2131165219;
    public static final int solid_red = 2131165217;
    public static final int solid_yellow = 2131165220;
    public static final int spring_mode_sliding_bar_color = 2131165251;
    public static final int system_switch_tab_normal = 2131165252;
    public static final int system_switch_tab_selected = 2131165253;
    public static final int t_listmsg_main = 2131165200;
    /**
     * tab_button_normal is entry 113 and tab_button_selected is 112, so by ID the selected color
     * comes first, the reverse of their name order.
     */
    public static final int tab_button_normal = 2131165297;
    public static final int tab_button_selected = 2131165296;
    /**
     * The temp_ colors take entries 17 to 22. temp_high_color and temp_low_color come first, then
     * temp_color and temp_line_color, then the two timeout variants.
     */
    public static final int temp_color = 2131165203;
    public static final int temp_high_color = 2131165201;
    public static final int temp_high_timeout_color = 2131165205;
    public static final int temp_line_color = 2131165204;
    public static final int temp_low_color = 2131165202;
    public static final int temp_low_timeout_color = 2131165206;
    public static final int tempinfosize = 2131165194;
    public static final int tempsize = 2131165195;
    public static final int text_color_black = 2131165261;
    public static final int text_color_gray = 2131165262;
    public static final int theme_btn_title = 2131165301;
    public static final int theme_head_title = 2131165298;
    public static final int theme_relative = 2131165240;
    public static final int theme_viewpage_tab_normal = 2131165299;
    public static final int theme_viewpage_tab_select = 2131165300;
    public static final int tool_text = 2131165185;
    public static final int tool_text_w = 2131165186;
    public static final int transparent = 2131165216;
    public static final int uncertain_gesture_color = 2131165215;
    public static final int weather_btn_color = 2131165309;
    public static final int weather_divide_line = 2131165191;
    public static final int week_name = 2131165192;
    public static final int weekcolor = 2131165193;
    /**
     * white, at 2131165184, is the lowest color ID. tool_text and tool_text_w follow it at entries
     * 1 and 2.
     */
    public static final int white = 2131165184;
    public static final int widget_battery_time_str = 2131165280;
    public static final int widget_battery_time_text = 2131165279;
    public static final int widget_image_browse_add_radio_focus = 2131165286;
    public static final int window_background = 2131165208;
    public static final int workspace_banner_item_color_blue = 2131165283;
    public static final int workspace_banner_item_color_selector = 2131165310;
    public static final int yellow = 2131165294;
}
