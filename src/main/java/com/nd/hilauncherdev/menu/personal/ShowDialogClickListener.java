/*
 * Asks the download manager activity for a delete dialog about the tagged item's url and shows it;
 * clicks on untagged views are ignored.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

	final DownloadListAdapter owner;

	ShowDialogClickListener(DownloadListAdapter downloadListAdapter) {
		owner = downloadListAdapter;
	}

	@Override
	public void onClick(View view) {
		Object obj = view.getTag();
		if (obj != null) {
			obj = ((DownloadItemInfo) obj).url;
			owner.activity.createDeleteDialog(((String) (obj)), owner).show();
		}

	}
}
