/*
 * Chrome client for the order pay page's web view. It turns page JavaScript alert and confirm
 * calls into native dialogs, ties the owner's progress bar to load progress, and goes back to the
 * preview when the page closes its window.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient extends WebChromeClient {

	final WebOrderPayPage owner;

	DialogWebChromeClient(WebOrderPayPage owner) {
		this.owner = owner;
	}

	@Override
	public void onCloseWindow(WebView window) {
		FrameFacade.showPreview(null);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(owner.getContext())
				.setMessage(message)
				.setPositiveButton(
						android.R.string.ok,
						new JsAlertOkListener2(this, result))
				.setCancelable(false).create().show();
		// Returning true tells WebView the dialog is handled here. The page stays blocked until a
		// listener confirms or cancels the JsResult, so the dialog is not cancelable and must end
		// through a button.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
		b.setMessage(message);
		b.setPositiveButton(
				android.R.string.ok,
				new JsConfirmOkListener2(this, result));
		b.setNeutralButton(
				android.R.string.cancel,
				new JsConfirmCancelListener2(this, result));
		b.setCancelable(false);
		AlertDialog dialog = b.show();
		dialog.setCanceledOnTouchOutside(false);
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Any value from 0 to 99 shows the bar, and 100 hides it.
		if (newProgress >= 0 && newProgress < 100) {
			owner.progressBar.setVisibility(View.VISIBLE);
		} else {
			owner.progressBar.setVisibility(View.GONE);
		}
	}

}
