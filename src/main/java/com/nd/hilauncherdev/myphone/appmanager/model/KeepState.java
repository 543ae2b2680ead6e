/*
 * Each constant carries the string resource of its advice, which getSuggestionResId returns for
 * the screen to turn into text.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import com.nd.android.pandahome.hd.R;

/**
 * Whether an app is better kept on the phone (it runs in the background, as widgets, services or
 * input methods do) or may be moved, with the advice shown for it.
 */
public enum KeepState {
	CAN_KEEP(R.string.appmanager_suggest_keep), CAN_DELETE(R.string.appmanager_suggest_move);

	private final int suggestionResId;

	KeepState(int suggestionResId) {
		this.suggestionResId = suggestionResId;
	}

	public int getSuggestionResId() {
		return suggestionResId;
	}
}
