/*
 * Click handler that starts deletion of the given directories on a background thread and then
 * closes the activity at once, without waiting for the deletion to finish.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.util.List;

class CleanClickListener implements View.OnClickListener {
	private final List files;
	final SdCacheCleanActivity activity;

	CleanClickListener(SdCacheCleanActivity activity, List files) {
        this.activity = activity;
		this.files = files;
	}

	@Override
	public final void onClick(View view) {
		ThreadUtils.runInBackground(new CleanTask(this, files));
        activity.finish();
	}
}
