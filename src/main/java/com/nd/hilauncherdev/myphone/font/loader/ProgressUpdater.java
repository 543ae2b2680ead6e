/*
 * Reports the font's progress to the listener, then reposts itself 500 ms later, repeating until
 * the download thread removes it.
 */
package com.nd.hilauncherdev.myphone.font.loader;

/**
 * 定时刷新下载进度
 */
class ProgressUpdater implements Runnable {
    final FontDownloadThread owner;

    ProgressUpdater(FontDownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onProgress(owner.font.getProgress());
        }
        owner.mainHandler.postDelayed(this, 500);
    }
}
