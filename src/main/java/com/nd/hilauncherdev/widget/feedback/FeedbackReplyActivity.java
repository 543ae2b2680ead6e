/*
 * Shows feedback replies in a WebView. onCreate builds the helper, then initViews wires the views
 * and, if online, loads the reply page with the same signed parameters as a submission but without
 * contact or content. FeedbackWebViewClient shows the loading and error states.
 */
package com.nd.hilauncherdev.widget.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;

public class FeedbackReplyActivity extends Activity implements View.OnClickListener {

    private TextView backButton;
    private WebView webView;
    TextView errorText;

    private FeedbackHelper helper;

    private void initViews() {
        backButton   = (TextView) findViewById(R.id.reply_back_btn);
        webView      = (WebView) findViewById(R.id.reply_view);
        errorText    = (TextView) findViewById(R.id.error);

        // JavaScript is enabled and page events go to FeedbackWebViewClient, which writes into
        // errorText.
        FeedbackWebViewClient webViewClient = new FeedbackWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);


        backButton.setOnClickListener(this);

        // When offline, only a toast appears and nothing is loaded, so the WebView stays blank.
        if (FeedbackHelper.isNetworkAvailable(this) == false) {
            Toast.makeText(this, getString(R.string.feedback_network_disable), Toast.LENGTH_SHORT).show();
        } else {
            // buildReplyUrl already holds the lan query, so appendParam joins every signed
            // parameter with "&".
            webView.loadUrl(helper.buildRequestUrl(null, null, buildReplyUrl()));
        }
    }

    private String buildReplyUrl() {

        String url;
        // A Chinese UI gets lan=zh; every other language gets lan=en.
        if (ThemeStorage.isChineseLanguage()) {
            url = FeedbackHelper.replyUrl + "?lan=zh";
        } else {
            url = FeedbackHelper.replyUrl + "?lan=en";
        }

        return url;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.reply_back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_view);

        // Must run before initViews, which uses helper to build the reply URL.
        helper = new FeedbackHelper(this);

        initViews();
    }
}
