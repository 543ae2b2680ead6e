/*
 * Searches for a hot word when its label is tapped. The TextView's text is the keyword, used with
 * the SEARCH list type and no category, and a statistics event follows. Non-TextView clicks do
 * nothing.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

class SearchKeywordClickListener implements View.OnClickListener {

    final ThemeShopV2ForSearchView view;

    SearchKeywordClickListener(ThemeShopV2ForSearchView searchView) {
        super();
        view = searchView;
    }

    @Override
    public void onClick(View v) {
        // 触发搜索
        if (v instanceof TextView) {
            // The text is used as shown, without the trim and empty check that
            // SearchButtonClickListener applies.
            String keyword = ((TextView) v).getText().toString();
            view.search(keyword, ThemeListType.SEARCH, null);
            StatisticsReporter.logEvent(view.context, 4010220);
        }
    }
}
