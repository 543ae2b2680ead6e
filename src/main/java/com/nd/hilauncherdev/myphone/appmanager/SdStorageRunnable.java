package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.util.StorageUtil;

class SdStorageRunnable implements Runnable {
    final AppManagerMainActivity activity;

    SdStorageRunnable(AppManagerMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same used-percentage math as the phone figure. A total of 0 gives 0 percent, for example when no SD
     * card is mounted.
     */
    public void run() {
        long available = StorageUtil.getSdAvailable();
        long total = StorageUtil.getSdTotal();
        StorageInfo info = new StorageInfo();
        info.available = available;
        info.total = total;
        activity.postMessage(1, info, total == 0 ? 0 : (int) ((total - available) * 100 / total));
    }
}
