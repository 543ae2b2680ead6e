/*
 * Shows a web page for binding an account from another platform and tracks which platforms are
 * already bound. A synchronous show installs the web view's clients, then reads the target
 * platform and the bound list from cached content under key 4004. It removes that cache entry,
 * sets the title and requests a login URL through SdkCore. A token passed to bindAccount goes to
 * oauthLogin for the same currentPlatform. findBindedPlatform and addBinded read and extend the
 * list loaded there.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.LoginUrlInfo;
import com.nd.commplatform.entry.PlatformInfo;
import com.nd.commplatform.entry.StatusItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class BindWebContent extends NdFrameInnerContent {

    PlatformInfo currentPlatform;
    LoginUrlInfo bindInfo;
    List bindedList;
    WebView webView;
    ProgressBar progressBar;
    private WebViewClient pageClient;

    public BindWebContent(Context context) {
        super(context);
    }

    /**
     * Converts each item's code to a string and compares it with the platform code, ignoring case,
     * so an item code of 3 matches a platform code "3". Returns the first match. Returns null when
     * the list was never loaded or nothing matches.
     */
    StatusItem findBindedPlatform(PlatformInfo platform) {
        String platformId = platform.getCode();
        if (bindedList != null) {
            int length = bindedList.size();
            for (int i = 0; i < length; i++) {
                if (String.valueOf(((StatusItem) bindedList.get(i)).getCode()).
                        equalsIgnoreCase(platformId)) {
                    return (StatusItem) bindedList.get(i);
                }
            }
            return null;
        }
        return null;
    }

    void addBinded(StatusItem newItem) {
        // bindedList is the list taken from the cached content in onShowContent, so this fails if
        // called before a synchronous show has loaded it.
        bindedList.add(newItem);
        FrameFacade.showPreview((MessageData) null);
    }

    void bindAccount(String token) {
        ItemCheckCallback callback = new ItemCheckCallback(this);
        // The callback is registered with addDefaultCall, and the request is bracketed by
        // updateLoadingDepth(false) and updateLoadingDepth(true).
        addDefaultCall(callback);
        updateLoadingDepth(false);
        // The token goes to oauthLogin for the current platform, so currentPlatform must
        // already be set.
        SdkCore.getInstance().oauthLogin(
                currentPlatform.getCode(), token, getContext(), callback);
        updateLoadingDepth(true);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.webPage, null);
    }

    @Override
    protected void onContentViewCreated(View view) {

        progressBar = (ProgressBar) view.findViewById(ViewIds.webPageProgress);
        LinearLayout mainFrame = (LinearLayout) findViewById(ViewIds.webPageContainer);
        // The web view is built in code rather than inflated, then added to the layout's container
        // so it fills its width and height.
        webView = new WebView(getContext());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(true);
        // Form data is not saved, and JavaScript is enabled so scripts on the loaded page can run.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(0);
        mainFrame.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        setActionListener(new CacheClearListener(this));
    }

    @Override
    protected void onShowContent(boolean sync, int category) {
        if (null != webView) {
            webView.requestFocus();
        }
        // Clients and listeners are installed only on a synchronous show; other shows only give
        // the web view focus.
        if (sync) {
            webView.setDownloadListener(new PageDownloadListener(this));
            pageClient = new OAuthWebViewClient(this);
            webView.setWebViewClient(pageClient);
            webView.setWebChromeClient(new DialogWebChromeClient2(this));

            MessageData data = FrameFacade.getCachedContent(4004);
            // With no cached content the method stops here, after the clients are installed,
            // leaving currentPlatform and bindedList as they were.
            if (null == data) {
                return;
            }
            currentPlatform = (PlatformInfo) data.get("platform");
            bindedList = (List) data.get("binded");
            // Removing the entry means a later synchronous show without fresh cached content stops
            // at the null check above.
            FrameFacade.removeCachedContent(4004);

            // The title is filled in here from the platform name, because initContent leaves it
            // null.
            title = getContext().getString(StringIds.platformAccountFormat, currentPlatform.getName());
            notifyLoadingFinished();

            AdLoadCallback callback = new AdLoadCallback(this);
            addDefaultCall(callback);
            updateLoadingDepth(false);
            SdkCore.getInstance().requestLoginUrl(getContext(), currentPlatform.getCode(), callback);
            updateLoadingDepth(true);
        }
    }

    @Override
    protected void initContent() {
        titleVisible = true;
        showLeftButton = true;
        title = null;
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = false;
        hideSoftInputOnExit = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
