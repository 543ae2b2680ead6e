/*
 * Loads camera photos from two mounted storage roots for the photo move screen, one list per root,
 * and sorts each list by name. It then posts message 1 to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;

class PhotoLoadTask implements Runnable {
    final PhotoMoveActivity activity;

    PhotoLoadTask(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List paths = CleanCategory.getMountedSdcardPaths();
        // only handled when there are exactly two storage roots
        if(paths.size() == 2) {
            StringBuilder sb = new StringBuilder();

            // Each root gets /DCIM/Camera appended, so a root of /mnt/sdcard gives
            // /mnt/sdcard/DCIM/Camera, and that path is listed.
            String firstPath = sb.append(paths.get(0)).append("/DCIM/Camera").toString();
            activity.firstItems = CleanCategory.listFileEntries(new File(firstPath));
            sb = new StringBuilder();

            String secondPath = sb.append(paths.get(1)).append("/DCIM/Camera").toString();
            activity.secondItems = CleanCategory.listFileEntries(new File(secondPath));
            // The tab names hold the full folder paths, index 0 for the first root and index 1 for
            // the second, matching firstItems and secondItems.
            activity.tabNames[0] = firstPath;
            activity.tabNames[1] = secondPath;
            PhotoNameComparator comparator = new PhotoNameComparator(activity);
            Collections.sort(activity.firstItems, comparator);
            Collections.sort(activity.secondItems, comparator);
            activity.handler.sendEmptyMessage(1);
        }
    }
}
