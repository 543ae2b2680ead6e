/*
 * WebChromeClient that shows the text of each script alert through the activity's showMessage
 * instead of a dialog.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the campaign page's script alerts as toasts.
 */
class CompainWebChromeClient extends WebChromeClient {
	final CompainWebViewActivity activity;

	CompainWebChromeClient(CompainWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		activity.showMessage(message);
		// Confirming the result and returning true lets the script carry on, and the WebView shows
		// no alert of its own.
		result.confirm();
		return true;
	}
}
