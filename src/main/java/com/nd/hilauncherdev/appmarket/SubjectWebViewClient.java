/*
 * WebView client for the guide page. It records when loading first started, shows the activity's
 * content when a page finishes, notes load errors, and sends every link tap to a new activity
 * instead of the WebView.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * App集市引导页面web视图客户端事件
 *
 */
class SubjectWebViewClient extends WebViewClient {

    /**
     * Counts page starts over the life of this client and is never reset.
     */
    private int pageLoadCount = 0;

    final AppMarketSubjectActivity activity;

    SubjectWebViewClient(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageLoadCount++;
        // 仅记录第一次load的时间开始点
        if (activity.loadStartTime == 0) {
            activity.loadStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loading = false;

        // After an error, content is shown only when the finish comes while the start count is
        // exactly 2. Without an error, every finish shows it.
        if (!activity.loadFailed || (activity.loadFailed && pageLoadCount == 2)) {
            long currentTime = System.currentTimeMillis();
            Log.d("AppMarketSubjectActivity", "WebView load time span:" + (currentTime - activity.loadStartTime));
            activity.showContent();
            // Network images are unblocked once the content is shown.
            activity.webView.getSettings().setBlockNetworkImage(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loadFailed = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && activity.linkEnabled) {
            // 打开对应的页面
            Class<?> activityClass = (url.indexOf("act=228") == -1)
                    ? AppMarketSubjectLaterActivity.class
                    : AppMarketSubjectDetailActivity.class;
            Intent intent = new Intent(activity.context, activityClass);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.putExtra("one_key_type", activity.oneKeyType);
            activity.startActivity(intent);
        }
        // Returning true keeps the WebView itself from loading any URL, including when links are
        // disabled and nothing opens.
        return true;
    }
}
