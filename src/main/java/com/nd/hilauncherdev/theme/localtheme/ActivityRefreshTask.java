/*
 * Runnable that reloads the theme list of the LocalThemeManagerActivity it holds; run is
 * synchronized on the task object.
 */
package com.nd.hilauncherdev.theme.localtheme;

class ActivityRefreshTask implements Runnable {

    final LocalThemeManagerActivity activity;

    ActivityRefreshTask(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void run() {
        activity.reloadThemes();
    }
}
