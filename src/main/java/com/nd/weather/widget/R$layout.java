/*
 * Int ids for eleven layouts, passed to calls such as setContentView, LayoutInflater.inflate or
 * the RemoteViews constructor. Ten of them run from 2130903560 to 2130903569 in alphabetical name
 * order, while waether_notification stands apart at 2130903557.
 */
package com.nd.weather.widget;

public final class R$layout {
    public static final int weather_common_dialog_layout=2130903563;
    public static final int weather_city_grid_item=2130903561;
    public static final int weather_main2=2130903565;
    public static final int weather_seachlist_item=2130903567;
    public static final int weather_city_mgr2=2130903562;
    public static final int waether_notification=2130903557;
    
    public static final int weather_widget_panda=2130903569;
    public static final int weather_day_layout = 2130903564;
    public static final int weather_more_days_layout = 2130903566;
    public static final int weather_weather_layout = 2130903568;
    public static final int weather_about_layout =2130903560;
}
