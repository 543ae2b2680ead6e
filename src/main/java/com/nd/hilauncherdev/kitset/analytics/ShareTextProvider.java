/*
 * Reads the text saved under "share_text" in the "share" preferences; null when nothing is stored.
 */
package com.nd.hilauncherdev.kitset.analytics;

import android.content.Context;

/**
 * 服务器下发的分享文字，没有时为null，调用者用内置的文字
 */
public final class ShareTextProvider {

	private ShareTextProvider() {
	}

	public static String getShareText(Context context) {
		return context.getSharedPreferences("share", Context.MODE_PRIVATE).getString("share_text", null);
	}
}
