/*
 * Chrome client for the web view of BindWebContent. JavaScript alert and confirm calls appear as
 * non-cancelable native dialogs whose buttons resolve the page's JsResult. A window close request
 * leaves the frame through FrameFacade.showPreview, and page progress shows or hides the owner's
 * progress bar.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient2 extends WebChromeClient {
    final BindWebContent owner;

    DialogWebChromeClient2(BindWebContent content) {
        super();
        owner = content;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        FrameFacade.showPreview((MessageData) null);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(owner.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertOkListener5(this, result))
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmOkListener5(this, result))
                .setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener5(this, result))
                .setCancelable(false);
        builder.show().setCanceledOnTouchOutside(false);
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Progress from 0 through 99 shows the bar, while 100 or a negative value hides it; for
        // example, 45 shows the bar and 100 hides it.
        if (progress >= 0 && progress < 100) {
            owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
