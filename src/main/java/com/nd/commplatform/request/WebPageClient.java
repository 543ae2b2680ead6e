/*
 * Web view client for content pages that keeps every link inside the same web view and hides a
 * progress view or a waiting view once a page finishes. Each constructor fills only one of the two
 * views, so the other stays null and is skipped.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps a content page's web view in the view and shows its progress: the page waiting behind
 * the web view goes once the web page loaded.
 */
class WebPageClient extends WebViewClient {

	private final View progress;

	private final View waiting;

	/**
	 * Used where only a waiting view is given, so no progress bar is shown.
	 */
	WebPageClient(WebContentHelper helper, WebView webView, View waiting) {
		this.progress = null;
		this.waiting = waiting;
	}

	/**
	 * Takes the page's progress bar and has no waiting view.
	 */
	WebPageClient(WebPageContent content) {
		this.progress = content.progressBar;
		this.waiting = null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the link in this same web view and returns true, so the system does not hand the
		// link to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progress != null)
			progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Both views are hidden on finish, whichever one this client holds.
		if (progress != null)
			progress.setVisibility(View.GONE);
		if (waiting != null)
			waiting.setVisibility(View.GONE);
	}
}
