/*
 * Int ids for ten animation resources, passed to calls such as AnimationUtils.loadAnimation or
 * overridePendingTransition; the values fill 2130968630 to 2130968639 with no gap, but the
 * declaration order does not follow them.
 */
package com.nd.weather.widget;

public final class R$anim {
	public static final int weather_alpha_in_anim = 2130968630;
	public static final int weather_left_in_anim = 2130968636;
	public static final int weather_right_out_anim = 2130968637;
	public static final int weather_aty_alpha_in_anim = 2130968631;
	public static final int weather_up_out_alpha_anim = 2130968639;
	public static final int weather_aty_alpha_out_anim = 2130968632;
	public static final int weather_days_left_in_anim = 2130968633;
	public static final int weather_up_in_alpha_anim = 2130968638;
	public static final int weather_left_in_alpha_anim = 2130968635;
	public static final int weather_days_right_out_anim = 2130968634;
}
