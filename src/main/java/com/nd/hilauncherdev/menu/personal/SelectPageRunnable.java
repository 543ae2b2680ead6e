/*
 * Moves the tab bar and the pager to the same position, keeping the highlighted tab and the shown
 * page in step.
 */
package com.nd.hilauncherdev.menu.personal;

class SelectPageRunnable implements Runnable {
    private final int position;

    final AllDownloadManagerActivity activity;

    SelectPageRunnable(final AllDownloadManagerActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.tabContainer.getTabs().setCurrentTab(position);
        activity.tabContainer.getPager().setInitialPage(position);
    }
}
