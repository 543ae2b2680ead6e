/*
 * Holds one int constant per animation resource; each is an ID that Android resource lookups use
 * to load the matching animation. Every value shares the high byte 0x7F and the type byte 0x04.
 * The low 16 bits count up by one in the same order as the alphabetical field names, so the 68
 * constants fill entries 0 through 67 with no gaps.
 */
package com.nd.android.pandahome.hd;

/**
 * Every field is a static final int with a constant initializer, so Java copies its value into
 * each class that reads it at compile time. A changed value here only reaches callers that are
 * compiled again.
 */
public final class R$anim {
    /**
     * 2130968576 is 0x7F040000: package byte 0x7F, type byte 0x04 and entry 0. Every later field
     * adds its entry index to this base.
     */
    public static final int all_apps_2d_fade_in = 2130968576;
    public static final int all_apps_2d_fade_out = 2130968577;
    public static final int battery_cleaner_rotate = 2130968578;
    public static final int change_wallpaper_effect = 2130968579;
    public static final int cleaner_rotate = 2130968580;
    public static final int cycle_7 = 2130968581;
    /**
     * fade_in is the base plus 6, giving 0x7F040006. Adding a field earlier in this run would
     * shift every later entry number, and each value must still match the entry it is resolved
     * against in the resource table.
     */
    public static final int fade_in = 2130968582;
    public static final int fade_in_fast = 2130968583;
    public static final int fade_in_slow = 2130968584;
    public static final int fade_out = 2130968585;
    public static final int fade_out_fast = 2130968586;
    /**
     * The grow variants take entries 11 to 16 and the shrink variants take 17 to 22. Both groups
     * list the same six directions in the same order.
     */
    public static final int popshortcutmenu_grow_from_bottom = 2130968587;
    public static final int popshortcutmenu_grow_from_bottomleft_to_topright = 2130968588;
    public static final int popshortcutmenu_grow_from_bottomright_to_topleft = 2130968589;
    public static final int popshortcutmenu_grow_from_top = 2130968590;
    public static final int popshortcutmenu_grow_from_topleft_to_bottomright = 2130968591;
    public static final int popshortcutmenu_grow_from_topright_to_bottomleft = 2130968592;
    public static final int popshortcutmenu_shrink_from_bottom = 2130968593;
    public static final int popshortcutmenu_shrink_from_bottomleft_to_topright = 2130968594;
    public static final int popshortcutmenu_shrink_from_bottomright_to_topleft = 2130968595;
    public static final int popshortcutmenu_shrink_from_top = 2130968596;
    public static final int popshortcutmenu_shrink_from_topleft_to_bottomright = 2130968597;
    public static final int popshortcutmenu_shrink_from_topright_to_bottomleft = 2130968598;
    public static final int popup_drawer_menu_enter = 2130968599;
    public static final int popup_drawer_menu_exit = 2130968600;
    public static final int popup_drawer_search_box_enter = 2130968601;
    public static final int popup_drawer_search_box_exit = 2130968602;
    public static final int popup_enter = 2130968603;
    public static final int popup_enter_dropdown = 2130968604;
    public static final int popup_exit = 2130968605;
    public static final int popup_exit_dropdown = 2130968606;
    public static final int popup_grow_from_topleft_to_bottomright = 2130968607;
    public static final int popup_settings_menu_land_enter = 2130968608;
    public static final int popup_settings_menu_land_exit = 2130968609;
    public static final int popup_shrink_from_bottomright_to_topleft = 2130968610;
    public static final int popup_top_menu_enter = 2130968611;
    public static final int popup_top_menu_exit = 2130968612;
    public static final int popupmenu_in = 2130968613;
    public static final int popupmenu_out = 2130968614;
    public static final int push_bottom_in = 2130968615;
    public static final int push_bottom_out = 2130968616;
    public static final int push_down_long_in = 2130968617;
    public static final int push_left_in = 2130968618;
    public static final int push_left_out = 2130968619;
    public static final int push_right_in = 2130968620;
    public static final int push_right_out = 2130968621;
    public static final int push_up_long_out = 2130968622;
    public static final int readme_handler_anim = 2130968623;
    /**
     * shake is entry 48 (0x30), and the centre and four corner variants after it run through entry
     * 53.
     */
    public static final int shake = 2130968624;
    public static final int shake_center_point = 2130968625;
    public static final int shake_left_bottom_corner = 2130968626;
    public static final int shake_left_top_corner = 2130968627;
    public static final int shake_right_bottom_corner = 2130968628;
    public static final int shake_right_top_corner = 2130968629;
    public static final int weather_alpha_in_anim = 2130968630;
    public static final int weather_aty_alpha_in_anim = 2130968631;
    public static final int weather_aty_alpha_out_anim = 2130968632;
    public static final int weather_days_left_in_anim = 2130968633;
    public static final int weather_days_right_out_anim = 2130968634;
    public static final int weather_left_in_alpha_anim = 2130968635;
    public static final int weather_left_in_anim = 2130968636;
    public static final int weather_right_out_anim = 2130968637;
    public static final int weather_up_in_alpha_anim = 2130968638;
    public static final int weather_up_out_alpha_anim = 2130968639;
    public static final int workspace_app_enter = 2130968640;
    public static final int zoom_enter = 2130968641;
    public static final int zoom_enter_activity = 2130968642;
    /**
     * zoom_exit holds the highest entry in this class, 67, which is 0x7F040043.
     */
    public static final int zoom_exit = 2130968643;
}
