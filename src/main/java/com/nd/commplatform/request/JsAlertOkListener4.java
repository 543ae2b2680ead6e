/*
 * OK-button handler for a JavaScript alert dialog: confirming the stored JsResult releases the
 * page that is waiting on the alert.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener4 implements DialogInterface.OnClickListener
{
	final GameWebChromeClient owner;
	final JsResult      result;

	JsAlertOkListener4 (GameWebChromeClient _owner, JsResult jsResult)
	{
		owner = _owner;
		result = jsResult;
	}

	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		result.confirm ();
	}
}
