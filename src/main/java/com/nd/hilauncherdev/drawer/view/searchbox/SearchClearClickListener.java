/*
 * Click handler that starts voice recognition on the search view when tapped.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final SearchView searchView;

	SearchClearClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.startVoiceRecognition();
    }

}
