/*
 * Hides the recharge page's loading view, setting it to View.GONE (8), each time the web view
 * finishes loading a page.
 */
package com.nd.hilauncherdev.menu.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebViewClient extends WebViewClient {

	final PersonalRechargeRecordActivity activity;

	RechargeWebViewClient(PersonalRechargeRecordActivity personalrechargerecordactivity) {
		super();
		activity = personalrechargerecordactivity;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		activity.loadingView.setVisibility(8);
	}
}
