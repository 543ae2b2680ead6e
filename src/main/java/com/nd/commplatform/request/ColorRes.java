/*
 * Holds colour resource ids from the app's R under the names the platform's code uses; the private
 * constructor keeps the class from being created.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The colours of the account platform, in the app's R.
 */
public final class ColorRes {

	/**
	 * These are resource ids, not ARGB values, so they must be resolved through Resources before
	 * drawing.
	 */
	public static final int amountColor = R.color.nd_amount_color;
	public static final int blankBackground = R.color.nd_blank_background;
	public static final int buttonText = R.color.nd_button_text;
	public static final int evenRowColor = R.color.nd_even_row_color;
	public static final int listBlank = R.color.nd_list_blank;
	public static final int oddRowColor = R.color.nd_odd_row_color;
	public static final int topBarBackground = R.color.nd_top_bar_background;

	private ColorRes() {
	}
}
