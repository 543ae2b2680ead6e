/*
 * Int ids for 56 dimension resources, filling 2131230720 to 2131230775 with no gap and no repeats.
 * Each id is a key, not a size: Resources.getDimension returns the value in pixels after density
 * scaling, and getDimensionPixelSize rounds that value to an int. Every field is a static final
 * int with a constant initializer, so javac copies the value into each class that reads it, and a
 * changed value reaches those classes only when they are recompiled.
 */
package com.nd.weather.widget;

public final class R$dimen {
	public static final int weather_citymgr_title_size = 2131230747;
	public static final int widget_city_size = 2131230762;
	public static final int weather_ico_width = 2131230723;
	/**
	 * mian_page_padding_top (2131230773) and mian_page_padding_bottom (2131230774) sit next to
	 * each other, just below weather_menu_margin (2131230775), the highest value here.
	 */
	public static final int mian_page_padding_top = 2131230773;
	public static final int search_list_name = 2131230742;
	public static final int search_list_note = 2131230743;
	public static final int weather_city_ico_size = 2131230735;
	public static final int city_mgr_space = 2131230745;
	public static final int weather_citymgr_search_box_margin = 2131230748;
	public static final int weather_ico_bk_width = 2131230722;
	public static final int weather_text_size = 2131230734;
	public static final int weather_ext_line_margin = 2131230730;
	public static final int weather_nowtemp_size = 2131230727;
	public static final int weather_temp_line_width = 2131230724;
	public static final int weather_about_width = 2131230755;
	public static final int weather_extinfo_line_width = 2131230729;
	public static final int weather_city_line_width = 2131230732;
	public static final int weather_text_padding = 2131230733;
	public static final int weather_dlg_text_size = 2131230772;
	public static final int weather_about_splise_line_margin = 2131230754;
	public static final int widget_padding = 2131230767;
	public static final int widget_now_weather_size = 2131230768;
	public static final int weather_frame_width = 2131230721;
	public static final int widget_day_temp_margin = 2131230760;
	public static final int widget_text_size = 2131230765;
	public static final int weather_about_padding_bottom = 2131230752;
	public static final int widget_now_unit_size = 2131230763;
	public static final int widget_now_temp_size = 2131230764;
	public static final int weather_about_text_size = 2131230756;
	public static final int weather_citymgr_list_margin = 2131230749;
	public static final int weather_about_title_size = 2131230753;
	public static final int weather_more_days_bk_width = 2131230737;
	public static final int mian_page_padding_bottom = 2131230774;
	public static final int citylistsize = 2131230746;
	public static final int weather_menu_margin = 2131230775;
	/**
	 * weather_menu_btn_size holds the lowest value in the block, 2131230720, which shows that the
	 * declaration order does not follow the values.
	 */
	public static final int weather_menu_btn_size = 2131230720;
	public static final int widget_width_scale = 2131230770;
	public static final int weather_about_padding_v = 2131230750;
	public static final int weather_more_days_week_margin = 2131230740;
	public static final int weather_weainfo_line_width = 2131230726;
	public static final int weather_about_web_margin = 2131230757;
	public static final int widget_colon_margin = 2131230759;
	/**
	 * The trailing 1 makes weather_ext_line_margin1 a separate field, not an index; its value,
	 * 2131230731, directly follows weather_ext_line_margin at 2131230730.
	 */
	public static final int weather_ext_line_margin1 = 2131230731;
	public static final int weather_about_padding_top = 2131230751;
	public static final int weather_tempunit_size = 2131230728;
	public static final int widget_weather_ico_size = 2131230761;
	public static final int weather_more_days_margin = 2131230738;
	public static final int weather_tempunit_margin = 2131230736;
	public static final int widget_height_scale = 2131230771;
	public static final int weather_more_days_ico_width = 2131230739;
	public static final int weather_ico_bk_bottommargin = 2131230725;
	public static final int widget_yiji_size = 2131230769;
	public static final int widget_line_margin = 2131230766;
	public static final int weather_more_days_temp_margin = 2131230741;
	public static final int weather_about_btn_padding = 2131230758;
	public static final int search_list_padding = 2131230744;
}
