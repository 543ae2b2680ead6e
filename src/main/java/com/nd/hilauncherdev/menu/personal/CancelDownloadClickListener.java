/*
 * Cancels the download whose URL sits in the clicked view's tag, by reading the tagged
 * DownloadItemInfo and passing its url to the adapter's activity.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {

    final DownloadListAdapter owner;

    CancelDownloadClickListener(DownloadListAdapter downloadListAdapter) {
        owner = downloadListAdapter;
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj != null) {
            obj = ((DownloadItemInfo) obj).url;
            owner.activity.cancelDownload(((String) (obj)));
        }
    }
}
