/*
 * Loads a thumbnail in the background for each photo in the image adapter and stores it on its
 * FileEntry as a soft reference, or null when loading returns nothing or throws. After each photo
 * the entry is written back at its own index and a FileThumbNotifier is posted through the
 * activity's handler.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.FileEntry;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 加载图片缩略图重新载入
 */
class FileThumbLoadTask extends AsyncTask<Void, Void, Void> {
    final IconReplaceActivity activity;

    FileThumbLoadTask(IconReplaceActivity replaceActivity) {
        this.activity = replaceActivity;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        List photos = this.activity.imageAdapter.getPhotos();
        if ((photos == null) || (photos.size() == 0))
            return null;
        for (int i = 0; i < photos.size(); i++) {
            FileEntry entry = (FileEntry) photos.get(i);
            // Pause for a second after every six thumbnails
            if (i > 5)
                try {
                    // Sleeps at i = 6, 12, 18 and so on, since the outer test excludes 0 to 5. An
                    // interrupt ends the loop, and because this sits outside the try below, no
                    // notifier is posted for that entry.
                    if (i % 6 == 0) {
                        Thread.sleep(1000L);
                    }
                } catch (InterruptedException e) {
                    break;
                }
            try {
                Bitmap thumbnail = FileUtil.loadThumbnail(this.activity,
                        entry.getPath(), 0);
                if (thumbnail != null)
                    entry.setThumbnail(new SoftReference(thumbnail));
                else
                    entry.setThumbnail(null);
            } catch (Exception e) {
                entry.setThumbnail(null);
                e.printStackTrace();
            } finally {
                this.activity.imageAdapter.getPhotos().set(
                        this.activity.imageAdapter.getPhotos().indexOf(entry),
                        entry);
                this.activity.handler.post(new FileThumbNotifier(this));
            }
        }
        return null;
    }
}
