/*
 * Shows the clear button once the search box holds non-blank text; it never hides the button, and
 * only onTextChanged acts.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 搜索内容变化
 *
 */
class SearchTextWatcher implements TextWatcher {
	final OnlineSearchWallPaperActivity activity;

	SearchTextWatcher(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed, so text made only of spaces counts as empty and leaves the button hidden.
		String cs = TextUtils.isEmpty(s) ? null : s.toString().trim();
		if (!activity.clearButton.isShown()) {
			// While a request runs, the button stays hidden; ResultHandler shows it when the
			// result arrives.
			if (!activity.requesting) {
				if (!StringUtils.isAllEmpty(cs)) {
					activity.clearButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
