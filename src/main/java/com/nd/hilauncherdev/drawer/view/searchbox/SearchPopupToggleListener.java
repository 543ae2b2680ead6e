/*
 * Toggles a drop-down of saved searchbox history under the search input. The popup is built on the
 * first click that finds history, and each later click shows or dismisses it.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

class SearchPopupToggleListener implements View.OnClickListener {
	
	final SearchView searchView;
	private final LinearLayout popupLayout;

	SearchPopupToggleListener(SearchView searchView, LinearLayout popupLayout) {
		this.searchView = searchView;
		this.popupLayout = popupLayout;
	}

	@Override
	public void onClick(View v) {
		ArrayList suggestions = searchView.actionHandler.loadHistory("searchbox");
		// With no history, the suggestion popup is dismissed instead.
		if (suggestions != null && suggestions.size() > 0) {
			int width = searchView.searchInput.getWidth();
			// The voice button's width is added only when the popup is first built. For example, a
			// 400 px input and a 60 px button give a popup created at 450 and resized to 460 on
			// show, while later shows use 400.
			if (searchView.suggestionPopup == null) {
				if (searchView.isVoiceAvailable()) {
					width += searchView.findViewById(R.id.btn_search_voice).getWidth();
				}
				
			    searchView.suggestionPopup = new PopupWindow(popupLayout, width - 10, LayoutParams.WRAP_CONTENT);
			    searchView.suggestionPopup.setBackgroundDrawable(searchView.getContext().getResources().getDrawable(R.drawable.searchbox_suggest_panel_bg));
			    // This input-method mode and adjust-resize let the popup work alongside the soft
			    // keyboard.
			    searchView.suggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			    searchView.suggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			
			if (!searchView.suggestionPopup.isShowing()) {
	            searchView.suggestionPopup.setWidth(width);
	            // The adapter gets the fresh history each time the popup opens.
	            searchView.suggestionAdapter.setResults(suggestions);
	            searchView.suggestionPopup.showAsDropDown(searchView.searchInput);
			} else {
				searchView.suggestionPopup.dismiss();
			}
		} else {
			searchView.dismissSuggestion();
		}
	}
}
