/*
 * Runnable started by ThemeRefreshReceiver2 through ThreadUtils.runInBackground; it reloads the
 * receiver's activity theme list.
 */
package com.nd.hilauncherdev.theme.localtheme;

class ReceiverRefreshTask implements Runnable {

    final ThemeRefreshReceiver2 receiver;

    ReceiverRefreshTask(ThemeRefreshReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public synchronized void run() {
        receiver.activity.reloadThemes();
    }
}
