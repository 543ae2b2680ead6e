/*
 * Fetches a page on a named worker thread, strips every match of the filter rules for its URL,
 * then posts the result to the main thread, which loads it into the view and adds it to the view's
 * history.
 */
package com.base.filter;

import android.os.Handler;
import android.os.Looper;

import com.base.main.NDWebView;

import java.util.ArrayList;

/**
 * Loads a search page through the page filters: the page is fetched off the main thread, the
 * parts its engine's rules match (ads, extra search boxes) are cut out, and the rest is shown and
 * kept in the view's history.
 */
public class WebViewLoader {

	/**
	 * Bound to the main looper, so the posted block below runs on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	static String filter(String uri, String html) {
		if (html == null)
			return null;
		// Each rule is used as a regular expression, in list order, so a later rule sees the text
		// that earlier rules left.
		ArrayList rules = PageFilterRules.getInstance().getRules(uri);
		if (rules != null)
			for (Object rule : rules)
				html = html.replaceAll((String) rule, "");
		return html;
	}

	public static void load(final String url, final NDWebView view) {
		new Thread(new Runnable() {
			public void run() {
				final String html = filter(url, PageFetcher.fetch(url));
				handler.post(new Runnable() {
					public void run() {
						view.loadDataWithBaseURL(url, html, "text/html", "utf-8", "");
						view.addHistory(url, html, "utf-8");
					}
				});
			}
		}, "WebViewLoader").start();
	}
}
