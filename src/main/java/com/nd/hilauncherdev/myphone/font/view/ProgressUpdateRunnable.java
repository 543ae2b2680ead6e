/*
 * Drives the detail view's progress refresh. Each run sends message 3 to the UI handler and
 * re-posts itself on the other handler after 1000 ms, so it repeats until removed from that
 * handler.
 */
package com.nd.hilauncherdev.myphone.font.view;

class ProgressUpdateRunnable implements Runnable {
    final FontNetInfoView infoView;

    ProgressUpdateRunnable(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void run() {
        infoView.uiHandler.sendEmptyMessage(3);
        infoView.handler.postDelayed(this, 1000L);
    }
}
