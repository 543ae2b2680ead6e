/*
 * Toggles the detail activity's description text between ten lines and full length, swapping the
 * open/close button image and showing the bottom action button while it is expanded.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.view.View;

class ExpandDescriptionListener implements View.OnClickListener {

	final AppMarketAppDetailActivity activity;

	ExpandDescriptionListener(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A description of ten lines or fewer needs no toggle, so the button is hidden instead.
		if (activity.statusView.getLineCount() <= 10) {
			activity.openButton.setVisibility(View.GONE);
		} else {
			if (!activity.cancelled) {
				activity.statusView.setMaxLines(Integer.MAX_VALUE);
			} else {
				activity.statusView.setMaxLines(10);
			}
			// After this flip, cancelled being true means the text is expanded.
			activity.cancelled = !activity.cancelled;
			if (activity.cancelled) {
				activity.openButton.setImageResource(R.drawable.one_key_button_close_selector);
				activity.bottomActionButton.setVisibility(View.VISIBLE);
			} else {
				activity.openButton.setImageResource(R.drawable.one_key_button_open_selector);
				activity.bottomActionButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
