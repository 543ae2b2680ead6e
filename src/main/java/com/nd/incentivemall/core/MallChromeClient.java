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
	public void onCloseWindow(WebView webview) {
		host.activity.finish();
	}

	@Override
	public boolean onJsAlert(WebView webview, String url, String message,
			final JsResult jsresult) {
		AlertDialog dlg = new AlertDialog.Builder(webview.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new OkClickListener(this, jsresult)).setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						jsresult.cancel();
					}
				})
				.create();
		dlg.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView webview, String  url, String message,
			JsResult jsresult) {

		AlertDialog.Builder builder = new AlertDialog.Builder(webview
				.getContext());
		builder.setMessage(message);

		builder.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this,jsresult));

		builder.setNeutralButton(android.R.string.cancel, new CancelClickListener(this,jsresult));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true; 
	}

	@Override
	public boolean onJsPrompt(WebView webview, String url, String x,
			String y, JsPromptResult jspromptresult) {
		return super.onJsPrompt(webview, url, x, y, jspromptresult);
	}

	@Override
	public void onProgressChanged(WebView webview, int newProgress) {
		// 判断progressbar是否显示
		if (newProgress >= 0 && newProgress < 100) {
			host.progressBar.setVisibility(View.VISIBLE);
			host.progressBar.setIndeterminate(true);
		} else {
			host.progressBar.setVisibility(View.GONE);
			host.progressBar.setIndeterminate(false);
		}
	}
	
	@Override
	public void onReceivedIcon(WebView webview, Bitmap bitmap) {
		super.onReceivedIcon(webview, bitmap);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

}
