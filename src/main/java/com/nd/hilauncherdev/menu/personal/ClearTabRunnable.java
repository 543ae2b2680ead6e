/*
 * Deletes each download task listed in the tab that the pager now shows. It then posts
 * ClearTabDoneRunnable to the activity's handler so the adapter is emptied afterwards. It is
 * started through ThreadUtils.execute by ClearAllClickListener.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.DownloadAdapter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

class ClearTabRunnable implements Runnable {

    final ClearAllClickListener owner;

    ClearTabRunnable(final ClearAllClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Maps the pager's current screen index to its tab.
        final DownloadTab tab = DownloadTab.fromIndex(owner.activity.tabContainer.getPager().getCurrentScreen());
        // FILE_NONE tabs hold no download list and are skipped.
        if (tab.fileType != DownloadFileType.FILE_NONE) {
            final DownloadAdapter adapter = (DownloadAdapter) tab.adapter;
            // A missing or empty list returns before anything is posted, so the tab's panel stays
            // as it is.
            if (adapter == null || adapter.getCount() <= 0) return;

            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                BaseDownloadInfo info = (BaseDownloadInfo) adapter.getItem(i);
                owner.activity.downloadManager.deleteTask(info.identification);
            }

            // This is posted only after every deletion has been issued. The adapter is cleared
            // there and not here, because the getItem loop above needs its contents.
            owner.activity.handler.post(new ClearTabDoneRunnable(this, adapter, tab));
        }
    }

}
