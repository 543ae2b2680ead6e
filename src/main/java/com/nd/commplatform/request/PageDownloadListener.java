/*
 * When the web view reports a download, only its URL and the owner's context go to
 * BrowserDownload.open; the user agent, disposition, MIME type and length are not used.
 */
package com.nd.commplatform.request;

import android.webkit.DownloadListener;

/**
 * Hands a file that the page links to over to the browser to download.
 */
class PageDownloadListener implements DownloadListener {

	final com.nd.commplatform.widget.NdFrameInnerContent owner;

	PageDownloadListener(com.nd.commplatform.widget.NdFrameInnerContent owner) {
		this.owner = owner;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		BrowserDownload.open(owner.getContext(), url);
	}
}
