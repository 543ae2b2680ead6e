/*
 * Finishes a tab clear on the activity's handler by emptying the tab's adapter, redrawing its list
 * and showing the tab's panel.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.DownloadAdapter;

class ClearTabDoneRunnable implements Runnable {

    private final DownloadAdapter adapter;
    private final DownloadTab tab;

    final ClearTabRunnable owner;

    ClearTabDoneRunnable(final ClearTabRunnable owner, final DownloadAdapter adapter, final DownloadTab tab) {
        this.owner = owner;
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void run() {
        // If the adapter is null, nothing changes, and that includes the panel.
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            tab.setPanelVisible(true);
        }
    }

}
