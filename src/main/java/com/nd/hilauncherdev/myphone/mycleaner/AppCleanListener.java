/*
 * Handles the clean button for leftover app data: once the list has loaded and the user has picked
 * entries, it shows the progress dialog and starts a RubbishCleanRunnable off the UI thread;
 * otherwise it shows a short toast.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class AppCleanListener implements View.OnClickListener {
	final MycleanRubbishActivity activity;
	
	AppCleanListener(MycleanRubbishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before the leftover list has loaded are ignored with no feedback.
		if (this.activity.loaded) {
			if (this.activity.cleanItemAdapter.getItems() != null && this.activity.cleanItemAdapter.getItems().size() != 0) {
				// A list that has entries but no selection gets the no-selection toast instead of
				// a clean.
				if (this.activity.cleanItemAdapter.getSelectedItems().size() == 0) {
					Toast.makeText(this.activity.context,
							this.activity.context.getResources().getText(R.string.mycleaner_no_data_selected),
							Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown on the UI thread before the background work starts. The
					// runnable gets this listener and reaches the activity through it.
					this.activity.progressDialog.show();
					ThreadUtils.runAsync(new RubbishCleanRunnable(this));
				}

			} else {
				Toast.makeText(this.activity.context,
						this.activity.context.getResources().getText(R.string.mycleaner_no_data_clean),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
