/*
 * Holds a VoiceRecognitionResultView for an item-click handler whose body is empty, so selecting a
 * row does nothing here.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;
import android.widget.AdapterView;

class VoiceResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final VoiceRecognitionResultView voiceResultView;

	VoiceResultItemClickListener(VoiceRecognitionResultView voiceResultView) {
		this.voiceResultView = voiceResultView;
	}

	public void onItemClick(AdapterView parent, View view, int index, long id) {
	}

}
