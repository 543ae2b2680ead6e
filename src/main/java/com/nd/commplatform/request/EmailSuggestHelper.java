/*
 * Turns email-address auto-completion on or off for an input field. Attaching adds an
 * EmailSuggestWatcher and stores it in the view's tag so that detaching can find and remove it.
 * Both methods ignore views that are not AutoCompleteTextView.
 */
package com.nd.commplatform.request;

import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

public class EmailSuggestHelper {
	static final String[] emailSuffixes = new String[] { "@sina.cn",
			"@sina.com", "@vip.sina.com", "@163.com", "@qq.com", "@126.com",
			"@hotmail.com", "@gmail.com", "@sohu.com", "@139.com" };


	public static void attachEmailSuggest(EditText editText) {
		if (editText == null || !(editText instanceof AutoCompleteTextView)) {
			return;
		}
		// Suggestions are attached only in landscape; in portrait any earlier watcher is removed
		// instead.
		if (!FrameFacade.isLandscape()) {
			detachEmailSuggest(editText);
			return;
		}

		AutoCompleteTextView emailInput = (AutoCompleteTextView) editText;
		emailInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		EmailSuggestWatcher emailWatcher = new EmailSuggestWatcher(emailInput);
		emailInput.addTextChangedListener(emailWatcher);
		emailInput.setTag(emailWatcher);
		// Fills the list from text already in the field.
		emailWatcher.updateSuggestions(emailInput.getText()
				.toString());
	}

	public static void detachEmailSuggest(EditText editText) {
		if (editText == null || !(editText instanceof AutoCompleteTextView)) {
			return;
		}

		AutoCompleteTextView emailInput = (AutoCompleteTextView) editText;
		// Assumes the tag, when set, holds the watcher stored by attachEmailSuggest.
		EmailSuggestWatcher emailWatcher = (EmailSuggestWatcher) emailInput.getTag();
		if (emailWatcher != null) {
			emailInput.removeTextChangedListener(emailWatcher);
		}
		emailInput.dismissDropDown();
		emailInput.setAdapter((ArrayAdapter) null);
		emailInput.dismissDropDown();
	}

}
