/*
 * Callable that returns the string HttpRequest2.requestString gives for a stored URL, so the fetch
 * can run as a task whose result is read later.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.net.URL;
import java.util.concurrent.Callable;

class FetchContentCallable implements Callable<String> {
	FetchContentCallable(MyPhoneOnlineImagePreviewActivity activity, URL url) {
		this.activity = activity;
		this.url = url;
	}

	public String fetchContent() {
		return HttpRequest2.requestString(this.url.toString());
	}

	/**
	 * Delegates to fetchContent, so calling it directly gives the same result.
	 */
	public String call() {
		return fetchContent();
	}

	private final URL url;
	final MyPhoneOnlineImagePreviewActivity activity;
}
