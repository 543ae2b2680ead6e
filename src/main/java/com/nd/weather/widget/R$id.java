/*
 * Int ids naming views inside layouts, as taken by findViewById and by RemoteViews setters.
 * findViewById searches only the hierarchy it is called on and returns null when no view there
 * carries the id, so an id resolves only after the layout that declares it has been inflated. The
 * values fall into a few separate blocks rather than one run, and the source order follows none of
 * them.
 */
package com.nd.weather.widget;

public final class R$id {
	/**
	 * common_dialog_layout opens a block of ten consecutive values, 2131427664 to 2131427673. The
	 * block holds every common_dialog_ id plus negative_button (2131427672) and positive_button
	 * (2131427673).
	 */
	public static final int common_dialog_layout = 2131427664;
	public static final int list_item_text = 2131429412;
	public static final int common_dialog_top_title = 2131427667;
	public static final int wea_weather_layout = 2131429408;
	public static final int widget_area_weather = 2131429432;
	public static final int tv_ji_text = 2131429407;
	public static final int tv_nongli_date = 2131429404;
	public static final int tv_weather_about_text = 2131429387;
	public static final int wea_city_icon = 2131429427;
	public static final int wea_menu_layout = 2131429400;
	public static final int tv_yi_text = 2131429406;
	public static final int common_dialog_content = 2131427669;
	public static final int common_dialog_content_layout = 2131427668;
	public static final int common_dialog_custom_view_layout = 2131427670;
	public static final int negative_button = 2131427672;
	/**
	 * weather_widget_weainfo, at 2131429440, holds the highest value in this class.
	 */
	public static final int weather_widget_weainfo = 2131429440;
	public static final int wea_days_ico_view = 2131429397;
	public static final int et_citymgr_seach = 2131429392;
	public static final int common_dialog_top_layout = 2131427665;
	public static final int wea_refresh_icon = 2131429402;
	public static final int wea_now_ico_view = 2131429422;
	public static final int weather_citymgr_main_layout = 2131429391;
	public static final int citymgr_search_list = 2131429395;
	public static final int CityTextId = 2131429389;
	public static final int wea_yiji_layout = 2131429405;
	public static final int weather_citymgr_main = 2131429390;
	public static final int common_dialog_top_icon = 2131427666;
	public static final int weather_widget_city_view = 2131429433;
	/**
	 * tvTitle, at 2131427637, lies below the dialog block and btn_download, at 2131428529, lies
	 * above it; both stand apart from every other id here.
	 */
	public static final int tvTitle = 2131427637;
	public static final int common_dialog_bottom_layout = 2131427671;
	/**
	 * wea_days_view1 (2131429410) and wea_days_view6 (2131429411) are consecutive, so the digit in
	 * the name is not an offset that can be added to any id.
	 */
	public static final int wea_days_view1 = 2131429410;
	public static final int wea_days_layout = 2131429409;
	public static final int list_item_note_text = 2131429413;
	public static final int tv_publish_date = 2131429401;
	public static final int ll_progress = 2131429379;
	public static final int weather_widget_day_temp = 2131429436;
	public static final int tv_about_title = 2131429386;
	public static final int tv_weather_web_text = 2131429388;
	public static final int wea_city_line = 2131429426;
	public static final int wea_days_view6 = 2131429411;
	public static final int tv_wea_hum_info = 2131429423;
	public static final int tv_wea_city = 2131429428;
	public static final int wea_city_hot = 2131429429;
	public static final int weather_widget_city = 2131429438;
	public static final int weather_widget_icon = 2131429431;
	public static final int gv_citymgr_hot_city = 2131429394;
	public static final int wea_weainfo_line = 2131429416;
	public static final int weather_mgr_main = 2131429393;
	public static final int tv_wea_today_weainfo = 2131429415;
	public static final int weather_main_bk = 2131429399;
	public static final int tv_wea_wind_info = 2131429425;
	/**
	 * imgV_ico opens the run 2131429377 to 2131429382, which it shares with ll_progress and the
	 * download_notification_ ids; all the other ids not yet covered lie from 2131429386 to
	 * 2131429440.
	 */
	public static final int imgV_ico = 2131429377;
	public static final int tv_wea_today_temp = 2131429421;
	/**
	 * panda_widget_3x3 (2131429430) heads the run up to 2131429440 that holds widget_area_weather
	 * and all nine weather_widget_ ids.
	 */
	public static final int panda_widget_3x3 = 2131429430;
	public static final int download_notification_progressblock = 2131429381;
	public static final int wea_extinfo_line = 2131429424;
	public static final int wea_temp_line = 2131429419;
	public static final int btn_download = 2131428529;
	public static final int weather_widget_city_icon = 2131429437;
	public static final int tv_wea_days_temp = 2131429398;
	public static final int wea_ico_bk_frame = 2131429417;
	public static final int wea_about_icon = 2131429403;
	public static final int wea_weather_info_layout = 2131429414;
	public static final int tv_wea_days_week = 2131429396;
	public static final int weather_widget_city_line = 2131429439;
	public static final int download_notification_soft = 2131429378;
	public static final int weather_widget_now_temp = 2131429434;
	public static final int weather_widget_unit = 2131429435;
	public static final int positive_button = 2131427673;
	public static final int tv_wea_now_temp = 2131429418;
	public static final int download_notification_down_progress_bar = 2131429382;
	public static final int download_notification_down_progress = 2131429380;
	public static final int tv_wea_now_temp_unit = 2131429420;
}
