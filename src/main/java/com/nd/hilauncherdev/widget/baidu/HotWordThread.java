/*
 * HandlerThread whose looper runs at background priority; the priority is set inside run() so that
 * it applies to the new thread rather than to the caller of start().
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.HandlerThread;
import android.os.Process;

class HotWordThread extends HandlerThread {
    final HotWordProvider provider;

    public HotWordThread(HotWordProvider _provider, String name) {
        super(name);
        provider = _provider;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
