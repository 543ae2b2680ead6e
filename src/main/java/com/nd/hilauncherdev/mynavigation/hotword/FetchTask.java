/*
 * Runs the hot word request and always posts the resulting list to the loader's result handler as
 * message 0.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class FetchTask implements Runnable {

    final LoadTask owner;

    FetchTask(LoadTask task) {
        owner = task;
    }

    @SuppressWarnings("rawtypes")
    public void run() {
        // This empty default keeps the message's list non-null when the fetch throws.
        List list = new ArrayList();
        try {
            list = HotWordApi.fetchHotWords();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Message message = new Message();
        message.what = 0;
        message.obj = list;
        owner.loader.resultHandler.sendMessage(message);
    }
}
