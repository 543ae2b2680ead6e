/*
 * Background search for one keyword and result type, which is dropped if a newer search of the
 * same type has begun. The constructor picks the first or second result panel by type, and the
 * work runs through actionHandler.searchByType. showResults then fills the panel, adding extra
 * rows for type 0 or starting an AppMarketSearchTask for type 3.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;

import java.util.ArrayList;

class SearchTask extends AsyncTask {

	protected String keyword;
	protected int searchType;
	protected SearchResultListView resultList;
	protected SearchResultAdapter adapter;
	/**
	 * Start time of this search, compared with SearchConfig's latest time for the type to detect a
	 * stale task.
	 */
	protected long timestamp;
	final SearchView searchView;
	
	public SearchTask(SearchView searchView, String keyword, long timestamp, int searchType) {
		this.searchView = searchView;
		this.keyword = keyword;
		this.timestamp = timestamp;
		this.searchType = searchType;
		// Type 0 uses the first panel, and 1 and 3 share the second; any other type leaves both
		// fields null.
		switch (searchType) {
		case 0:
			resultList = searchView.firstResultView;
			adapter = searchView.firstResultAdapter;
			break;
		case 1:
			resultList = searchView.secondResultView;
			adapter = searchView.secondResultAdapter;
			break;
		case 3:
			resultList = searchView.secondResultView;
			adapter = searchView.secondResultAdapter;
			break;
		}
	}

	protected ArrayList doSearch(String... keywords) {
		// A stale task returns null without searching; for example, a task stamped 100 when the
		// latest time is 150.
		if (timestamp < SearchConfig.getLatestSearchTime(Integer.valueOf(searchType))) {
			return null;
		} else {
			return searchView.actionHandler.searchByType(keyword, searchType, 0);
		}
	}

	protected void showResults(ArrayList results) {
		// Only types 0 and 3 change the panel here, and a stale result is ignored.
		if (timestamp >= SearchConfig.getLatestSearchTime(searchType)) {
			String title = searchView.getContext().getString(
					R.string.ld_searchbox_result_nothing);
			if (searchType == 0) {
				if (results != null && results.size() > 0) {
					title = searchView.getContext().getString(
							R.string.ld_searchbox_result_header, keyword, results.size());
				}
				
				// Type 0 appends an app-store row when hotwords are enabled, then always a search
				// row. The title's count was taken before these rows were added, so the header
				// counts only the real matches.
				if (searchView.hotwordEnabled) {
					results.add(searchView.actionHandler.create91AppStoreItem(keyword));
				}
				
				results.add(searchView.actionHandler.createSearchItem(keyword));
				resultList.setTitle(title);
				adapter.setResults(results);
			} else if (searchType == 3) {
				// Type 3 shows local matches only when there are any, then always starts the merge
				// task with the same list and timestamp. That task is therefore dropped too if a
				// newer search starts meanwhile.
				if (results != null && results.size() > 0) {
					String header = searchView.getContext().getString(
							R.string.ld_searchbox_result_header, keyword, results.size());
					resultList.setTitle(header);
					adapter.setResults(results);
				}
				
				(new AppMarketSearchTask(searchView, keyword, timestamp, searchType, results)).execute(new String[0]);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... keywords) {
		return doSearch((String[]) keywords);
	}

	@Override
	protected void onPostExecute(Object results) {
		showResults((ArrayList) results);
	}

	/**
	 * Shows the waiting title before the background work begins.
	 */
	@Override
	protected void onPreExecute() {
		resultList.setTitle(searchView.getContext().getString(
				R.string.ld_searchbox_waiting));
		resultList.showResultList();
	}
}
