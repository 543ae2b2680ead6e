/*
 * Builds the dialog's items when the message queue is idle. It wraps each loaded app in an
 * AppChooseItem, marks the ones found in initialSelected, recounts selectedCount, sorts the items,
 * fills the page, refreshes the sliding view and then dismisses the loading dialog.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class AppLoadIdleHandler implements MessageQueue.IdleHandler {

	final AppChooseDialogActivity activity;

	AppLoadIdleHandler(AppChooseDialogActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {

		this.activity.chooseItems = new ArrayList();
		// The count is rebuilt from scratch, so preselected apps missing from allApps are not
		// counted.
		this.activity.selectedCount = 0;
		Iterator iterator = this.activity.allApps.iterator();
		while (iterator.hasNext()) {
			ShortcutInfo2 appInfo = (ShortcutInfo2) iterator.next();
			AppChooseItem item = new AppChooseItem();
			item.appInfo = appInfo;
			if (this.activity.initialSelected.contains(appInfo)) {
				item.selected = true;
				AppChooseDialogActivity target = this.activity;
				target.selectedCount += 1;
			}

			this.activity.chooseItems.add(item);
		}

		this.activity.countView.setText(this.activity
				.buildCountLabel(this.activity.selectedCount));
		Collections.sort(this.activity.chooseItems,
				AppChooseDialogActivity.sortComparator);			
		this.activity.slidingAdapter.getItems().addAll(
				this.activity.chooseItems);		
	
		this.activity.slidingView.reLayout();
		this.activity.slidingView.refresh();
		this.activity.loadingDialog.dismiss();
		// Returning false removes this handler after a single run.
		return (false);
	}
}
