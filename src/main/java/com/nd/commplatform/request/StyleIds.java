/*
 * Holds the title text style's resource id; the private constructor stops instances.
 */
package com.nd.commplatform.request;

import com.nd.android.pandahome.hd.R;

/**
 * The text styles of the account platform, in the app's R.
 */
public final class StyleIds {

	public static final int titleTextAppearance = R.style.NdTitleTextAppearance;

	private StyleIds() {
	}
}
