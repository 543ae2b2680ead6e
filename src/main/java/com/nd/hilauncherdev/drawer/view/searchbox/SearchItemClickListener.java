/*
 * Handles taps on result and suggestion rows. It reads the SearchResultItem from the row's
 * ResultViewHolder tag and acts by the item's priority: it launches an intent and saves history,
 * copies the label, adds a hotword, opens the app detail popup or switches to the second result
 * page. Whatever branch runs, the label then goes to SearchRequestBuilder.executeSearch, with
 * request type 2 for the detail case and 1 otherwise.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchRequestBuilder;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
    final SearchView searchView;
    SearchItemClickListener(SearchView searchView){
        this.searchView = searchView;
    }
    /**
     * Any failure to start the activity, such as no matching activity, is printed and swallowed,
     * so onItemClick still saves history and reports the search.
     */
    private void launchIntent(Intent intent) {
        try {
            searchView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // The row view must carry a ResultViewHolder tag, or this cast fails.
        ResultViewHolder viewHolder = (ResultViewHolder) view.getTag();
        SearchResultItem info = (SearchResultItem) viewHolder.item;
        // Read before the switch, so the reported query is the clicked label even when case 11
        // rewrites the input.
        String queryString = info.getLabel();
        int requestType = 1;
        switch (info.priority) {
            case 1:
            case 2:
            case 3:
            case 10:
            case 12:
                launchIntent(info.getIntent());
                searchView.actionHandler.saveHistory(info, "searchbox");
                break;
            case 4:
                if (ThemeStorage.isEnabled()) {
                    searchView.actionHandler.copyToClipboard(info.getLabel(), 0);
                } else {
                    searchView.actionHandler.copyToClipboard(info.getLabel(), 3);
                }
                break;
            case 7:
            case 8:
                searchView.appHandler.addHotword(info.getPositionInfo());
                break;
            case 9:
                //deal with HotwordDetail
                requestType = 2;
                searchView.showAppDetail(info);
                break;
            case 11:
                // 切换到第二页
                searchView.resultPager.scrollToPage(1);
                searchView.searchInput.setText(info.getLabel());
                break;
            default:
                break;
        }
        SearchRequestBuilder.executeSearch(searchView.getContext(), queryString, requestType, 1);
    }
}
