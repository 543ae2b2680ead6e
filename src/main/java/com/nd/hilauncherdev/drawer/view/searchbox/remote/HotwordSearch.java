/*
 * Works only on the hot words already held in SearchRemoteData.searchResults and never fetches
 * them, so before the first load every query returns an empty list. Matching is a case-insensitive
 * substring test on the word, and only entries of type "2" count.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.remote;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the apps among the hot words whose word holds the query, as app entries whose detail
 * page can be shown.
 */
public class HotwordSearch {

    static final String DETAIL_URL = "http://market.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s";

    public static List search(Context context, CharSequence query) {
        List result = new ArrayList();
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        // Example: the query " QQ " becomes "qq" and matches an app word "QQ Music"; a query of
        // only spaces becomes empty and returns no results.
        String keyword = query.toString().trim().toLowerCase();
        List entries = SearchRemoteData.searchResults;
        if (entries == null || keyword.length() == 0) {
            return result;
        }
        for (Object object : entries) {
            SearchEntry entry = (SearchEntry) object;
            if (!"2".equals(entry.summary) || entry.title == null
                    || !entry.title.toLowerCase().contains(keyword)) {
                continue;
            }
            AppInfoBuilder app = new AppInfoBuilder();
            app.name = entry.title;
            app.downloadUrl = entry.title;
            app.packageName = entry.url;
            app.description = entry.key;
            // The detail url is filled from the entry's identifier and the device's Android
            // version name.
            app.appTitle = String.format(DETAIL_URL, entry.url, TelephoneUtil.getAndroidVersionName());
            result.add(app);
        }
        return result;
    }
}
