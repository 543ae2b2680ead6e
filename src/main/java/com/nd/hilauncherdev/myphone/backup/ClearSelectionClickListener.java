/*
 * Return button of the edit row: empties the selection, unchecks select-all, turns edit mode off
 * on both the adapter and the container, then redraws the list so rows lose their selected state.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final BackupAppMainActivity activity;

    ClearSelectionClickListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        activity.appAdapter.selectedPositions.clear();
        activity.allSelected = false;
        activity.container.setSelected(false);
        activity.appAdapter.editMode = false;
        activity.container.setEditMode(activity.appAdapter.editMode);
        activity.appAdapter.notifyDataSetChanged();	}

}
