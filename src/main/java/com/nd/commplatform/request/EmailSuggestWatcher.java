/*
 * Rebuilds an auto-complete list of full email addresses as the user types the part before the at
 * sign, joining it with each suffix from EmailSuggestHelper.
 */
package com.nd.commplatform.request;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

class EmailSuggestWatcher implements TextWatcher {
	private AutoCompleteTextView view;
	private String[] suggestions = null;

	public EmailSuggestWatcher(AutoCompleteTextView autoCompleteTextView) {
		view = autoCompleteTextView;
		suggestions = new String[EmailSuggestHelper.emailSuffixes.length];
	}
		
	/**
	 * Keeps the text before the first at sign, or the whole text when it starts with one, and
	 * joins it to every suffix; bob@x yields bob followed by each suffix. The array is reused, and
	 * a new adapter is built on each call.
	 */
	public void updateSuggestions(String base) {
		if (base == null || base.length() == 0) {
			return;
		}
		int index = base.indexOf('@');
		if (index > 0) {
			base = base.substring(0, index);
		}
		for (int i = 0; i < suggestions.length; i++) {
			suggestions[i] = base + EmailSuggestHelper.emailSuffixes[i];
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				view.getContext(), LayoutIds.suggestionItem,
				suggestions);
		view.setAdapter(adapter);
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
		String content = s.toString();
		int indexOf = content.indexOf('@');
		// Empty text removes the list entirely.
		if (content.length() == 0) {
			view.setAdapter((ArrayAdapter) null);
			view.dismissDropDown();
			return;
		}
		// Once the text holds an at sign the list is no longer rebuilt; in portrait, a trailing at
		// sign also closes the drop-down.
		if (FrameFacade.isLandscape()) {
			if (indexOf >= 0) {
				return;
			}
		} else {
			if (indexOf == content.length() - 1) { // last char is '@'?
				view.dismissDropDown();
				view.dismissDropDown();
				view.dismissDropDown();
				return;
			} else if (indexOf >= 0) {
				return;
			}
		}
		updateSuggestions(s.toString());
	}

}
