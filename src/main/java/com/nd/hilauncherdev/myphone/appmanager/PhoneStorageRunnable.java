/*
 * Worker that reads free and total phone storage and posts both to the main activity as message 0,
 * with the used share as a whole percent. For example, 8 total and 2 free give 75.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.util.StorageUtil;

class PhoneStorageRunnable implements Runnable {
    final AppManagerMainActivity activity;

    PhoneStorageRunnable(AppManagerMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        long available = StorageUtil.getPhoneAvailable();
        long total = StorageUtil.getPhoneTotal();
        StorageInfo info = new StorageInfo();
        info.available = available;
        info.total = total;
        activity.postMessage(0, info, (int) ((total - available) * 100 / total));
    }
}
