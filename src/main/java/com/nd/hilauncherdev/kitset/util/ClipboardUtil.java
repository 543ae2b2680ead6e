/*
 * Copies plain text to the system clipboard as the primary clip, with no label; nothing happens if
 * the clipboard service is unavailable.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public final class ClipboardUtil {

	private ClipboardUtil() {
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null)
			clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
