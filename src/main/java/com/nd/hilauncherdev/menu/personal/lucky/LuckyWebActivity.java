/*
 * Shows a web page whose address and title come from the web_url and title_str intent extras,
 * placed inside a MyphoneContainer that is given the title. onCreate runs its helpers in this
 * order: keep the context, read the extras, build the views, set them as content, then load.
 * Without a network, loading shows the error view instead of the WebView. With a network, it
 * enables JavaScript, attaches LuckyWebViewClient and loads the URL. The back key walks the
 * WebView history before it leaves the activity.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

/**
 * Web Activity
 *
 */
public class LuckyWebActivity extends HiActivity {
    private Context webContext;

    private MyphoneContainer container;

    private RelativeLayout rootLayout;

    WebView webView;

    private View errorView;

    View backButton;

    View progressView;

    private String webUrl;

    private String pageTitle;

    /**
     * Save the activity context
     */
    private void initContext() {
        webContext = this;
    }

    /**
     * Read the web url and title passed from prior activity
     */
    private void readIntentExtras() {
        // getExtras returns null when the intent carries no extras, so at least one extra must be
        // present; a missing key here becomes an empty string.
        webUrl = getIntent().getExtras().getString("web_url");
        if (webUrl == null) {
            webUrl = "";
        }

        pageTitle = getIntent().getExtras().getString("title_str");
        if (pageTitle == null) {
            pageTitle = "";
        }
    }

    /**
     * Setup the activity layout
     */
    private void buildLayout() {
        container = new MyphoneContainer(webContext);

        rootLayout = new RelativeLayout(webContext);
        container.setContent(pageTitle, rootLayout, 0);

        // WebView
        webView = new WebView(webContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.addView(webView, layoutParams);

        // Error view
        errorView = ViewFactory.createErrorView(webContext, rootLayout, 4);
        // errorView and progressView start hidden; loadPage shows errorView when there is no
        // network.
        errorView.setVisibility(View.GONE);

        backButton = ViewFactory.createErrorView(webContext, rootLayout, 1);

        progressView = ViewFactory.createErrorView(webContext, rootLayout, 0);
        progressView.setVisibility(View.GONE);

        // The container's back control finishes the activity through WebCloseListener and, unlike
        // the back key, ignores the WebView history.
        container.setBackClickListener(new WebCloseListener(this));
    }

    /**
     * Initiate web page loading
     */
    private void loadPage() {
        // No Network
        if (!TelephoneUtil.isNetworkAvailable(webContext)) {
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        // Has Network
        else {
            // These settings and the client are applied only on the path that loads a page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLightTouchEnabled(true);

            webView.setWebViewClient(new LuckyWebViewClient(this));
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 重载onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
        readIntentExtras();
        // Needs pageTitle from readIntentExtras, and must come before loadPage, which uses the
        // webView, errorView and backButton created here.
        buildLayout();
        setContentView(container);
        loadPage();
    }

    /**
     * 重载 key down
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while the WebView has history; otherwise HiActivity
        // handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
