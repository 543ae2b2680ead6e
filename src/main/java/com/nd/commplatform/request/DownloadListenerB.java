package com.nd.commplatform.request;

import android.webkit.DownloadListener;

/**
 * Hands a file that the page links to over to the browser to download.
 */
class DownloadListenerB implements DownloadListener {

	final WebOrderPayPage owner;

	DownloadListenerB(WebOrderPayPage owner) {
		this.owner = owner;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		BrowserDownload.open(owner.getContext(), url);
	}
}
