package com.nd.commplatform.request;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView subclass built with the given context.
 */
public class SafeWebView extends WebView {

	protected SafeWebView(Context context) {
		super(context);
	}
}
