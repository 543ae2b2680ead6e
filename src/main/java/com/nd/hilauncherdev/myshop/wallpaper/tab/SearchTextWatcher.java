/*
 * Watches the search input and makes the clear-input button visible once the text holds a keyword.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class SearchTextWatcher implements TextWatcher {
	final WallpaperSearchTab searchTab;

	SearchTextWatcher(WallpaperSearchTab searchTab) {
		this.searchTab = searchTab;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty input becomes null and any other text is trimmed before the emptiness check.
		final String KeywordStr = TextUtils.isEmpty(s) ? null : s.toString()
				.trim();
		// The button is only ever shown here, never hidden, and only when it isn't already shown
		// and the tab isn't loading.
		if (!searchTab.cleanInputButton.isShown()
				&& !searchTab.loading
				&& !StringUtils.isAllEmpty(new String[] { KeywordStr })) {
			searchTab.cleanInputButton.setVisibility(View.VISIBLE);
		}
	}
}
