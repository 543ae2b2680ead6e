/*
 * Starts a keyword search from the search box. The input is trimmed; empty or whitespace-only text
 * hides the result list and shows an empty-query hint instead of searching. A real keyword goes to
 * search with the SEARCH list type and no category, and a statistics event is logged.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

class SearchButtonClickListener implements View.OnClickListener {

    final ThemeShopV2ForSearchView view;

    SearchButtonClickListener(ThemeShopV2ForSearchView searchView) {
        super();
        view = searchView;
    }

    @Override
    public void onClick(View v) {
        // 触发搜索
        String keyword = view.searchInput.getText().toString().trim();
        if (keyword.equals("")) {
            view.dismissResultList();
            Toast.makeText(view.context, R.string.shopwp3_search_empty_hint, Toast.LENGTH_LONG).show();
        } else {
            view.search(keyword, ThemeListType.SEARCH, null);
            StatisticsReporter.logEvent(view.context, 4010222);
        }
    }

}
