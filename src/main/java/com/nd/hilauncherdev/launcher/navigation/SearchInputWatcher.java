/*
 * Reacts to each edit of the search box. It lazily builds the search data source, then either
 * starts a local search for the trimmed text or resets the current page when the text is empty.
 * Finally it refreshes the buttons.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;

import java.util.ArrayList;

class SearchInputWatcher implements TextWatcher {
    
    final SearchLayout layout;
    
    SearchInputWatcher(SearchLayout layout){
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable s) {  
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first edit, or one after the history list was emptied, builds a one-entry list from
        // the drawer's apps page after flushing pending items, and a new search data manager over
        // that list.
        if (layout.historyList == null || layout.historyList.size() == 0){
            layout.historyList = new ArrayList<>();
            layout.drawerView.flushPendingItems();
            layout.historyList.add(layout.drawerView.getAppsPage());
            layout.searchAdapter = new SearchDataManager(layout.context,layout.historyList);
        }
        
        // Text made only of spaces trims to an empty string, which counts as empty below.
        String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
        int tabIndex = layout.viewPager.getCurrentPage();
        if (!TextUtils.isEmpty(query)) {
            if (tabIndex == 0) {
                layout.currentQuery = query;
                layout.switchResultView(false);
                // The id from nextSearchId becomes the task's request time, which the task checks
                // against the layout's mode 0 target.
                new SearchQueryTask2(layout,query, 0, layout.nextSearchId(0)).execute(new String[0]);
            } else if (tabIndex == 1) {
                // 网络搜索
                layout.lastQuery = query;
            }
        } else {
        	if(tabIndex == 0) {
        		layout.currentQuery = "";
        		layout.switchResultView(true);
        		layout.searchInput.setHint(layout.context.getString(R.string.input_hint));
        	} else if(tabIndex == 1) {
        		layout.lastQuery = "";
        		layout.searchInput.setHint(layout.context.getString(R.string.input_hint_web));
        	}
        } 
        layout.updateButtonVisibility();
    }
}
