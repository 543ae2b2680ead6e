/*
 * OK button for a JavaScript confirm dialog; confirming the JsResult makes the page's confirm call
 * return true.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final WebChromeClientImpl owner;
	final JsResult result;

	JsConfirmOkListener(WebChromeClientImpl owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
