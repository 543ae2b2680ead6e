/*
 * Web client for the payment WebView. URLs containing AppConstants.blankPageUrl followed by a
 * command name become native actions: record pages, leaving the frame, sending an SMS, a download
 * prompt, dialing, or WebPayBridge. Load errors replace the page with an error layout. It shares
 * orderUsed, smsParams and the SMS receiver with PayWebView, and SmsSentReceiver3 reads them
 * later.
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

class PayWebViewClient extends WebViewClient {
	final PayWebView host;

	PayWebViewClient(PayWebView host) {
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
    	// Key 2 is overwritten with -24003 at each page start, but only when it is already
    	// present. SmsSentReceiver3 writes -6004 under the same key after a sent SMS.
    	if (ProgressRegistry.contains(2)) {
    		ProgressRegistry.put(2, -24003);
    	}
    }
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
        // All child views, including the WebView, are removed, and the error layout fills the host
        // showing WebView's description text.
        host.removeAllViews();         
        host.addView(LayoutInflater.from(host.getContext()).inflate(LayoutIds.loadError, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT));
        ((TextView)host.findViewById(ViewIds.errorMessage)).setText(description);
	}

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
    		SslError error) {
        // Cancelling aborts the load on any certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// True means the WebView does not load the URL itself. Only the DownApp branch and the
    	// fallback can return anything else.
    	boolean rc = true;
    	// The flag is sticky: once any URL carries OrderSnUsed=, it stays true, and BackToClient
    	// then destroys the frame instead of returning to preview.
    	host.orderUsed |=  (url.indexOf("OrderSnUsed=") != -1);
        // Matching is by substring anywhere in the URL, and the first matching branch wins, so the
        // order of these checks decides overlapping cases.
        if (url.indexOf(AppConstants.blankPageUrl + "QueryConsumeRecord") != -1) {
        	FrameFacade.openContent(1107, null);
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "QueryCreditRecord") != -1){
        	FrameFacade.openContent(1112, null);
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "BackToClient") != -1){        	
        	if( host.orderUsed ){
        		FrameFacade.destroy();
        	}
        	else {
        		FrameFacade.showPreview(null);
        	}
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "SmsSend") != -1) {
        	String[] arrays = url.split("&");
			// Clearing first keeps values from an earlier SMS link from carrying over when this
			// link lacks a field.
			host.smsParams.clear();
        	for (String s : arrays) {
        		if (s.indexOf("Text=") != -1) {
        			// The -1 limit keeps a trailing empty piece, so s1[1] exists; "Text=" with
        			// nothing after yields an empty string.
        			String[] s1 = s.split("Text=", -1);
        			host.smsParams.put("Text", URLDecoder.decode(s1[1]));
        		}
        		else if (s.indexOf("SPNo=") != -1) {
        			String[] s1 = s.split("SPNo=", -1);
        			host.smsParams.put("SPNo", URLDecoder.decode(s1[1]));
        		}
	            else if (s.indexOf("ReturnUrl=") != -1) {
	            	String[] s1 = s.split("ReturnUrl=", -1);
        			host.smsParams.put("ReturnUrl", URLDecoder.decode(s1[1]));
	            }
        	}        	
        	// The receiver is registered before sendSms so the sent broadcast is caught.
        	// SmsSentReceiver3 unregisters it on the first result.
        	if (!host.smsParams.isEmpty()) {	// avoid invalid sms send
        		IntentFilter sfilter = new IntentFilter();
        		sfilter.addAction("com.android.sms.ndsns.MESSAGE_SENT");        		
        		host.getContext().registerReceiver(host.smsReceiver, new IntentFilter(
        				"com.android.sms.ndsns.MESSAGE_SENT"));
        		host.sendSms(host.getContext(), (String) host.smsParams.get("SPNo"), (String) host.smsParams.get("Text"));
        	}
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "DownApp") != -1) {
        	rc = new DownloadPrompt().showPrompt(host, host.getContext(), url);
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "CallPhone") != -1) {
        	String[] arrays = url.split("&");        	
        	String number = null;
        	for (String s : arrays) {
        		if (s.indexOf("PhoneNo=") != -1) {
        			number = URLDecoder.decode(s.split("PhoneNo=")[1]);
        			break;
        		}
        	}
        	// Only the first PhoneNo= piece is used, and without one nothing happens. Any
        	// exception from starting the dialer is caught and ignored.
        	if (number != null) {
        		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel://" + number));
        		try {
        			FrameFacade.getActivity().startActivity(intent);
        		}
        		catch (Exception e) {
        		}
        	}
        }
        else if (url.indexOf(AppConstants.blankPageUrl + "CallAlipayOfExpressWay") != -1) {
        	WebPayBridge.getInstance(host.getContext()).handleUrl(host.webView, url);
        }
        else {
        	rc = super.shouldOverrideUrlLoading(view, url);
        }
        return rc;
    }
}
