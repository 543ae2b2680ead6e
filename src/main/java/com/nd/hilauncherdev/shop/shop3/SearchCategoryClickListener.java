/*
 * Starts a category search when a category label is tapped. The label's text becomes the keyword,
 * and its tag, cast to CategoryItem, is passed with the THEMECATAGORY list type. Clicks on views
 * that are not TextViews are ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

class SearchCategoryClickListener implements View.OnClickListener {

    final ThemeShopV2ForSearchView view;

    SearchCategoryClickListener(ThemeShopV2ForSearchView searchView) {
        super();
        view = searchView;
    }

    @Override
    public void onClick(View v) {
        // 触发搜索
        if (v instanceof TextView) {
            // The cast throws if the tag holds another type; a null tag passes through as a null
            // category.
            CategoryItem category = (CategoryItem) v.getTag();
            String keyword = ((TextView) v).getText().toString();
            view.search(keyword, ThemeListType.THEMECATAGORY, category);
            StatisticsReporter.logEvent(view.context, 4010221);
        }
    }
}
