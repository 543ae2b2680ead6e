/*
 * WebViewClient that asks the activity's accountHelper to route each link, then either runs the
 * returned action or loads the link with parameters appended. It shows the activity's progress
 * dialog when a page starts and hides it when the page finishes.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Runs the actions that the campaign page's links ask for; other links open in the page with the
 * campaign parameters added. A loading dialog shows while a page loads.
 */
class CompainWebViewClient extends WebViewClient {
	final CompainWebViewActivity activity;

	CompainWebViewClient(CompainWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		CompaignAction action = activity.accountHelper.route(activity, url);
		if (action != null) {
			action.execute();
		} else {
			view.loadUrl(activity.appendParams(url));
		}
		// Returning true for every link means the WebView never loads a link on its own.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The check keeps a second dialog from opening while one is still showing, for example
		// when a redirect starts another page.
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.showProgress();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		new HideDialogRunnable(activity).run();
	}
}
