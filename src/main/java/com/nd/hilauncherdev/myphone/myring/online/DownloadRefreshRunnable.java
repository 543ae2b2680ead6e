/*
 * Keeps the download screen current by asking it for a refresh and then reposting itself every
 * 1000 ms until it is removed from the handler.
 */
package com.nd.hilauncherdev.myphone.myring.online;

class DownloadRefreshRunnable implements Runnable {
   final DownloadActivity activity;

   DownloadRefreshRunnable(DownloadActivity act) {
      this.activity = act;
   }

   @Override
   public void run() {
      this.activity.scheduleRefresh(3);
      this.activity.uiHandler.postDelayed(this, 1000L);
   }
}
