/*
 * Handles taps in the local search list. A tap on the footer removes the saved searchbox history
 * if any exists, clearing the app adapter. Either way it shows the no-more text and hides the
 * arrow. A tap on a result row reads the item from the row's holder tag and acts by priority. It
 * may launch the item's intent and save history, copy the label to the clipboard, or show hotword
 * detail. A search report then follows, typed 2 for priority 9 and 1 otherwise.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

import java.util.ArrayList;

/**
 *
 * 搜索本地结果点击
 *
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener{

    final SearchAppTab tab;

    SearchResultClickListener(SearchAppTab appTab)
    {
        super();
        tab = appTab;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The footer is matched by identity with the tab's footerView, so it must be that same
        // instance in the list.
        if (view == tab.footerView) {
            ArrayList list = tab.searchBoxModel.loadHistory("searchbox");
            TextView nText = (TextView)tab.footerView.findViewById(R.id.search_explain_text);
            ImageView arrow = (ImageView)tab.footerView.findViewById(R.id.empty_view_icon);
            if(list != null && list.size() != 0) {
                tab.searchBoxModel.removeHistory("searchbox");
                tab.appAdapter.clearItems();
                nText.setText(tab.getContext().getString(R.string.search_result_no_more));
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.GONE);
                nText.setText(tab.getContext().getString(R.string.search_result_no_more));
            }
        } else {
            // Non-footer rows must carry a SearchAppStatusObserver tag, as rows from
            // SearchAppAdapter do.
            SearchAppStatusObserver holder = (SearchAppStatusObserver)view.getTag();
            SearchResultItem item = holder.item;
            String query = item.getLabel();
            // type defaults to 1, so a priority with no case, such as 8, takes no other action but
            // still reports with type 1.
            int type = 1;
            switch (item.priority) {
                case 1:
                case 2:
                {
                    ActivityUtils.startActivitySafely(tab.getContext(), item.getIntent());
                    tab.searchBoxModel.saveHistory(item, "searchbox");
                    type = 1;
                    break;
                }
                case 3:
                case 10:
                {
                    //启动应用
                    ActivityUtils.startActivitySafely(tab.getContext(), item.getIntent());
                    tab.searchBoxModel.saveHistory(item, "searchbox");
                    type = 1;
                    break;
                }

                case 4:
                {
                    // Priority 4 copies the label without saving history, passing 0 in normal
                    // theme mode and 3 otherwise.
                    if (ThemeStorage.isNormalMode()) {
                        tab.searchBoxModel.copyToClipboard((CharSequence) item.getLabel(), 0);
                    } else {
                        tab.searchBoxModel.copyToClipboard((CharSequence) item.getLabel(), 3);
                    }
                    type = 1;
                    break;
                }
                case 9:
                {
                    // Priority 9 opens hotword detail and reports with type 2, without saving
                    // history.
                    type = 2;
                    tab.showHotwordDetail(item);
                    break;
                }
                case 12:
                {
                    ActivityUtils.startActivitySafely(tab.getContext(), item.getIntent());
                    tab.searchBoxModel.saveHistory(item, "searchbox");
                    type = 1;
                    break;
                }
            }
            SearchRequestBuilder.executeSearch(tab.getContext(), query, type, 1);
        }
    }

}
