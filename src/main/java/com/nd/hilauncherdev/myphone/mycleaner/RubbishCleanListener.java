/*
 * Handles the cache clean button. After the cache scan is ready and the adapter holds items, it
 * runs RubbishCleanTask off the UI thread. A null or empty list gives the no-cache toast instead.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class RubbishCleanListener implements View.OnClickListener {
    final MycleanRubbishActivity activity;
    
    RubbishCleanListener(MycleanRubbishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// ready is set by RubbishHandler's message 3 after the cache list has been filled.
		if (this.activity.ready) {
			if (this.activity.cacheAdapter.getItems() != null && this.activity.cacheAdapter.getItems().size() != 0) {
				ThreadUtils.runAsync(new RubbishCleanTask(this));
			} else {
				Toast.makeText(this.activity.context,
						this.activity.context.getResources().getText(R.string.storage_cache_no_clean),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
