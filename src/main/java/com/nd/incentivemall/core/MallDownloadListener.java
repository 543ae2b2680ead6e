/*
 * Ignores the user agent, disposition, type and size and opens the URL with ACTION_VIEW, so
 * whichever app handles that link does the download.
 */
package com.nd.incentivemall.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that a mall page links to over to the browser to download.
 */
class MallDownloadListener implements DownloadListener {

	final WebViewContainer container;

	MallDownloadListener(WebViewContainer container) {
		this.container = container;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the start work even when the container's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		container.getContext().startActivity(intent);
	}
}
