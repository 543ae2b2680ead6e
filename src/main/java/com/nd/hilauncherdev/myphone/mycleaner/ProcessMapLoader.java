/*
 * Samples CPU usage for the scanner's pids and copies the non-null entries into processMap. It
 * then posts message 4, so MemoryHandler redraws the rows and schedules the next sample.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Iterator;
import java.util.Map;

class ProcessMapLoader implements Runnable {

    final MycleanerMemoryActivity owner;

    ProcessMapLoader(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void run() {
        // ready works as a busy flag. It is cleared while sampling and set again afterwards, so a
        // run that starts during another sample returns at once.
        if (owner.ready) {
            owner.ready = false;
            Map map =
                    owner.cpuMonitor.getCpuUsage(owner.appScanner
                            .getPids());
            // processMap is cleared even when sampling returns nothing, so every row then falls
            // back to "0".
            owner.processMap.clear();
            if (map != null && map.size() > 0) {
                Iterator iterator = map.keySet().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String key = (String) iterator.next();
                    String value = (String) map.get(key);
                    if (key != null && value != null) {
                        owner.processMap.put(key, value);
                    }
                } while (true);
            }
            owner.handler.sendEmptyMessage(4);
            owner.ready = true;
        }
    }
}
