/*
 * Keeps link navigation inside the WebView and calls the listener given to the constructor, when
 * not null, with onReset each time a page finishes loading.
 */
package com.base.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CallbackWebViewClient extends WebViewClient {
	
	/** Listener notified when a page has finished loading */
	private ProgressListener listener;
	
	public CallbackWebViewClient( ProgressListener listener ) {
		super();
		this.listener = listener;
	}
	
	public ProgressListener getListener() {
		return listener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {		
		super.onPageFinished(view, url);
		
		if ( listener != null ) {
			listener.onReset();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The url is loaded into the same view, and true tells the WebView this load is already
		// handled.
		view.loadUrl(url);
		return true;
	}
	
}
