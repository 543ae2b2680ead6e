/*
 * Handles downloads the web view does not show itself: it logs the MIME type and hands the URL to
 * any activity that can view it, started from the web view's context.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;

final class WebViewDownloadListener implements DownloadListener
{
	final WebContentHelper host;
	final WebView    webView;

	WebViewDownloadListener (WebContentHelper helper, WebView view)
	{
		host = helper;
		webView = view;
	}

	@Override
	public void onDownloadStart (String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		Log.d ("GameWebView", mimetype);
		Uri uri = Uri.parse (url);
		Intent intent = new Intent (android.content.Intent.ACTION_VIEW, uri);
		// Throws if no installed activity handles the URL.
		webView.getContext ().startActivity (intent);
	}
}
