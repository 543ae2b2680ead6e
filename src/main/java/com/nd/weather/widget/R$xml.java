/*
 * Int ids for five XML resources: the weather_widget_ ids run 2131034143 to 2131034146 in the
 * order 3x2, 3x3, 4x3, 5x4, and widget follows at 2131034147.
 */
package com.nd.weather.widget;

public final class R$xml {
    public static final int weather_widget_3x3=2131034144;
    public static final int widget=2131034147;
    public static final int weather_widget_3x2=2131034143;
    public static final int weather_widget_5x4=2131034146;
    public static final int weather_widget_4x3=2131034145;
}
