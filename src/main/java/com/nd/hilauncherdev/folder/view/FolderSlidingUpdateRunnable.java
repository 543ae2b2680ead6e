/*
 * Runnable wrapper that makes the given sliding view reload its pages when run.
 */
package com.nd.hilauncherdev.folder.view;

class FolderSlidingUpdateRunnable implements Runnable {
    final FolderSlidingView slidingView;

    FolderSlidingUpdateRunnable(FolderSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    @Override
    public void run() {
        this.slidingView.reloadPages();
    }
}
