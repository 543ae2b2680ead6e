/*
 * Int ids for drawable resources. The existing comments group them into bk images, weather images,
 * and backgrounds with buttons. Within the bk and weather groups, and for the first twenty entries
 * under backgrounds and buttons, the values rise by one in declaration order. Because of that, any
 * entry in those runs can be reached from the first id of its run by an offset.
 */
package com.nd.weather.widget;

public final class R$drawable {
    /**
     * warn_any, at 2130839145, sits one below weather_add_city_bk, which opens the background and
     * button run.
     */
    public static final int warn_any=2130839145;

    /** bk的资源 */
    public final static int wip_bk_1 = 2130839347;
    /**
     * wip_bk_1 to wip_bk_5 run from 2130839347 to 2130839351, so wip_bk_1 + (n - 1) gives wip_bk_n
     * for n from 1 to 5; for example, n = 3 gives 2130839349, which is wip_bk_3.
     */
    public final static int wip_bk_2 = 2130839348;
    public final static int wip_bk_3 = 2130839349;
    public final static int wip_bk_4 = 2130839350;
    public final static int wip_bk_5 = 2130839351;
    
    /** 天气的资源 */
    public final static int wip_chance_of_snow = 2130839352;
    /**
     * Each _n id is its base id plus one: wip_chance_of_snow 2130839352 gives wip_chance_of_snow_n
     * 2130839353, and the same holds for cloudy, fog, showers and sunny. No other entry has an _n
     * partner.
     */
    public final static int wip_chance_of_snow_n = 2130839353;
    public final static int wip_cloudy = 2130839354;
    public final static int wip_cloudy_n = 2130839355;
    public final static int wip_downing = 2130839356;
    public final static int wip_dust = 2130839357;
    public final static int wip_fog = 2130839358;
    public final static int wip_fog_n = 2130839359;
    public final static int wip_heavy_rain = 2130839360;
    public final static int wip_heavy_snow = 2130839361;
    public final static int wip_icy = 2130839362;
    public final static int wip_lightrain = 2130839363;
    public final static int wip_na = 2130839364;
    /**
     * wip_na_update is simply the next value after wip_na, 2130839364; it is not an _n pair.
     */
    public final static int wip_na_update = 2130839365;
    public final static int wip_overcast = 2130839366;
    public final static int wip_rain = 2130839367;
    public final static int wip_showers = 2130839368;
    public final static int wip_showers_n = 2130839369;
    public final static int wip_sleet = 2130839370;
    public final static int wip_snow = 2130839371;
    public final static int wip_snow_rain = 2130839372;
    public final static int wip_storm = 2130839373;
    public final static int wip_sunny = 2130839374;
    public final static int wip_sunny_n = 2130839375;
    public final static int wip_thunderstorm = 2130839376;

    /** 背景 ，按钮 */
    public static final int weather_add_city_bk = 2130839146;
    public static final int weather_btn_about_selector = 2130839147;
    public static final int weather_btn_refresh_selector = 2130839148;
    public static final int weather_choose_background = 2130839149;
    public static final int weather_choose_btn = 2130839150;
    public static final int weather_choose_btn_normal = 2130839151;
    public static final int weather_choose_btn_pressed = 2130839152;
    public static final int weather_choose_vertical_line = 2130839153;
    public static final int weather_icon = 2130839154;
    public static final int weather_icon_about_normal = 2130839155;
    public static final int weather_icon_about_pressed = 2130839156;
    public static final int weather_icon_city = 2130839157;
    public static final int weather_icon_refresh_normal = 2130839158;
    public static final int weather_icon_refresh_pressed = 2130839159;
    public static final int weather_icon_seach_box = 2130839160;
    public static final int weather_icon_search = 2130839161;
    public static final int weather_icon_wea_bk = 2130839162;
    public static final int weather_shape_seach_bk = 2130839163;
    public static final int weather_widget_citymgr_bk = 2130839164;
    public static final int weather_widget_edit_bk = 2130839165;
    /**
     * The two widget previews (2130839331 and 2130839332) and icon_sys_bar_download (2130838101)
     * break the run of ids 2130839146 to 2130839165 above them, so an offset from
     * weather_add_city_bk does not reach them.
     */
    public static final int widget_weather_preview_3x2 = 2130839331;    
    public static final int widget_weather_preview_4x5 = 2130839332;    
    public static final int icon_sys_bar_download=2130838101;

}
