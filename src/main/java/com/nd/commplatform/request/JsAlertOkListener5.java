/*
 * OK button of the alert dialog built by DialogWebChromeClient2; confirming the JsResult releases
 * the page's waiting alert() call.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener5 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    final JsResult result;

    JsAlertOkListener5(DialogWebChromeClient2 client, JsResult jsResult) {
        owner = client;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
