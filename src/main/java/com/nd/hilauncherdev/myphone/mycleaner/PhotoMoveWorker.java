/*
 * Moves the given photos one at a time between the two storage roots named in tabNames. Before
 * each move it posts message 3 with the 1-based index, the total and the file name, and it pauses
 * 100 ms after each move. It checks moving before each file so it can stop early, and it sets
 * finished around each move for CancelMoveKeyListener to read. The dialog is dismissed when the
 * loop ends, whether it completed or stopped early.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Message;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

import java.util.List;

class PhotoMoveWorker implements Runnable {

    final PhotoMoveActivity owner;
    private final int       count;
    private final List      items;

    PhotoMoveWorker(PhotoMoveActivity activity, int i, List list) {
        owner = activity;
        count = i;
        items = list;
    }

    public void run() {
        // count must not exceed items.size(), or items.get throws.
        for (int i = 0; i < count; i++) {
            if (owner.moving) {
                owner.finished = false;
                break;
            }
            owner.finished = true;
            PhotoInfo photoInfo = (PhotoInfo) items.get(i);
            Message message = new Message();
            message.what = 3;
            message.arg1 = i + 1;
            message.arg2 = count;
            message.obj = photoInfo.name;
            owner.handler.sendMessage(message);
            // swap the path between the two storage roots
            String path = "";
            // If the path contains tabNames[0], every occurrence is replaced with tabNames[1];
            // otherwise tabNames[1] is replaced with tabNames[0]. replaceAll treats these names as
            // regular expressions.
            if (photoInfo.path.indexOf(owner.tabNames[0]) > -1) {
                path =
                        photoInfo.path.replaceAll(owner.tabNames[0],
                                owner.tabNames[1]);
            } else {
                path =
                        photoInfo.path.replaceAll(owner.tabNames[1],
                                owner.tabNames[0]);
            }
            CleanCategory.moveFile(photoInfo.path, path, true);
            owner.finished = false;
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.moveDialog.dismiss();
    }
}
