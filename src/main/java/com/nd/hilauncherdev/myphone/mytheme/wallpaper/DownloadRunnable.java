/*
 * Downloads one image URL into a given directory and file name through WallPaperStorage. It then
 * points the current wallpaper's localUri at that path, decodes the file into currentBitmap and
 * sends the caller's message code to the activity handler. bitmapReady carries the download
 * result, and OnlinePreviewHandler reads it to choose between showing the preview and showing the
 * error state.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;

import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
    DownloadRunnable(MyPhoneOnlineImagePreviewActivity param, String url,
                     String fileName, String directory, int what) {
        this.activity = param;
        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
        this.what = what;
    }

    public void run() {
        try {
            boolean bool = WallPaperStorage.download(new URL(this.url),
                    this.fileName, this.directory);
            activity.bitmapReady = bool;
        } catch (MalformedURLException localMalformedURLException) {
            localMalformedURLException.printStackTrace();
        }
        if (activity.bitmapReady) {
            activity.pendingPaths.add(this.fileName);
        }
        // localUri is set even when the download failed. BitmapFactory.decodeFile returns null for
        // a file it cannot read or decode, which leaves currentBitmap null.
        activity.currentWallpaper.localUri = Uri.parse(this.directory + "/"
                + this.fileName);
        activity.currentBitmap = BitmapFactory
                .decodeFile(activity.currentWallpaper.localUri.toString());

        // With codes 1 and 2, the handler goes on to call downloadWallpaper, but only when
        // bitmapReady is true.
        activity.handler.sendEmptyMessage(this.what);
    }

    private final String url;
    private final String fileName;
    private final String directory;
    private final int what;
    final MyPhoneOnlineImagePreviewActivity activity;
}
