package com.nd.commplatform.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.incentivemall.core.AlipayJsBridge;

/**
 * Hands a pay page's request for the express pay app to the same bridge the points mall uses:
 * the app is opened when it is installed, and the page's callback hears how that went.
 */
final class WebPayBridge {

	private static WebPayBridge instance;

	private WebPayBridge() {
	}

	static WebPayBridge getInstance(Context context) {
		if (instance == null)
			instance = new WebPayBridge();
		return instance;
	}

	void handleUrl(WebView webView, String url) {
		Bundle params = new Bundle();
		int start = url.indexOf('&');
		if (start >= 0) {
			for (String pair : url.substring(start + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.putString(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
			}
		}
		AlipayJsBridge.callJsWithResult(webView, params);
	}
}
