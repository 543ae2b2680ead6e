/*
 * Cancel button for a JavaScript confirm dialog; cancelling the JsResult makes the page's confirm
 * call return false.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final WebChromeClientImpl owner;
	final JsResult result;

	JsConfirmCancelListener(WebChromeClientImpl owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
