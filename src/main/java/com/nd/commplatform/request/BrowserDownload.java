/*
 * Opens the URL with an ACTION_VIEW intent, so another app handles it.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a file that a page links to over to the browser to download.
 */
final class BrowserDownload {

	private BrowserDownload() {
	}

	static void open(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that isn't an Activity start the intent. When no app handles the
		// URL, startActivity throws ActivityNotFoundException, which isn't caught here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
