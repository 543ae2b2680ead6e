/*
 * Closes the boot-items screen by finishing the activity when the view is clicked.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class BootCloseListener implements View.OnClickListener {
	
	final MyCleanerBootActivity activity;

	BootCloseListener(MyCleanerBootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
