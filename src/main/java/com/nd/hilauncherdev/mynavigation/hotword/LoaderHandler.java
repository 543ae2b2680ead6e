/*
 * Receives fetched lists on the thread that created it. A non-null list is published to
 * HotWordApi.hotWords and a refresh broadcast is sent. The next LoadTask is then always scheduled,
 * reading the refresh interval as seconds.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

class LoaderHandler extends Handler {

    final HotWordLoader loader;

    LoaderHandler(HotWordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            List list = (List) message.obj;
            int refreshTime = HotWordApi.getRefreshTime() * 1000;
            if (list != null) {
                HotWordApi.hotWords = list;
                Intent intent = new Intent("action_refresh_mynavigation_hotword");
                loader.context.sendBroadcast(intent);
            }
            loader.workerHandler.postDelayed(loader.refreshTask, refreshTime);
        }
    }
}
