/*
 * Downloads a font archive into a ".zip.temp" file, resuming from that file's length with a range
 * request, and renames it to ".zip" once the written bytes reach the total. The FontRecord is the
 * shared state: this thread writes its lengths, path, finished flag and state, while
 * ProgressUpdater reads its progress on the main thread every 500 ms. A listener, if set, is asked
 * onPrepare first and then gets onStart, onProgress, onStop, onFailure or onSuccess.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 字体下载线程
 */
public class FontDownloadThread extends Thread {

    private RandomAccessFile fileWriter;
    FontRecord font;// 下载对象
    private boolean paused;
    DownloadProgressListener listener;
    /**
     * Bound to the main Looper, so progress callbacks run on the main thread whichever thread runs
     * the download.
     */
    Handler mainHandler;
    private Runnable progressRunnable = new ProgressUpdater(this);

    public FontDownloadThread(FontRecord font) {
        this.font = font;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public FontRecord getFont() {
        return font;
    }

    public void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public DownloadProgressListener getListener() {
        return listener;
    }

    @Override
    public void run() {
        // A listener that refuses in onPrepare ends the thread before any file or network work.
        if (listener != null && !listener.onPrepare()) {
            return;
        }

        InputStream inStream = null;
        String resName = font.getResName();
        String saveDir = FileUtil.ensureDirectory(FontPaths.downloadDir) + "/";
        String saveTempName = resName + ".zip.temp";
        File tempFile = new File(saveDir + saveTempName);// 临时文件
        try {
            URL url = new URL(font.getDownloadPath());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            long fileSize = 0;
            // 设置断点续传的起始位置
            if (tempFile.exists()) {
                // With 3000 bytes already in the temp file and a remaining content length of 7000,
                // the total becomes 10000 and the current length starts at 3000.
                fileSize = tempFile.length();
                conn.setRequestProperty("RANGE", "bytes=" + fileSize + "-");
                int totalLength = conn.getContentLength();
                font.setTotalLength(fileSize + totalLength);
            } else {
                int totalLength = conn.getContentLength();
                font.setTotalLength(totalLength);
            }
            font.setCurrentLength(fileSize);

            if (font.getLastModified() == -1L) {
                if (listener != null) listener.onStart();
            }
            // Starts the periodic progress reports, which repost every 500 ms until the finally
            // block removes them.
            mainHandler.postDelayed(progressRunnable, 500);

            font.setLocalPath(tempFile.getPath());
            fileWriter = new RandomAccessFile(tempFile, "rw");
            // Writing starts at the old length, so the new bytes follow the ones already saved.
            fileWriter.seek(fileSize);
            byte[] buffer = new byte[8192];
            int chunksize;
            inStream = conn.getInputStream();
            long currentSize = font.getCurrentLength();
            // The loop also stops when the record is already marked finished. A paused thread
            // writes no more, reports onStop and keeps the partial temp file for a later resume.
            while ((chunksize = inStream.read(buffer)) > 0 && !font.isFinished()) {
                if (!paused) {
                    fileWriter.write(buffer, 0, chunksize);
                    currentSize = currentSize + chunksize;
                    font.setCurrentLength(currentSize);
                } else {
                    if (listener != null) listener.onStop();
                    break;
                }
            }
            // In the example above, currentSize must reach exactly 10000. A short stream leaves
            // the record unfinished and the temp file in place.
            if (!paused && currentSize == font.getTotalLength()) {
                font.setFinished(true);
            }
        } catch (Exception e) {
            // The state change and the network broadcast happen only when a listener is set;
            // without one the error is just printed.
            if (listener != null) {
                listener.onFailure();

                // 更换网络的通知
                if ("0".equals(font.getFileName())) {
                    font.setState(0);
                } else {
                    font.setState(6);
                }

                Intent intent = new Intent("com.nd.android.action.ACTION_UPDATE_NET_INFO");
                PandaPaths.getContext().sendBroadcast(intent);
            }
            e.printStackTrace();
        } finally {
            // Removing the runnable first stops further onProgress posts before success is
            // reported.
            mainHandler.removeCallbacks(progressRunnable);
            if (font.isFinished()) {
                // Any archive already saved under the final name is deleted so that the rename can
                // take its place.
                String saveFilePath = saveDir + font.getResName() + ".zip";
                // 下载后重新命名
                FileUtil.deleteFile(saveFilePath);
                File newFile = new File(saveFilePath);
                tempFile.renameTo(newFile);
                // 保存本地路径
                font.setLocalPath(saveFilePath);
                font.setState(4);
                if (listener != null)
                    listener.onSuccess();
            }
            try {
                if (inStream != null)
                    inStream.close();
                if (fileWriter != null)
                    fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
