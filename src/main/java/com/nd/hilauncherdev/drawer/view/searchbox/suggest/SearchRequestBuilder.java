/*
 * executeSearch checks the keyword and the network, builds the statistics url on the calling
 * thread and hands only the GET to ThreadUtils.runInBackground. The reply is ignored and failures
 * are not reported.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.framework.download.HttpClientHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.net.URLEncoder;

/**
 * Reports each search to the search statistics server, in the background: the words, the kind of
 * request (1 an item of the results, 2 a web search) and where it came from (1 the search box, 3
 * the web search page). Nothing is sent without a network.
 */
public class SearchRequestBuilder {

    static final String SEARCH_STAT_URL = "http://stat.launcher.example/search.ashx?mt=4&pid=6";

    static String buildUrl(String keyword, int requestType, int source) throws Exception {
        // Example: keyword "a b" with type 2 and source 3 appends type=2, source=3 and
        // keyword=a+b.
        return SEARCH_STAT_URL + "&type=" + requestType + "&source=" + source + "&keyword="
                + URLEncoder.encode(keyword, "UTF-8");
    }

    public static void executeSearch(Context context, String keyword, int requestType, int source) {
        if (TextUtils.isEmpty(keyword) || !TelephoneUtil.isNetworkAvailable(context)) {
            return;
        }
        // Built before the background work starts, so the Runnable needs only this final string.
        final String url;
        try {
            url = buildUrl(keyword, requestType, source);
        } catch (Exception e) {
            // URLEncoder throws only for an unknown charset, and in that case the report is
            // skipped without notice.
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                HttpClientHelper.httpGet(url);
            }
        });
    }
}
