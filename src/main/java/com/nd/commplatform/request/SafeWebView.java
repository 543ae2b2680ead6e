package com.nd.commplatform.request;

import android.webkit.WebView;

/**
 * WebView subclass built with a null context.
 */
public class SafeWebView extends WebView {

	protected SafeWebView() {
		super(null);
	}
}
