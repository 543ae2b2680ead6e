/*
 * Runs on the activity's handler after RefreshTabsRunnable has sorted downloads into tabs, pushing
 * each tab's itemList into its adapter.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.DownloadAdapter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

class NotifyAdaptersRunnable implements Runnable {

    final RefreshTabsRunnable owner;

    NotifyAdaptersRunnable(final RefreshTabsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (DownloadTab tab : DownloadTab.values()) {
            // FILE_NONE tabs and tabs whose adapter is not yet set are left untouched.
            if (tab.fileType != DownloadFileType.FILE_NONE
                    && tab.adapter != null) {
                // A tab with items hides its panel and gets the new list. A null list or one with
                // 0 items shows the panel instead.
                if (tab.itemList != null && tab.itemList.size() > 0) {
                    tab.setPanelVisible(false);
                    ((DownloadAdapter)tab.adapter).setItems(tab.itemList);
                    tab.adapter.notifyDataSetChanged();
                } else {
                    tab.setPanelVisible(true);
                }
            }
        }
    }
}
