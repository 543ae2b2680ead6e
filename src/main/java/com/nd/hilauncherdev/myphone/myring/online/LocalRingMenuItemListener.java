/*
 * Routes a tap in a local ring menu to the view by position. Position 0 refreshes the tab and
 * records this view's tab as current, 1 deletes all rings, 2 deletes the selected rings, and 3
 * opens action dialog 1. For every position, the menu dialog is dismissed afterwards if it is
 * still showing.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class LocalRingMenuItemListener implements OnItemClickListener {
	final LocalRingView localRingView;
	private final Dialog dialog;

	LocalRingMenuItemListener(LocalRingView localRingView, Dialog dialog) {
		this.localRingView = localRingView;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			this.localRingView.refreshTab();
			LocalRingView.currentTabIndex = this.localRingView.tabType;
			RingListView.refreshCurrentAdapter();
			RingTabView.currentTabIndex = -1;
			break;
		case 2:
			this.localRingView.deleteSelectedRings();
			break;
		case 1:
			this.localRingView.deleteAllRings();
			break;
		case 3:
			this.localRingView.createActionDialog(1).show();
		}
		if ((dialog != null) && (dialog.isShowing()))
			dialog.dismiss();
	}
}
