/*
 * Deletes the junk categories ticked in systemCleanView on a worker thread, then posts message 5.
 * For each ticked category it adds that category's precomputed size from statsBuffer to
 * pendingSize and its path count to counter. Each deleted path list is cleared afterwards, so a
 * later run does not see those paths again.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

class DeleteSelectedRunnable implements Runnable {

    final MycleanRubbishActivity owner;

    DeleteSelectedRunnable(MycleanRubbishActivity activity) {
        owner = activity;
    }

    public void run() {
        // Totals restart at zero on each run. For example, with boxes 0 and 3 ticked, pendingSize
        // becomes statsBuffer[0] + statsBuffer[3] and counter becomes tmpFiles.size() +
        // emptyDirs.size().
        owner.pendingSize = 0L;
        owner.counter = 0;
        // Indexes match the statsBuffer slots filled by SizeCalcRunnable: 0 is temp files, 1 is
        // logs and 3 is empty directories. The array must have at least four entries.
        final boolean selected[] = owner.systemCleanView.getCheckedStates();
        if (selected[0]) {
            owner.pendingSize = owner.pendingSize + owner.statsBuffer[0];
            MycleanRubbishActivity activity =  owner;
            activity.counter =   activity.counter + owner.scanner.tmpFiles.size();
            JunkScanner.deletePaths(owner.context, owner.scanner.tmpFiles, true);
            owner.scanner.tmpFiles.clear();
        }
        if (selected[1]) {
            owner.pendingSize = owner.pendingSize + owner.statsBuffer[1];
            MycleanRubbishActivity activity =  owner;
            activity.counter =   activity.counter + owner.scanner.logFiles.size();
            JunkScanner.deletePaths(owner.context, owner.scanner.logFiles, true);
            owner.scanner.logFiles.clear();
        }
        if (selected[2]) {
        }
        if (selected[3]) {
            owner.pendingSize = owner.pendingSize + owner.statsBuffer[3];
            MycleanRubbishActivity activity =  owner;
            activity.counter =   activity.counter + owner.scanner.emptyDirs.size();
            JunkScanner.deletePaths(owner.context, owner.scanner.emptyDirs, true);
            owner.scanner.emptyDirs.clear();
        }
        owner.handler.sendEmptyMessage(5);
    }
}
