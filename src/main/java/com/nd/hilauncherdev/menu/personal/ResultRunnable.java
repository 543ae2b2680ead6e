/*
 * Applies a posted Boolean result on the handler's thread, where args[0] chooses between
 * refreshing download state and the panel branch.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

class ResultRunnable implements Runnable {
    private final Boolean[] args;

    final ResultCallback owner;

    ResultRunnable(final ResultCallback owner, final Boolean[] args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        boolean doRefresh = false;
        // A null or empty array counts as false, so it takes the panel branch.
        if (args != null && args.length > 0) {
            doRefresh = args[0];
        }

        // 无需刷新时，各标签页显示无项目提示界面
        if (doRefresh) {
            owner.activity.updateDownloadState();
        } else {
            for (DownloadTab tab : DownloadTab.values()) {
                // Only download tabs get the panel; FILE_NONE tabs are skipped.
                if (tab.fileType != DownloadFileType.FILE_NONE) {
                    tab.setPanelVisible(true);
                }
            }
        }

    }
}
