/*
 * Gives the platform's code one place to read drawable ids. Each constant copies an id from the
 * app's generated R class, so a renamed drawable resource needs a change on only its matching line
 * here. Callers use these names and never refer to R.drawable directly.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The pictures of the account platform, in the app's R.
 */
public final class DrawableRes {

	public static final int messageDefaultIcon = R.drawable.nd_message_default_icon;
	public static final int listItemEven = R.drawable.nd_list_item_even;
	public static final int listItemOdd = R.drawable.nd_list_item_odd;
	public static final int buttonBackground = R.drawable.nd_button_background;
	public static final int loginMoreIcon = R.drawable.nd_login_more_icon;
	public static final int divider = R.drawable.nd_divider;
	public static final int loadingProgress = R.drawable.nd_loading_progress;
	public static final int recordIcon = R.drawable.nd_record_icon;
	public static final int titleBarBackground = R.drawable.nd_title_bar_background;
	public static final int titleLeftButtonBackground = R.drawable.nd_title_left_button_background;
	public static final int titleRightButtonBackground = R.drawable.nd_title_right_button_background;
	public static final int topBarLeftIcon = R.drawable.nd_top_bar_left_icon;
	public static final int topBarRightIcon = R.drawable.nd_top_bar_right_icon;

	/**
	 * Private so the class is never instantiated; it only holds constants.
	 */
	private DrawableRes() {
	}
}
