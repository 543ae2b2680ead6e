/*
 * Routes each keyword edit in the search activity to the tab on the workspace's current page. It
 * then updates that tab's remembered text, hint and confirm button, reports a per-page statistics
 * event, and finally refreshes the activity's buttons. Only onTextChanged does any work; the other
 * two callbacks are empty.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.baidu.BaiduSearchUtils;

class SearchTextWatcher implements TextWatcher {
	
	final SearchActivity searchActivity;
	
	SearchTextWatcher(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void afterTextChanged(Editable input) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
	}
	
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		
		// text stays null for empty input and is trimmed otherwise. So "  ab " gives "ab", and "
		// " gives "", which TextUtils.isEmpty treats as empty and sends down the hint path.
		String text = null;
		if (!TextUtils.isEmpty(cs)) {
			text = cs.toString().trim();
		}
		// Forward the text to the tab on the current page
		int index = searchActivity.switchWorkspace.getCurrentPage();
		if (index == 0) {
			searchActivity.localTab.onTextChanged(cs, start, before, count);
			if (!TextUtils.isEmpty(text)) {
				searchActivity.lastSearchText = text;
			} else {
				searchActivity.keyWordText.setHint(searchActivity.appContext.getString(R.string.search_input_hint_search));
			}
			StatisticsReporter.report(searchActivity.appContext, 3040820);
			
		} else if (index == 1) {
			// During its own callback, the web tab sees searchText as null when the input is
			// empty; only afterwards is it reset to the empty string.
			searchActivity.searchText = text;
			searchActivity.webTab.onTextChanged(cs, start, before, count);
			if (TextUtils.isEmpty(text)) {
				searchActivity.searchText = "";
				BaiduSearchUtils.setSearchHint(searchActivity.switchState, null, searchActivity.keyWordText);
				searchActivity.keyWordConfirm.setVisibility(View.GONE);
				searchActivity.keyWordText.setHint(searchActivity.appContext
						.getString(R.string.widget_search_box_hint_baidu));
			} else {
				searchActivity.keyWordConfirm.setVisibility(View.VISIBLE);
				searchActivity.keyWordText.setHint(searchActivity.appContext
						.getString(R.string.widget_search_box_hint_baidu));
			}
			StatisticsReporter.report(searchActivity.appContext, 3040821);
			
		} else if (index == 2) {
			searchActivity.appTab.onTextChanged(cs, start, before, count);
			if (!TextUtils.isEmpty(text)) {
				searchActivity.lastQuery = text;
			} else {
				searchActivity.keyWordText.setHint(R.string.search_input_hint_app_search);
			}
			StatisticsReporter.report(searchActivity.appContext, 3040822);
		}
		// Pages other than 0 to 2 skip all routing but still refresh the buttons.
		searchActivity.refreshButtons();
	}
}
