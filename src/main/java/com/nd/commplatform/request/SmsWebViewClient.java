/*
 * Web view client for the order pay page. It maps marker URLs to native actions in the same way as
 * the SMS page's client, but it marks progress differently on each page start. Parsed SMS fields
 * go into the owner's params map. The owner's sentReceiver is registered before each send so the
 * send result can be acted on when the broadcast arrives. A load error swaps the page for an error
 * layout, and SSL errors stop the load.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLDecoder;

class SmsWebViewClient extends WebViewClient {

	final WebOrderPayPage owner;

	SmsWebViewClient(WebOrderPayPage owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// With unusedFlag set, every page start overwrites entry 2 of ProgressRegistry with -24003
		// whenever the entry exists, whatever it held before.
		if (owner.unusedFlag) {
			if (ProgressRegistry.contains(2)) {
				ProgressRegistry.put(2, -24003);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Removing all children drops the web view too, so only the error layout and its
		// description remain.
		owner.removeAllViews();
		owner.addView(LayoutInflater.from(owner.getContext()).inflate(
				LayoutIds.webLoadError, null), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		TextView tv = (TextView) owner.findViewById(ViewIds.webLoadErrorText);
		tv.setText(description);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load, so such pages never render.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Marker branches return true to consume the URL. DownApp and the fallback set r from
		// their own calls.
		boolean r = true;
		// once a page reports the order number as used, the flag stays set
		owner.hasExtraParams = (!owner.hasExtraParams ? url
				.indexOf("OrderSnUsed=") != -1 : owner.hasExtraParams);
		// The blank page base plus a marker name may appear anywhere in the URL. The branches are
		// tested in order and the first match wins.
		if (url.indexOf(AppConstants.blankPageUrl + "QueryConsumeRecord") != -1) {
			FrameFacade.openContent(1107, null);
		} else if (url.indexOf(AppConstants.blankPageUrl + "QueryCreditRecord") != -1) {
			FrameFacade.openContent(1112, null);
		} else if (url.indexOf(AppConstants.blankPageUrl + "BackToClient") != -1) {
			// hasExtraParams is only ever set to true, so after any URL with OrderSnUsed=,
			// BackToClient destroys the frame instead of showing the preview.
			if (owner.hasExtraParams) {
				FrameFacade.destroy();
			} else {
				FrameFacade.showPreview(null);
			}
		} else if (url.indexOf(AppConstants.blankPageUrl + "SmsSend") != -1) {
			// Each part split on & is checked for Text=, then SPNo=, then ReturnUrl=, and the text
			// after the key is URL decoded. For example, "ReturnUrl=a%2Fb" stores "a/b". Clearing
			// params first keeps a stale ReturnUrl from an earlier send out of the map.
			String[] arr = url.split("&");
			owner.params.clear();
			for (String s : arr) {
				if (s.indexOf("Text=") != -1) {
					String[] tmp = s.split("Text=", -1);
					owner.params.put("Text",
							URLDecoder.decode(tmp[1]));
				} else if (s.indexOf("SPNo=") != -1) {
					String[] tmp = s.split("SPNo=", -1);
					owner.params.put("SPNo", URLDecoder.decode(tmp[1]));
				} else if (s.indexOf("ReturnUrl=") != -1) {
					String[] tmp = s.split("ReturnUrl=", -1);
					owner.params.put("ReturnUrl",
							URLDecoder.decode(tmp[1]));
				}
			}
			// Sending starts if at least one key was parsed, even when SPNo or Text is absent.
			if (!owner.params.isEmpty()) {
				IntentFilter sendFilter = new IntentFilter();
				sendFilter.addAction("com.android.sms.ndsns.MESSAGE_SENT");
				owner.getContext().registerReceiver(owner.sentReceiver,
						new IntentFilter("com.android.sms.ndsns.MESSAGE_SENT"));
				owner.sendSms(owner.getContext(),
						(String) owner.params.get("SPNo"),
						(String) owner.params.get("Text"));
			}
		} else if (url.indexOf(AppConstants.blankPageUrl + "DownApp") != -1) {
			DownloadPrompt dp = new DownloadPrompt();
			// Whether the URL is consumed comes from DownloadPrompt.showPrompt.
			r = dp.showPrompt(owner, owner.getContext(), url);
		} else if (url.indexOf(AppConstants.blankPageUrl + "CallPhone") != -1) {
			String[] arr = url.split("&");
			String phone = null;
			// The loop stops at the first PhoneNo= part; if none is found, phone stays null and
			// nothing is dialed.
			for (String s : arr) {
				if (s.indexOf("PhoneNo=") != -1) {
					String[] tmp = s.split("PhoneNo=");
					phone = URLDecoder.decode(tmp[1]);
					break;
				}
			}
			if (phone != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("tel://" + phone));
				// Exceptions from starting the dial activity are ignored so navigation handling
				// still returns normally.
				try {
					FrameFacade.getActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
		} else if (url.indexOf(AppConstants.blankPageUrl + "CallAlipayOfExpressWay") != -1) {
			WebPayBridge.getInstance(owner.getContext()).handleUrl(owner.webView,
					url);
		} else {
			// Unmarked URLs get WebViewClient's default answer.
			r = super.shouldOverrideUrlLoading(view, url);
		}
		return r;
	}

}
