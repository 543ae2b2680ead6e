/*
 * This OK button of the JavaScript alert dialog confirms the JsResult, so the paused script
 * continues after alert returns.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener3 implements DialogInterface.OnClickListener {
	final CustomWebChromeClient owner;
	final JsResult result;
	
	JsAlertOkListener3(CustomWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		result.confirm();
	}
}
