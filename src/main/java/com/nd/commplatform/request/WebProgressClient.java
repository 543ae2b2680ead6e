/*
 * Chrome client that mirrors loading progress into a bar and hides the bar at 100.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a web view's loading progress in its bar, hidden once the page is done.
 */
class WebProgressClient extends WebChromeClient {

	final ProgressBar bar;

	WebProgressClient(WebContentHelper helper, ProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		// With no bar there is nothing to update.
		if (bar == null)
			return;
		bar.setProgress(progress);
		// A progress of 40 shows the bar at 40, and a progress of 100 hides it.
		bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
	}
}
