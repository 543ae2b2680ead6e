/*
 * Deletes a download list entry on click: the DownloadItemInfo in the view's tag gives the url,
 * and the adapter removes that item; untagged views are ignored.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {

	final DownloadListAdapter owner;

	DeleteItemClickListener(DownloadListAdapter downloadListAdapter) {
		owner = downloadListAdapter;
	}

	@Override
	public void onClick(View view) {
		Object obj = view.getTag();
		if (obj != null) {
			obj = ((DownloadItemInfo) obj).url;
			owner.deleteItem(((String) (obj)));
		}
	}
}
