/*
 * Int ids for 25 colour resources. Each id is a key, not an ARGB value, so the colour itself comes
 * from a lookup such as Resources.getColor, which resolves it against the current configuration.
 */
package com.nd.weather.widget;

public final class R$color {
	public static final int button_text = 2131165187;
	public static final int temp_high_timeout_color = 2131165205;
	/**
	 * tempsize and tempinfosize are colour ids like the rest of this class, so looking them up as
	 * dimensions would not find a dimension.
	 */
	public static final int tempsize = 2131165195;
	public static final int gray = 2131165198;
	public static final int temp_color = 2131165203;
	public static final int temp_low_color = 2131165202;
	public static final int default_text_main = 2131165190;
	public static final int temp_line_color = 2131165204;
	public static final int temp_low_timeout_color = 2131165206;
	public static final int week_name = 2131165192;
	/**
	 * weather_btn_color stands apart at 2131165309; the other 24 values fill 2131165184 to
	 * 2131165207 without a gap.
	 */
	public static final int weather_btn_color = 2131165309;
	public static final int default_text = 2131165188;
	public static final int weather_divide_line = 2131165191;
	public static final int tempinfosize = 2131165194;
	public static final int temp_high_color = 2131165201;
	public static final int weekcolor = 2131165193;
	public static final int setting_sync_text_color = 2131165207;
	public static final int dark_gray = 2131165199;
	public static final int citytmpe = 2131165196;
	public static final int t_listmsg_main = 2131165200;
	public static final int tool_text_w = 2131165186;
	public static final int white = 2131165184;
	public static final int tool_text = 2131165185;
	public static final int listItemColor = 2131165197;
	public static final int default_note_text = 2131165189;
}
