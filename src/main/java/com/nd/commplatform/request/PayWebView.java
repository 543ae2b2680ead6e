/*
 * Hosts a JavaScript-enabled WebView for the pay address that SdkCore builds, with a bar that
 * shows its load progress. onShowContent installs the web and chrome clients and loads that
 * address only when the content changed, and records the address in both baseUrl and returnUrl.
 * buildReturnUrl resolves a link against a page address, and sendSms sends a text, split into
 * parts if needed, with one sent broadcast. smsParams, smsReceiver and the order flags are held
 * here for the helpers that are given this page.
 */
package com.nd.commplatform.request;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pay-by-card web page of the platform's pay server; a page that pays by text message has
 * the message sent from here and is told when it went.
 */
public class PayWebView extends NdFrameInnerContent {

	WebView webView;
	ProgressBar progressBar;
	HashMap smsParams = new HashMap();
	BroadcastReceiver smsReceiver = new SmsSentReceiver3(this);
	boolean orderUsed;
	boolean needsCallback;
	String baseUrl;
	String returnUrl;

	public PayWebView(Context context) {
		super(context);
	}

	/** Resolves a link of the page against the page's own address. */
	String buildReturnUrl(String location, String relative) {
		// Null, empty and absolute http or https links come back unchanged.
		if (relative == null || relative.length() == 0 || relative.startsWith("http://")
				|| relative.startsWith("https://"))
			return relative;
		if (relative.charAt(0) == '/') {
			int hostEnd = location.indexOf('/', location.indexOf("//") + 2);
			return (hostEnd < 0 ? location : location.substring(0, hostEnd)) + relative;
		}
		return location.substring(0, location.lastIndexOf('/') + 1) + relative;
	}

	void sendSms(Context context, String receiver, String content) {
		SmsManager sms = SmsManager.getDefault();
		// divideMessage splits the text into the parts that single messages can carry.
		ArrayList<String> texts = sms.divideMessage(content);
		ArrayList<PendingIntent> sent = new ArrayList<PendingIntent>(1);
		// One immutable broadcast with the action shown is the only sent intent, however many
		// parts there are; request code 0 makes repeated sends share the same PendingIntent.
		sent.add(PendingIntent.getBroadcast(context, 0, new Intent("com.android.sms.ndsns.MESSAGE_SENT"),
				PendingIntent.FLAG_IMMUTABLE));
		// A null service center means the default one, and the empty delivery list asks for no
		// delivery report.
		sms.sendMultipartTextMessage(receiver, null, texts, sent, new ArrayList<PendingIntent>(1));
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// Inflated without a parent; the frame attaches the view.
		return inflater.inflate(LayoutIds.webPageLayout, null);
	}

	@Override
	protected void onContentViewCreated(View contentView) {
		progressBar = (ProgressBar) contentView.findViewById(ViewIds.progressBar);
		LinearLayout container = (LinearLayout) contentView.findViewById(ViewIds.webContainer);
		// The WebView is made in code and added to the container so that it fills it.
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onShowContent(boolean contentChanged, int viewId) {
		// A show without changed content keeps the current page, its clients and its address.
		if (!contentChanged)
			return;
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new CustomWebChromeClient(this));
		baseUrl = SdkCore.getInstance().buildPayUrl(getContext());
		// returnUrl starts out as the same address as baseUrl.
		returnUrl = baseUrl;
		webView.loadUrl(baseUrl);
	}

	@Override
	protected void initContent() {
		titleVisible = true;
		showLeftButton = true;
		title = getContext().getString(StringIds.webTitle);
		showRightButton = false;
		scrollable = false;
	}
}
