/*
 * Supplies pages of hotwords as AppInfoBuilder entries, picking the source from the search engine
 * type. Each call advances a page counter, fetches that page from SearchRemoteData, and maps each
 * keyword or entry into builder fields. ResultItemClickCallback later reads those fields to choose
 * between a market detail and a search.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.HotwordSource;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchEntry;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

import java.util.ArrayList;
import java.util.List;

class SearchDataProvider implements HotwordSource {

    /**
     * Separate page counters per source; both start at 0 and advance before each fetch, so the
     * first call asks for page 1.
     */
    private int defaultPageIndex;
    private int wallpaperPageIndex;
    final SearchWebTab owner;

    SearchDataProvider(SearchWebTab tab) {
        this.owner = tab;
        defaultPageIndex = 0;
        wallpaperPageIndex = 0;
    }

    @Override
    public List loadHotwords() {
        List result = null;
        switch (BaiduSearchUtils.getSearchEngineType()) {
            case 1:
                // Cycles through 12 keyword pages: after page 11 the counter wraps to 0.
                wallpaperPageIndex++;
                wallpaperPageIndex = wallpaperPageIndex % 12;
                String[] keywords = SearchRemoteData.getKeywordPage(wallpaperPageIndex);
                // A missing page leaves the result null rather than an empty list.
                if (keywords != null) {
                    result = new ArrayList<AppInfoBuilder>();
                    for (String keyword : keywords) {
                        AppInfoBuilder builder = new AppInfoBuilder();
                        builder.downloadUrl = keyword;
                        builder.iconPath = "3";
                        result.add(builder);
                    }
                }
                break;
            default :
                defaultPageIndex++;
                // Cycles through 5 pages in the order 1, 2, 3, 4, 0, 1 and so on.
                defaultPageIndex = defaultPageIndex % 5;

                List<SearchEntry> entriesList = SearchRemoteData.getPage(defaultPageIndex, false);
                if (entriesList != null) {
                    result = new ArrayList<AppInfoBuilder>();
                    for (SearchEntry entry : entriesList) {
                        AppInfoBuilder builder = new AppInfoBuilder();
                        builder.downloadUrl = entry.title;
                        builder.packageName = entry.url;
                        // Summary 2 makes a market entry: iconPath 5, appTitle a detail URL built
                        // from the entry url and Android version name, description the key.
                        // Summary 1 makes a keyword entry with iconPath 6 and appTitle set to the
                        // key. Anything else becomes a plain search entry with iconPath 1.
                        if ("2".equals(entry.summary)) {
                            builder.iconPath = "5";
                            builder.appTitle = String.format("http://market.example/soft/phone/detail.aspx?act=226&iv=2&pid=6&identifier=%s&mt=4&osv=%s",
                                    entry.url, TelephoneUtil.getAndroidVersionName());
                            builder.description = entry.key;
                        } else if ("1".equals(entry.summary)) {
                            builder.iconPath = "6";
                            builder.appTitle = entry.key;
                        } else {
                            builder.iconPath = "1";
                        }
                        result.add(builder);
                    }
                }
                break;
        }
        return result;
    }
}
