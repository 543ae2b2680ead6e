/*
 * Web view client for the subject activity. It logs page starts, records load errors in
 * loadFailed, reports finished pages to the activity and lets network images load. It opens every
 * link in a new subject detail activity instead of in the web view.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SubjectLaterWebViewClient extends WebViewClient {

	final AppMarketSubjectLaterActivity activity;

	SubjectLaterWebViewClient(AppMarketSubjectLaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		activity.showLoadResult();
		// From here on the web view may load images from the network.
		activity.webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		Log.d("com.nd.hilauncherdev", "AppMarketSubjectLaterActivity web view onPageStarted:" + url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		activity.loadFailed = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(activity.context, AppMarketSubjectDetailActivity.class);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		intent.putExtra("one_key_type", activity.oneKeyType);
		activity.startActivity(intent);
		// Returning true keeps the web view from loading the link itself.
		return true;
	}
}
