/*
 * Web view client for the subject detail page that routes link taps to the first subject app and
 * reveals the content when a page finishes.
 */
package com.nd.hilauncherdev.appmarket;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final AppMarketSubjectDetailActivity activity;
	private int errorState = 0;

	DetailWebViewClient(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.subjectManager.isChecked()) {
			AppMarketItem app = (AppMarketItem) activity.subjectManager.getApps().get(0);
			if (app.getState() == 2 ||
					app.getState() == 6) {
				AppMarketUtils.handleDownloadedApp(activity.context, (AppMarketItem) activity.subjectManager.getApps().get(0));
				activity.backView.invalidate();
				activity.showDownloadBar();
			}
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Content is shown while webLoaded is still false. onReceivedError sets it true, after
		// which a finished page shows content only if errorState equals 2.
		if (!activity.webLoaded
				|| (activity.webLoaded && errorState == 2)) {
			activity.showContent();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.webLoaded = true;
	}
}
