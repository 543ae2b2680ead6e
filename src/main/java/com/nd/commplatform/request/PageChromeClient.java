/*
 * Mirrors a web page's load progress in the owner's progress bar and hides the bar once loading
 * reaches 100.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the platform login page's loading progress in its bar.
 */
class PageChromeClient extends WebChromeClient {

	final WebPageContent owner;

	PageChromeClient(WebPageContent owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		owner.progressBar.setProgress(progress);
		// Below 100 the bar stays visible; at 100 it is GONE, so 60 shows it and 100 removes it
		// from the layout.
		owner.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}
}
