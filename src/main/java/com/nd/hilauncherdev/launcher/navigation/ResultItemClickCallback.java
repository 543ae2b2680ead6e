/*
 * Handles taps on hotword tags. Market entries open a detail view; every other entry runs a web
 * search in the owner's web view and switches the tab to show it. The iconPath, appTitle and
 * description fields carry the values SearchDataProvider wrote into them.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordTagClickListener;
import com.nd.hilauncherdev.drawer.view.searchbox.result.AppInfoBuilder;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRemoteData;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

/**
 * Handles clicks on hotword tags.
 */
class ResultItemClickCallback implements OnHotwordTagClickListener {

    final SearchWebTab owner;
    ResultItemClickCallback(SearchWebTab tab) {
        this.owner = tab;
    }

    @Override
    public void onTagClick(View tagView, AppInfoBuilder entry) {
        // Without network nothing happens, not even the statistics events.
        if (!SearchRemoteData.checkNetwork(owner.context)) {
            return;
        }
        StatisticsReporter.reportEvent(owner.context, 3040803, "");
        StatisticsReporter.reportEvent(owner.context, 3040810, "");

        // iconPath 5 marks a market entry. Its description holds the entry key and its appTitle
        // the formatted detail URL, and these become the item's downloadUrl and versionName.
        if ("5".equals(entry.iconPath)) {
            AppMarketItem multipleItem = new AppMarketItem();
            // Set the downloadUrl to entry.description.
            multipleItem.setDownloadUrl(entry.description);
            multipleItem.setVersionName(entry.appTitle);
            multipleItem.setPackageName(entry.packageName);
            owner.showDetail(multipleItem);
            // The extra event is reported only when the entry came with a package name.
            if (multipleItem.getPackageName() != null) {
                StatisticsReporter.reportSimpleEvent(owner.getContext(), 3040806);
            }
        } else { // for search.
            CharSequence key = ((TextView) tagView).getText();

            // Any engine setting other than 1 is treated as 0.
            int type = ConfigPreferences.getInstance().getWidgetSearchEngine();
            if (type != 1) {
                type = 0;
            }

            // Marks a search as in progress; the center navigation button's toggle reads this
            // flag.
            owner.searchIcon.setImageResource(R.drawable.webview_stop_button);
            owner.searching = true;

            // For iconPath 6 the query is the stored appTitle rather than the tag's text. In both
            // branches the input shows the query with the caret at its end.
            if ("6".equals(entry.iconPath)) {
                BaiduSearchUtils.loadSearch(owner.context, entry.appTitle, type, owner.webView);
                owner.searchInput.setText(entry.appTitle);
                owner.searchInput.setSelection(entry.appTitle.length());
            } else {
                BaiduSearchUtils.loadSearchWithFlag(owner.context, key, type, true, owner.webView);
                owner.searchInput.setText(key);
                owner.searchInput.setSelection(key.length());
            }

            // Hides the hotword, suggestion and favorite lists before the web view is shown.
            owner.hotwordCloudBox.setVisibility(View.GONE);
            owner.suggestList.setVisibility(View.GONE);
            owner.favoriteList.setVisibility(View.GONE);

            owner.setWebVisibility(View.VISIBLE);
        }
    }

}
