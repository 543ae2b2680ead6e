/*
 * Cancel button of the confirm dialog built by DialogWebChromeClient2; cancelling the JsResult
 * makes the page's confirm() call return false.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener5 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    final JsResult result;

    JsConfirmCancelListener5(DialogWebChromeClient2 client, JsResult jsResult) {
        owner = client;
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
