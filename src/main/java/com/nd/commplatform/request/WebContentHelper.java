/*
 * Helper for an NdFrameInnerContent that shows web pages: it inflates the web layout and wires a
 * WebView with download, page and progress clients. It formats download-info text, appending a
 * large-file hint for files of 20 MB or more when not on Wi-Fi. Downloads go through
 * ApkDownloader, and the content is given the same listener. The network check prefers Wi-Fi, then
 * mobile data, and otherwise reports "other".
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class WebContentHelper {
	private NdFrameInnerContent content;
	private View rootView;
	private WebView webView;
	Context context;
	int state = -1;

	public WebContentHelper(NdFrameInnerContent content) {
		this.content = content;
		this.context = content.getContext();
	}

	/**
	 * Types 1 and 0 are ConnectivityManager Wi-Fi and mobile; a network counts only when it is
	 * both available and connected.
	 */
	private String getNetworkType() {
		ConnectivityManager connect = (ConnectivityManager) this.context
				.getSystemService("connectivity");

		NetworkInfo netInfo = connect.getNetworkInfo(1);
		if ((netInfo != null) && (netInfo.isAvailable()) && (netInfo.isConnected())) {
			return "wifi";
		}
		netInfo = connect.getNetworkInfo(0);
		if ((netInfo != null) && (netInfo.isAvailable()) && (netInfo.isConnected())) {
			TelephonyManager tm = (TelephonyManager) this.context
					.getSystemService("phone");
			return networkTypeName(tm.getNetworkType());
		}
		return "other";
	}

	/**
	 * Sizes above 1048576 bytes are shown in MB, sizes above 1024 in KB, zero or less as "--", and
	 * anything else in bytes, with at most two decimals. Example: 1536 gives "1.5KB", while
	 * exactly 1048576 gives "1024KB" because the tests are strict. A null temp also becomes "--",
	 * and the template receives display, temp and the size.
	 */
	final String buildSizeText(String display, String temp, long length) {
		StringBuilder sizeBuilder = new StringBuilder();
		DecimalFormat format = new DecimalFormat("##.##");
		if (length > 1048576L) {
			sizeBuilder.append(format.format((double) length / 1048576D));
			sizeBuilder.append("MB");
		} else if (length > 1024L) {
			sizeBuilder.append(format.format((double) length / 1024D));
			sizeBuilder.append("KB");
		} else if (length <= 0L) {
			sizeBuilder.append("--");
		} else {
			sizeBuilder.append(length).append("B");
		}
		temp = temp == null ? "--" : temp;

		StringBuilder builder = new StringBuilder(this.context
				.getString(StringIds.download_info));
		if (isLargeFile(length)) {
			builder.append(this.context.getString(StringIds.download_large_file_hint));
		}
		return String.format(builder.toString(), new Object[] { display, temp,
				sizeBuilder.toString() });
	}

	void download(String name, String downloadUrl, String path, int id) {
		// The content gets the same listener the downloader uses, so both report to one object.
		DownloadActionListener listener = new DownloadActionListener(this);

		this.content.setActionListener(listener);
		ApkDownloader.startDownload(false, false, name, this.context,
				downloadUrl, id, path, listener);
	}

	private boolean isLargeFile(long length) {
		// Only files of at least 20 MB (20971520 bytes) get the hint, and only when the active
		// network is not Wi-Fi; this check queries system services on each call.
		return (length >= 20971520L)
				&& (!(getNetworkType().equalsIgnoreCase("wifi")));
	}

	/**
	 * Only TelephonyManager's GPRS type (1) gets a name; every other mobile type reports "other".
	 */
	private static String networkTypeName(int type) {
		switch (type) {
		case 1:
			return "gprs";
		}

		return "other";
	}

	public View createView(LayoutInflater inflater) {
		this.rootView = inflater.inflate(LayoutIds.web_content, null);
		return this.rootView;
	}

	public void refreshView(int height) {
		// Requires bindWebView to have run first, since that is where webView is set.
		this.webView.refreshDrawableState();
	}

	/**
	 * Hides parent, turns on JavaScript, and attaches the download, page and progress clients; the
	 * page client receives parent and the progress client receives bar.
	 */
	public void bindWebView(View parent, WebView webView2, ProgressBar bar,
			boolean showProgressBar) {
		parent.setVisibility(View.GONE);

		webView2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView2.setVisibility(View.VISIBLE);
		webView2.getSettings().setCacheMode(0);
		this.webView = webView2;
		if (this.webView != null) {
			this.webView.setDownloadListener(new WebViewDownloadListener(this, webView2));

			this.webView.setWebViewClient(new WebPageClient(this, webView2, parent));

			this.webView.getSettings().setJavaScriptEnabled(true);

			this.webView.setWebChromeClient(new WebProgressClient(this, bar));
		}
	}
}
