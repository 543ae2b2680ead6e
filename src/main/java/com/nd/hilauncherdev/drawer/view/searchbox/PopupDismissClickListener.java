/*
 * Click handler that only dismisses the search view's voice result popup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	
	final SearchView searchView;

	PopupDismissClickListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) {
		searchView.voiceResultPopup.dismiss();
	}

}
