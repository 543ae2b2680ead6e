/*
 * Chrome client for PayWebView. It shows JavaScript alert and confirm as native dialogs and drives
 * the host's progress bar. A script closing its window sends the frame back to preview.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CustomWebChromeClient extends WebChromeClient {	
	final PayWebView host;
	
	CustomWebChromeClient(PayWebView host) {
		this.host = host;
	}
	
	@Override
	public void onCloseWindow(WebView window) {
		FrameFacade.showPreview(null);
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		builder.setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener3(this, result))
				.setCancelable(false).create().show();
		// Returning true tells WebView the dialog is handled here. The script stays paused until
		// the JsResult is resolved, which the OK button does.
		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener3(this, result));
		// OK confirms and Cancel cancels the JsResult. With no back-key or outside-touch
		// dismissal, the dialog can only be left through a button that resolves it.
		builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener3(this, result));
		builder.setCancelable(false);
		builder.show().setCanceledOnTouchOutside(false);
		return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Values 0 to 99 show the bar; 100, or anything outside that range, hides it.
		if (newProgress >= 0 && newProgress < 100) {
			host.progressBar.setVisibility(View.VISIBLE);
		} else {
			host.progressBar.setVisibility(View.GONE);
		}
	}
	
}
