/*
 * Runs the search as the input changes. Non-empty text hides the hotwords and suggestions, shows
 * the result area and starts a SearchTask for the current pager page. Empty text restores the
 * hotwords and clears that page's results. Only onTextChanged does any work.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;

class SearchTextWatcher implements TextWatcher{
    final SearchView searchView;
    SearchTextWatcher(SearchView searchView){
        this.searchView = searchView;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Result views are built lazily, and resultPager is read just below, so they must exist
        // first.
        if (searchView.resultContainer == null) {
            searchView.initResultViews();
        }
        String keyword;
        if (TextUtils.isEmpty(s)) {
            keyword = null;
        } else {
            // Trimming makes whitespace-only input, such as "  ", count as empty, so it takes the
            // hotword branch.
            keyword = s.toString().trim();
        }
        int index = searchView.resultPager.getCurrentPage();
        if (!TextUtils.isEmpty(keyword)) {
            searchView.hotwordContainer.setVisibility(View.GONE);
            searchView.dismissSuggestion();
            searchView.resultContainer.setVisibility(View.VISIBLE);
            searchView.clearButton.setVisibility(View.VISIBLE);
            long recentTemporatureTime = 0;
            // Page 1 is looked up and searched under key 3, while page 0 keeps key 0. The key is
            // remapped only in this branch, so the empty-text branch still picks child 1 for page
            // 1.
            if (index == 1) {
                index = 3;
            }
            recentTemporatureTime = SearchConfig.getLastSearchTime(index);
            new SearchTask(searchView, keyword, recentTemporatureTime, index).execute(new String[0]);
        } else {
            searchView.hotwordContainer.setVisibility(View.VISIBLE);
            searchView.resultContainer.setVisibility(View.GONE);
            searchView.clearButton.setVisibility(View.INVISIBLE);
            SearchResultListView resultView = (SearchResultListView) searchView.resultPager.getChildAt(index);
            SearchResultAdapter resultAdapter = (SearchResultAdapter) resultView.getAdapter();
            resultAdapter.clearResults();
            resultView.showResultList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
