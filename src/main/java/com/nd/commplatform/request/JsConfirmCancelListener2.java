/*
 * Cancel handler for the JavaScript confirm dialog; cancelling the JsResult makes the page's
 * confirm call return false and resume.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener2 implements DialogInterface.OnClickListener {

	final DialogWebChromeClient owner;
	final JsResult result;

	JsConfirmCancelListener2(DialogWebChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
