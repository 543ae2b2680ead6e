/*
 * A tap on a history row closes the list popup and copies that row's text into the keyword field.
 * Each row view is cast directly to TextView.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchActivity searchActivity;
	
	SearchHistoryItemClickListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View sender, int position, long id) {
		searchActivity.listPopup.dismiss();
		searchActivity.keyWordText.setText(((TextView) sender).getText());
	}
	
}
