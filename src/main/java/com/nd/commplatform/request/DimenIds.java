/*
 * Holds three dimension resource ids from the app's R. They are ids, not pixel sizes, so they must
 * be read through Resources, e.g. getDimensionPixelSize.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The sizes of the account platform's login screen, in the app's R.
 */
public final class DimenIds {

	public static final int loginHistoryMargin = R.dimen.nd_login_history_margin;
	public static final int loginHistoryIconSize = R.dimen.nd_login_history_icon_size;
	public static final int loginHistoryIconMargin = R.dimen.nd_login_history_icon_margin;

	private DimenIds() {
	}
}
