/*
 * Edit button handler: turns on edit mode in the adapter, passes the same flag to the container,
 * and redraws the list so rows render in edit mode.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
    final BackupAppMainActivity activity;

    EditModeClickListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.appAdapter.editMode = true;
        activity.container.setEditMode(activity.appAdapter.editMode);
        activity.appAdapter.notifyDataSetChanged();
	}

}
