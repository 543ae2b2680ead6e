/*
 * Passes a pay page's express-pay request to MobileSecurePayer and loads the resulting URL back
 * into the same web view.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

/**
 * Hands a pay page's request for the express pay to the secure pay service (MobileSecurePayer):
 * the order is what the link carries after its mark, and once the service is done the page that
 * asked is loaded again, so that the pay server shows how the order stands.
 */
final class WebPayBridge {

	/**
	 * Created on the first getInstance call and kept for later calls.
	 */
	private static WebPayBridge instance;

	private WebPayBridge() {
	}

	static WebPayBridge getInstance(Context context) {
		if (instance == null)
			instance = new WebPayBridge();
		return instance;
	}

	void handleUrl(final WebView webView, String url) {
		// The order is everything after the first '&', so "x&a=1&b=2" gives "a=1&b=2". A link with
		// no '&' gives an empty order.
		int start = url.indexOf('&');
		String order = start < 0 ? "" : url.substring(start + 1);
		// The handler is bound to the main looper, so loadUrl runs on the UI thread. A message
		// without an object loads nothing.
		Handler done = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj != null)
					webView.loadUrl((String) msg.obj);
			}
		};
		new MobileSecurePayer().pay(order, done, webView.getUrl(), 1, webView.getContext());
	}
}
