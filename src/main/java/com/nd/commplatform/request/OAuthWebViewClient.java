/*
 * Watches page loads in the web view of BindWebContent to catch the end of an OAuth flow. Each
 * page start goes through handleRedirect, which stops the load once the URL matches the redirect
 * prefix or carries a token parameter. It then leaves on a denial or passes the URL's query on, to
 * startOAuth when the current platform has no binding yet and to bindAccount otherwise. Load
 * errors replace the owner's content with an error layout showing the description, and SSL errors
 * cancel the load.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;

class OAuthWebViewClient extends WebViewClient {
    final BindWebContent owner;

    OAuthWebViewClient(BindWebContent content) {
        super();
        owner = content;
    }

    /**
     * Returns false for ordinary pages. A URL matches if it starts with bindInfo's redirect URL or
     * contains oauth_verifier or access_token, so a page carrying ?oauth_verifier=x matches on any
     * host. The check reads bindInfo, which AdLoadCallback sets before loading the first page.
     */
    private boolean handleRedirect(WebView webView, String url) {
        if (!url.startsWith(owner.bindInfo.getRedirectUrl()) && url.indexOf("oauth_verifier") < 0 && url.indexOf("access_token") < 0) {
            return false;
        }
        owner.webView.stopLoading();
        // Both "error=" and "denied" must appear; an error URL without "denied" falls through and
        // is handled as a result.
        if (url.indexOf("error=") >= 0 && url.indexOf("denied") >= 0) {
            FrameFacade.showPreview((MessageData) null);
            return true;
        }
        try {
            URL urlObj = new URL(url);
            String query = urlObj.getQuery();
            // A URL with no query, for which getQuery returns null, is passed on as an empty
            // string.
            if (TextUtils.isEmpty(query)) {
                query = "";
            }
            // When the platform has no binding, a new OAuth exchange starts with its own callback;
            // an existing binding sends the same query to bindAccount.
            if (owner.findBindedPlatform(owner.currentPlatform) == null) {
                OAuthResultCallback resultCallback = new OAuthResultCallback(this);
                owner.addDefaultCall(resultCallback);
                owner.updateLoadingDepth(false);
                SdkCore.getInstance().startOAuth(
                        owner.currentPlatform.getCode(), query, owner.getContext(), resultCallback);
                owner.updateLoadingDepth(true);
            } else {
                owner.bindAccount(query);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // The check runs at every page start, and any match is handled inside handleRedirect.
        this.handleRedirect(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // All child views of the owner are removed before the error layout is added, so the error
        // view fills the frame.
        owner.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(owner.getContext());
        owner.addView(inflater.inflate(LayoutIds.webError, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView errorText = (TextView) owner.findViewById(ViewIds.errorMessage);
        errorText.setText(description);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling refuses to continue after any certificate error, so such pages do not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
