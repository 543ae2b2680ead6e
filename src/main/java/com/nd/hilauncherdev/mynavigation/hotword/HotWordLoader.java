/*
 * A singleton that owns the periodic refresh. The first load() starts a background HandlerThread
 * and then posts LoadTask to it. LoaderHandler receives each result on the thread that first
 * called load() and reposts LoadTask after the refresh interval, so the cycle repeats. Later
 * load() calls only post another immediate refresh.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.content.Context;
import android.os.Handler;

public class HotWordLoader {

    private static HotWordLoader instance;
    private boolean started;
    Context context;
    private LoaderThread loaderThread;
    Handler workerHandler;
    Handler resultHandler;
    Runnable refreshTask;

    private HotWordLoader(Context c) {
        started = false;
        context = c;
    }

    public static HotWordLoader getInstance(Context context) {
        if (instance == null)
            instance = new HotWordLoader(context);
        return instance;
    }

    public void load() {
        if (!started) {
            loaderThread = new LoaderThread("hotwords-loader");
            loaderThread.start();
            workerHandler = new Handler(loaderThread.getLooper());
            resultHandler = new LoaderHandler(this);
            refreshTask = new LoadTask(this);
            started = true;
        }
        if (workerHandler != null && refreshTask != null)
            workerHandler.post(refreshTask);
    }
}
