/*
 * OK button of the confirm dialog built by DialogWebChromeClient2; confirming the JsResult makes
 * the page's confirm() call return true.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener5 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    final JsResult result;

    JsConfirmOkListener5(DialogWebChromeClient2 client, JsResult jsResult) {
        owner = client;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
