/*
 * Close button for the rubbish-cleaner screen: it finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class RubbishCloseListener implements View.OnClickListener {
	final MycleanRubbishActivity activity;
    
    RubbishCloseListener(MycleanRubbishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
