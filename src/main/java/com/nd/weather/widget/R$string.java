/*
 * Int ids for 36 string resources, filling 2131296256 to 2131296291 without a gap. Each id is a
 * key: Context.getString or Resources.getText returns the text for the current locale and
 * configuration, so the wording can change per language while the id stays the same.
 */
package com.nd.weather.widget;

public final class R$string {
	public static final int finish_text = 2131296257;
	public static final int copyright2 = 2131296281;
	public static final int close = 2131296258;
	public static final int weather_gps_error = 2131296270;
	public static final int weather_wrong_time_msg = 2131296268;
	public static final int no = 2131296263;
	public static final int provider_process = 2131296285;
	public static final int weather_update_error = 2131296277;
	public static final int weather_update_error_now = 2131296278;
	public static final int weather_gps_wait_text = 2131296271;
	public static final int install = 2131296282;
	public static final int weather_hum_text = 2131296290;
	public static final int copyright = 2131296280;
	public static final int weather_no_today_info = 2131296291;
	public static final int weather_updating_text = 2131296275;
	public static final int yes = 2131296262;
	public static final int weather_yi_text = 2131296272;
	public static final int weather_none_info = 2131296288;
	public static final int weather_updating_tip = 2131296276;
	public static final int weather_ji_text = 2131296273;
	public static final int weather_wind_text = 2131296289;
	/**
	 * ok, cancel, yes and no are 2131296260, 2131296261, 2131296262 and 2131296263, consecutive
	 * values even though they are declared apart.
	 */
	public static final int ok = 2131296260;
	public static final int weather_nonet_gps = 2131296269;
	public static final int weather_wait_update_text = 2131296274;
	/**
	 * skin_path, widget_process, provider_process and flurry_id are string ids like the others;
	 * their content is reachable only through a resource lookup.
	 */
	public static final int skin_path = 2131296283;
	public static final int back = 2131296259;
	public static final int cityset = 2131296264;
	public static final int widget_process = 2131296284;
	public static final int cityaddedithit = 2131296266;
	public static final int sdk_app_name = 2131296256;
	public static final int weather_add_city_hint = 2131296267;
	public static final int hot_city_text = 2131296265;
	public static final int loadingTxt = 2131296279;
	public static final int flurry_id = 2131296286;
	public static final int thenme_ask_action = 2131296287;
	public static final int cancel = 2131296261;
}
