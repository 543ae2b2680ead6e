/*
 * Handler for the JavaScript alert dialog's OK button: confirming the JsResult releases the page's
 * alert() call.
 */
package com.nd.incentivemall.core;

import android.content.DialogInterface;
import android.webkit.JsResult;

class OkClickListener implements DialogInterface.OnClickListener {

	final MallChromeClient owner;
	private final JsResult result;

	OkClickListener(MallChromeClient webclient, JsResult jsresult) {
		owner = webclient;
		result = jsresult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
