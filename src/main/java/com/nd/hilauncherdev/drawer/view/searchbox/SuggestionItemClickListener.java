/*
 * Fills the search input with the text of a tapped suggestion and dismisses the voice result
 * popup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchView searchView;

	SuggestionItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
    public void onItemClick(AdapterView parent, View view, int postion, long id) {
		// Each row view must be a TextView, or this cast fails.
		TextView suggestionText = (TextView) view;
		searchView.searchInput.setText(suggestionText.getText());
		searchView.voiceResultPopup.dismiss();
    }

}
