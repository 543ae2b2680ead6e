/*
 * Static helpers that make a view, style it and add it to a parent in one step. Every child goes
 * in through add, with full width and wrap-content height, so rows stack down the column that
 * column() makes. Each helper returns its view so the caller can keep a reference.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the plain views of the pages that lay themselves out in code: a column, text rows,
 * inputs and buttons.
 */
final class PageBuilder {

	private PageBuilder() {
	}

	static LinearLayout column(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// Padding values here and below are raw pixels, not dp, so they look smaller on dense
		// screens.
		column.setPadding(16, 16, 16, 16);
		return column;
	}

	private static <T extends View> T add(ViewGroup parent, T view) {
		// LinearLayout.LayoutParams suits the LinearLayout that column() returns; every helper
		// adds its view this way.
		parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return view;
	}

	static TextView text(ViewGroup parent, CharSequence text) {
		TextView view = new TextView(parent.getContext());
		view.setText(text);
		// 0xFF333333 is an opaque dark grey; the text size of 16 is in sp.
		view.setTextColor(0xFF333333);
		view.setTextSize(16f);
		view.setPadding(8, 12, 8, 12);
		return add(parent, view);
	}

	static TextView row(ViewGroup parent, int textId, View.OnClickListener listener) {
		// Reads the text from a resource id and makes the whole text row clickable.
		TextView view = text(parent, parent.getContext().getString(textId));
		view.setOnClickListener(listener);
		return view;
	}

	static EditText input(ViewGroup parent, int hintId, boolean password) {
		EditText view = new EditText(parent.getContext());
		view.setHint(hintId);
		view.setSingleLine(true);
		// Without the password flag the input keeps EditText's default input type; setSingleLine
		// keeps Enter from adding lines.
		if (password)
			view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return add(parent, view);
	}

	static Button button(ViewGroup parent, int textId, View.OnClickListener listener) {
		Button view = new Button(parent.getContext());
		view.setText(textId);
		view.setOnClickListener(listener);
		return add(parent, view);
	}
}
