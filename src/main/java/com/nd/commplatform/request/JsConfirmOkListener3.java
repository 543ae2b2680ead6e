/*
 * This OK button of the JavaScript confirm dialog confirms the JsResult, so confirm() returns true
 * in the page and the script resumes.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener3 implements DialogInterface.OnClickListener {
	final CustomWebChromeClient owner;
	final JsResult result;
	
	JsConfirmOkListener3(CustomWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dlg, int val) { 
		result.confirm();
	}
}
