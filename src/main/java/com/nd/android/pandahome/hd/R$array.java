/*
 * Holds one int ID per array resource, which Android resource lookups use to fetch a typed array.
 * All 49 values share the prefix 0x7F0C. Unlike the animation IDs they do not follow field-name
 * order: each entry number from 0 to 48 appears exactly once, but the numbers are scattered across
 * the alphabetical list.
 */
package com.nd.android.pandahome.hd;

/**
 * Each constant is a compile-time int that Java copies into its callers, so an edit here only
 * affects code compiled afterwards.
 */
public final class R$array {
    public static final int app_running_reflesh_entities = 2131492865;
    public static final int appmanager_menu_item = 2131492867;
    public static final int appmanager_menu_sort_type = 2131492868;
    public static final int calendar_dynamic_icon_a_week = 2131492901;
    public static final int dockbar_titles_inch_6 = 2131492907;
    public static final int dockbar_titles_inch_7_8 = 2131492908;
    public static final int dockbar_titles_inch_9_10 = 2131492909;
    /**
     * This is entry 42 (2131492906 minus 2131492864), one below dockbar_titles_inch_6 at 43. By ID
     * it comes first of the four dockbar arrays, even though it sorts last by name; the other two
     * follow at 44 and 45.
     */
    public static final int dockbar_titles_inch_less_than_6 = 2131492906;
    public static final int drawer_app_sort_rule = 2131492886;
    public static final int extra_wallpapers = 2131492910;
    public static final int launcher_top_menu = 2131492871;
    public static final int myphone_battery_intelligent_week = 2131492885;
    public static final int myshop_theme_select_dialog_operate_default_theme = 2131492890;
    public static final int myshop_theme_select_dialog_operate_unusing_theme = 2131492892;
    public static final int myshop_theme_select_dialog_operate_using_theme = 2131492891;
    /**
     * netflow_auto_check_cycle holds entry 0, the lowest ID here, which is exactly 0x7F0C0000.
     */
    public static final int netflow_auto_check_cycle = 2131492864;
    public static final int picture_suffixs = 2131492866;
    public static final int readme_content = 2131492870;
    public static final int readme_tabs = 2131492869;
    public static final int scene_select_dialog_operate_type_0 = 2131492902;
    public static final int scene_select_dialog_operate_type_1 = 2131492903;
    public static final int scene_select_dialog_operate_type_2 = 2131492904;
    public static final int scene_select_dialog_operate_type_3 = 2131492905;
    public static final int setting_font_size_set = 2131492897;
    /**
     * Each settings list named with _array has a _value twin whose ID is one higher, for example
     * drawer at entries 9 and 10 and drawer_scroll at 14 and 15. The screen effects pair at 11 and
     * 12 is followed by a _drawable array at entry 13.
     */
    public static final int settings_common_effects_drawer_array = 2131492873;
    public static final int settings_common_effects_drawer_scroll_array = 2131492878;
    public static final int settings_common_effects_drawer_scroll_value = 2131492879;
    public static final int settings_common_effects_drawer_value = 2131492874;
    public static final int settings_common_effects_screen_array = 2131492875;
    public static final int settings_common_effects_screen_drawable = 2131492877;
    public static final int settings_common_effects_screen_value = 2131492876;
    public static final int settings_launcher_countxy_array = 2131492883;
    public static final int settings_launcher_countxy_value = 2131492884;
    public static final int settings_launcher_screen_countxy_array = 2131492881;
    public static final int settings_launcher_screen_countxy_value = 2131492882;
    public static final int settings_personal_double_gesture_menu_entities_down = 2131492895;
    public static final int settings_personal_folder_style_array = 2131492898;
    public static final int settings_personal_folder_style_value = 2131492899;
    public static final int settings_personal_gesture_menu_entities_down = 2131492894;
    public static final int settings_personal_gesture_menu_entities_up = 2131492893;
    public static final int settings_personal_gesture_menu_keys = 2131492896;
    public static final int settings_wallpaper_move_style_array = 2131492900;
    public static final int shortcut_slot_choose_dialog_operate_type = 2131492880;
    public static final int shortcut_switch = 2131492872;
    public static final int suggestion_folder_name = 2131492887;
    public static final int theme_select_dialog_operate_type = 2131492888;
    public static final int theme_select_dialog_operate_type2 = 2131492889;
    public static final int themeshop_download_theme_operate_type_buy = 2131492911;
    /**
     * wallpapers takes entry 48, the highest here. extra_wallpapers sits at 46 and
     * themeshop_download_theme_operate_type_buy at 47.
     */
    public static final int wallpapers = 2131492912;
}
