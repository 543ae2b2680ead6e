/*
 * Item-click handler that maps list positions 0 to 3 to switching the tab, deleting one ring,
 * deleting all rings, or showing operation dialog 1. It then dismisses the given dialog.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ItemClickDialogListener implements AdapterView.OnItemClickListener {
	
	final NdRingActivity activity;
	private final Dialog dialog;

	ItemClickDialogListener(NdRingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0:
			activity.switchTab();
			break;
		case 1:
			activity.deleteRing();
			break;
		case 2:
			activity.deleteAllRings();
			break;
		case 3:
			activity.createOperationDialog(1).show();
		}
		// Runs for every position, including ones that match no case; a null dialog is skipped.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
