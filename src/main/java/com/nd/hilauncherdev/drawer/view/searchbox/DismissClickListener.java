/*
 * Click handler that closes the view's voice-result popup and then starts a new voice recognition
 * on that same view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SearchView searchView;
	
	DismissClickListener(SearchView view) {
		searchView = view;
	}
	
	public void onClick(final View searchCancelButton) {
		searchView.voiceResultPopup.dismiss();
		searchView.startVoiceRecognition();
	}
}
