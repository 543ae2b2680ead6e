package com.nd.hilauncherdev.launcher.edit;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler that merges the widget list carried in a message into the first page of the sliding
 * view. It acts only while the widget tab is checked and the bottom panel is not shown.
 */
class ResultMergeHandler extends Handler {

	final LauncherEditView editView;

	ResultMergeHandler(LauncherEditView launcherEditView) {
		this.editView = launcherEditView;
	}// end constructor

	public void handleMessage(Message message) {
		if (editView.widgetTab != null && editView.widgetTab.isChecked() && !editView.bottomPanel.isShown()) {
			ArrayList widgets = (ArrayList) message.obj;
			List items = null;
			List pages = editView.slidingView.getPages();
			if (null != pages && pages.size() > 0) {
				PageData page0 = (PageData) pages.get(0);
				items = page0.getItems();
				// Widgets inserted by an earlier message are removed first, so a repeated message
				// replaces them instead of duplicating them.
				for (int i = 0; i < editView.pendingWidgets.size(); i++) {
					items.remove(editView.pendingWidgets.get(i));
				}// end for
				// When what is 1, the pending list is kept as it was, so the next message removes
				// the earlier widgets but not this batch.
				if (message.what != 1) {
					editView.pendingWidgets.clear();
					editView.pendingWidgets.addAll(widgets);
				}// end if
				// The widgets are inserted at index 2, so the first page must already hold at
				// least two items or addAll throws IndexOutOfBoundsException.
				items.addAll(2, widgets);
				// The same page list is passed back to setPages so the view picks up the changed
				// items.
				editView.slidingView.setPages(editView.slidingView.getPages());
			}// end if
		}// end if
	}// end handleMessage

}// end class
