/*
 * WebViewClient that loads every link in the same WebView instead of passing it on, and sets the
 * activity's backButton to GONE after each page finishes.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the lucky draw's links inside its web view and hides the loading view once a page is
 * loaded.
 */
class LuckyWebViewClient extends WebViewClient {
	final LuckyWebActivity activity;

	LuckyWebViewClient(LuckyWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This runs after every finished page, so the button is hidden again after each load.
		activity.backButton.setVisibility(View.GONE);
	}
}
