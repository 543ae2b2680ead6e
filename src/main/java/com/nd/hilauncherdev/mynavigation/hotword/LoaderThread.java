/*
 * A background HandlerThread for LoadTask; priority 10 is Android's background thread priority.
 */
package com.nd.hilauncherdev.mynavigation.hotword;

import android.os.HandlerThread;

public class LoaderThread extends HandlerThread {

    public LoaderThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
