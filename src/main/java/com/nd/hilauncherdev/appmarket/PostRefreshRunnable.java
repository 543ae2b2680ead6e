/*
 * Runnable that posts a RefreshRunnable to the activity's handler, so the refresh itself runs on
 * the handler's thread. If posting fails, the stack trace is printed and the failure is ignored.
 */
package com.nd.hilauncherdev.appmarket;

/**
 * 刷新UI
 *
 */
class PostRefreshRunnable implements Runnable {

    final AppMarketSubjectActivity activity;

    PostRefreshRunnable(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.handler.post(new RefreshRunnable(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
