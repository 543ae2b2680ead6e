/*
 * Int ids for sixteen styles and themes, filling 2131361792 to 2131361807 in declaration order;
 * they are passed to calls such as setTheme or a Dialog constructor.
 */
package com.nd.weather.widget;

public final class R$style {
    public static final int dialog = 2131361792;
    /**
     * Dialog and dialog are separate fields because Java names are case-sensitive, and their
     * values differ by one.
     */
    public static final int Dialog=2131361793;
    public static final int WeatherSDKAppTheme=2131361794;
    public static final int WeatherSDKAppTheme2=2131361795;
    public static final int WeatherSDKAppTheme3=2131361796;
    public static final int MainActivityAnimation=2131361797;
    public static final int shadow_gray=2131361798;
    public static final int shadow_common=2131361799;
    public static final int default_text_style=2131361800;
    public static final int Theme_NoBackground=2131361801;
    
    public static final int widget_yiji_style = 2131361802;
    public static final int weather_days_ico_bk_style = 2131361803;
    public static final int weather_days_ico_frame_style = 2131361804;
    public static final int weather_days_layout_style = 2131361805;
    public static final int weather_days_text_style = 2131361806;
    public static final int weather_days_ico_style = 2131361807;
}
