/*
 * Chrome client for an SMS payment web page. Window-close requests return to the preview frame,
 * and JavaScript alerts and confirms become non-cancelable native dialogs whose buttons settle the
 * JsResult. Load progress toggles the owner's progress bar.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {

	final WebSmsPayPage owner;

	WebChromeClientImpl(WebSmsPayPage owner) {
		this.owner = owner;
	}

	@Override
	public void onCloseWindow(WebView window) {
		FrameFacade.showPreview((MessageData) null);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(owner.getContext())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsAlertOkListener(this, result))
				.setCancelable(false).create().show();
		// Returning true tells the WebView the dialog is handled here, so the OK listener must
		// settle the JsResult.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.getContext());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this,
								result));
		builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this,
								result));

		// With back and outside touch both disabled, only the two buttons can close it, so the
		// page's confirm always gets an answer.
		builder.setCancelable(false);
		builder.show().setCanceledOnTouchOutside(false);
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		// Progress 0 to 99 shows the bar; 100 or any out-of-range value hides it.
		if (newProgress >= 0 && newProgress < 100) {
			owner.progressBar.setVisibility(View.VISIBLE);
		} else {
			owner.progressBar.setVisibility(View.GONE);
		}

	}
}
