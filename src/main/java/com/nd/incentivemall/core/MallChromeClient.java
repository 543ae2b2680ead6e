/*
 * Chrome client for the mall WebView. JavaScript alert and confirm become native dialogs,
 * window.close() finishes the host activity, and load progress toggles the host's progress bar.
 * Every JsResult must end in confirm or cancel, or the page's script stays blocked waiting for the
 * dialog.
 */
package com.nd.incentivemall.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MallChromeClient extends WebChromeClient {

	final WebViewContainer host;

	MallChromeClient(WebViewContainer mallWebViewClient) {
		super();
		host = mallWebViewClient;
	}

	@Override
	public void onCloseWindow(WebView webView) {
		host.activity.finish();
	}

	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
			final JsResult result) {
		// The alert can be dismissed with Back; its cancel listener then cancels the result, so
		// the result is still resolved.
		AlertDialog dlg = new AlertDialog.Builder(webView.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new OkClickListener(this, result)).setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				})
				.create();
		dlg.show();
		// Returning true tells the WebView that the dialog is handled here and it must not show
		// its own.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webView, String  url, String message,
			JsResult result) {

		AlertDialog.Builder builder = new AlertDialog.Builder(webView
				.getContext());
		builder.setMessage(message);

		builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this,result));

		builder.setNeutralButton(android.R.string.cancel, new CancelClickListener(this,result));
		// The dialog is not cancelable, so the user must press OK or Cancel, and one of the two
		// listeners always resolves the result.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true; 
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message,
			String defaultValue, JsPromptResult result) {
		// Prompts keep the WebView's default handling.
		return super.onJsPrompt(webView, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		// 判断progressbar是否显示
		if (newProgress >= 0 && newProgress < 100) {
			// Any value from 0 to 99, such as 45, shows an indeterminate bar; 100, or anything
			// outside that range, hides it.
			host.progressBar.setVisibility(View.VISIBLE);
			host.progressBar.setIndeterminate(true);
		} else {
			host.progressBar.setVisibility(View.GONE);
			host.progressBar.setIndeterminate(false);
		}
	}
	
	@Override
	public void onReceivedIcon(WebView webView, Bitmap bitmap) {
		super.onReceivedIcon(webView, bitmap);
	}

	/**
	 * Left empty, so page titles are not shown.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

}
