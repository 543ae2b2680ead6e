/*
 * Second-stage search that merges a keyword's earlier results with a list of items on a background
 * thread and shows them, unless a newer search of the same type has started. SearchTask launches
 * it for type 3, and it reuses the panel and adapter that SearchTask's constructor chose.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class AppMarketSearchTask extends SearchTask {
	
	/**
	 * First-stage results, passed on to mergeResults.
	 */
	private List items;

	public AppMarketSearchTask(SearchView searchView, String keyword, long timestamp, int searchType, 
			List items) {
		
		super(searchView, keyword, timestamp, searchType);
		this.items = items;
	}

	protected ArrayList doSearch(String... keywords) {
		// The keyword is normalized and lower-cased before merging.
		String trimmedKeyword = StringUtils.normalize(keyword).toLowerCase();
		// A task older than the latest search time for its type returns null and skips the merge.
		if (timestamp < SearchConfig.getLatestSearchTime(Integer.valueOf(searchType))) {
			return null;
		} else {
			return searchView.actionHandler.mergeResults(trimmedKeyword, items);
		}
	}

	@Override
	protected void showResults(ArrayList results) {
		if (timestamp >= SearchConfig.getLatestSearchTime(searchType)) {
			resultList.showResultList();
			if (results == null || results.size() == 0) {
				adapter.clearResults();
				resultList.showEmptyState();
			} else {
				String title = searchView.getContext().getString(
						R.string.ld_searchbox_result_header, keyword, results.size());
				resultList.setTitle(title);
				resultList.showResultList();
				adapter.setResults(results);
			}
		}
	}

	/**
	 * Left empty so the parent's waiting title does not replace the header already shown for the
	 * first-stage results.
	 */
	@Override
	protected void onPreExecute() {
	}

}
