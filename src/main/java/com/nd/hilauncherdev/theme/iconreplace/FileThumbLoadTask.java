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

    FileThumbLoadTask(IconReplaceActivity paramIconReplaceActivity) {
        this.activity = paramIconReplaceActivity;
    }

    @Override
    protected Void doInBackground(Void[] paramArrayOfVoid) {
        List localList = this.activity.imageAdapter.getPhotos();
        if ((localList == null) || (localList.size() == 0))
            return null;
        for (int i = 0; i < localList.size(); i++) {
            FileEntry localFileEntry = (FileEntry) localList.get(i);
            // Pause for a second after every six thumbnails
            if (i > 5)
                try {
                    if (i % 6 == 0) {
                        long l = 1000L;
                        Thread.sleep(l);
                    }
                } catch (InterruptedException localInterruptedException) {
                    break;
                }
            // If one thumbnail fails, only its own thumbnail is cleared, and the loop goes on with
            // the next file.
            try {
                Bitmap localBitmap = FileUtil.loadThumbnail(this.activity,
                        localFileEntry.getPath(), 0);
                if (localBitmap != null)
                    localFileEntry.setThumbnail(new SoftReference(localBitmap));
                else
                    localFileEntry.setThumbnail(null);
            } catch (Exception localException) {
                localFileEntry.setThumbnail(null);
                localException.printStackTrace();
            } finally {
                // The list is looked up again through the adapter, and indexOf relies on equals
                // finding this entry. If the entry is gone, indexOf returns -1 and set throws.
                this.activity.imageAdapter.getPhotos().set(
                        this.activity.imageAdapter.getPhotos().indexOf(localFileEntry),
                        localFileEntry);
                // A refresh is posted after every item, even when loading failed, so the grid
                // always redraws.
                this.activity.handler.post(new FileThumbNotifier(this));
            }
        }
        return null;
    }
}
