/*
 * OK button for a JavaScript alert dialog; confirming the JsResult lets the page's alert call
 * return so the page can continue.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final WebChromeClientImpl owner;
	final JsResult result;

	JsAlertOkListener(WebChromeClientImpl owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
