/*
 * Click handler whose only action is to finish the SdCacheCleanActivity it was built with, leaving
 * any files untouched.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final SdCacheCleanActivity activity;

    FinishClickListener(SdCacheCleanActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
