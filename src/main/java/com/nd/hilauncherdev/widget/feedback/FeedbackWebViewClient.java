/*
 * Ties the reply page's load cycle to a progress dialog: each page start opens a new one, and
 * finishing or failing dismisses it. A failure also writes an error text into the activity.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.android.pandahome.hd.R;

class FeedbackWebViewClient extends WebViewClient {

    final FeedbackReplyActivity activity;
    private ProgressDialog loadingDialog;

    FeedbackWebViewClient(FeedbackReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A fresh dialog on each start replaces the reference, so the finish callback dismisses
        // the latest one.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(activity.getString(R.string.feedback_loading));
        loadingDialog.show();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadingDialog.dismiss();
        // Only the error text changes; the WebView keeps whatever it was showing.
        activity.errorText.setText(activity.getString(R.string.feedback_error));
    }

}
