/*
 * Declares compile-time int constants that identify color resources in the Android 0xPPTTEEEE
 * layout: every value has package byte 0x7f and type byte 0x07, and the low 16 bits are the entry
 * index, so 0x7f070025 is entry 37. Java inlines such constants into each class that reads them,
 * so changing a value here does not reach callers until they are recompiled.
 */
package com.nd.android.pandahome;

public final class R$color{
    public static final int cblackTransparent = 0x7f07002f;

    public static final int grey = 0x7f070040;
    /**
     * Entry 0 of the color type; the constants are not declared in ID order, and each entry index
     * in this class appears once, so no two names share an ID.
     */
    public static final int white = 0x7f070000;

    public static final int black = 0x7f070025;
  
    public static final int list_divider = 0x7f070041;

    public static final int gesture_color = 0x7f07001e;
    public static final int uncertain_gesture_color = 0x7f07001f;
    public static final int transparent = 0x7f070020;
    public static final int appwidget_error_color = 0x7f07001c;
    public static final int bubble_dark_background = 0x7f07001a;
    public static final int delete_color_filter = 0x7f07001b;
    public static final int croci_color=0x7f070036;
    public static final int theme_relative = 0x7f070038;
    public static final int grid_dark_background = 0x7f070019;

    public static final int snag_callout_color = 0x7f07001d;
    /**
     * 提示语字体
     */
    public static final int pz_guide_text_color = 0x7f070037;
    /**
     * The nettraffic constants fill entries 0x39 through 0x3f (57 to 63) with no other color in
     * that span, though they are declared in the order 0x3d, 0x3a, 0x3b, 0x3c, 0x39, 0x3e, 0x3f.
     */
    public static final int nettraffic_info_bar_color = 0x7f07003d;
    public static final int nettraffic_chart_bg_color = 0x7f07003a;
    public static final int nettraffic_chart_series_color = 0x7f07003b;
    public static final int nettraffic_series_color = 0x7f07003c;
    public static final int nettraffic_text_color = 0x7f070039;
    public static final int nettraffic_notify_hit_color = 0x7f07003e;
    public static final int nettraffic_dark = 0x7f07003f;
    
    public static final int myphone_common_title_color1 = 0x7f07002a;

    public static final int myphone_common_bg_color = 0x7f07002b;
    
    public static final int myphone_common_dialog_text_color = 0x7f07002e;
    
    public static final int dialog_title_color = 0x7f070030;
    
    public static final int input_red = 0x7f070026;

    public static final int myphone_item_text_color = 0x7f070027;
    
    public static final int myphone_item_little_text_color = 0x7f070028;
    
    /** 共同标题颜色**/
    public static final int myphone_common_title_color = 0x7f070029;
    public static final int myphone_common_little_text_color = 0x7f07002d;
    public static final int myphone_common_text_color = 0x7f07002c;
    public static final int solid_red = 0x7f070021;
    public static final int solid_blue = 0x7f070022;
    public static final int solid_green = 0x7f070023;
    public static final int solid_yellow = 0x7f070024;
    
    /**
     * Selector-named entries such as this one (0x78) and common_dialog_text_color_selector (0x7a)
     * carry the same color type byte 0x07, so they take the same ID form as plain colors.
     */
    public static final int app_running_down_text_color_selector = 0x7f070078;
    public static final int app_choose_btn_color = 0x7f070076;

    public static final int window_background = 0x7f070018;

    public static final int common_dialog_text_color_selector = 0x7f07007a;
    public static final int myphone_bottom_black_bg_text_color = 0x7f070032;
    public static final int myphone_bottom_blue_bg_text_color = 0x7f070033;
    public static final int notification_background_color = 0x7f070034;
    public static final int notification_text_color = 0x7f070035;

    public static final int searchbox_title_text_color = 0x7f070031;
}
