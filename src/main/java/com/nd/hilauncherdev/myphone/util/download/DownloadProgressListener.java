/*
 * Tracks one font download, saving its state to a content provider row and updating a list item's
 * button. A download moves through onPrepare, which registers the thread, and onStart, which
 * inserts the row and keeps its id in record.lastModified. It then reports onProgress and ends in
 * onSuccess, onFailure or onStop. Success and failure save the final state and start a background
 * task that deletes the temp file and the row and then messages mainHandler, which updates the UI
 * on the main thread. Success also unzips the font and rescans the local fonts.
 */
package com.nd.hilauncherdev.myphone.util.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ZipUtil;
import com.nd.hilauncherdev.myphone.font.adapter.NetFontAdapter;
import com.nd.hilauncherdev.myphone.font.adapter.NetViewHolder;
import com.nd.hilauncherdev.myphone.font.db.FontContract;
import com.nd.hilauncherdev.myphone.font.helper.FileUtils;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;

import java.util.ArrayList;

public class DownloadProgressListener implements DownloadTask {
    Context context;
    NetViewHolder holder;
    private float lastProgress;
    FontRecord record;
    /**
     * Shared registry keyed by the font id string; onPrepare adds to it, and saveState and
     * cleanupDownload complete or remove the entry.
     */
    private TaskManager taskManager = TaskManager.getInstance();
    private FontDownloadThread downloadThread;

    public DownloadProgressListener(FontRecord record,FontDownloadThread downloadThread) {
        this.record = record;
        this.downloadThread = downloadThread;
        this.holder = record.getFontConfig();
        this.context = PandaPaths.getContext();
    }

    /**
     * Bound to the main looper so messages posted from background tasks update views on the UI
     * thread.
     */
    Handler mainHandler = new DownloadStateHandler(this, Looper.getMainLooper());

    /**
     * Order is 1 only for state 4, the state that saveState also stores as finished; every other
     * state gets 0.
     */
    void updateState(int state) {
        record.setState(state);
        record.setOrder(state == 4 ? 1 : 0);
    }

    /**
     * Updates the row whose id onStart stored in lastModified, and returns the number of rows
     * updated. If that id is -1 it returns 0 and writes nothing. States 0 and 4 also mark the task
     * complete in TaskManager.
     */
    private synchronized int saveState(int state) {
        int result = 0;
        if (record.getLastModified() != -1) {
            ContentValues values = new ContentValues();
            values.put("state", state);
            values.put("isFinished",
                    (state == 4 ? 1 : 0));
            values.put("path",
                    record.getLocalPath());
            values.put("currentLength",
                    record.getCurrentLength());
            Uri uri = Uri.withAppendedPath(FontContract.CONTENT_URI,
                    String.valueOf(record.getLastModified()));

            result = context.getContentResolver().update(uri, values, null,
                    null);
            switch (state) {
                case 0:
                case 4:
                    taskManager.completeTask(String.valueOf(record.getFontId()));
                    break;
            }
        }
        return result;

    }

    private void startCompleteTask() {
        Runnable task = new DownloadCompleteTask(this);
        ThreadUtils.runInBackground(task);

    }

    private void startFailedTask() {
        Runnable task = new DownloadFailedTask(this);
        ThreadUtils.runInBackground(task);

    }

    final void cleanupDownload() {
        // Holds the shared enabled flag set for the whole cleanup. onStop reads it and picks state
        // 0 or 6 while it is set, and state 5 plus message 2 when it is not.
        FontStateHolder.getInstance().setEnabled(true);
        long id = record.getLastModified();
        long fontId = record.getFontId();
        if (fontId != -1) {
            String key = String.valueOf(fontId);
            FontDownloadThread task = (FontDownloadThread) taskManager
                    .getTask(key);
            // A thread that is still registered is paused and unregistered before its temp file,
            // the record name plus ".temp" in the download directory, is deleted.
            if (task != null) {
                task.setPaused(true);
                taskManager.removeTask(key, true);
            }
            String name = record.getName() + ".temp";
            String path = FileUtil.ensureDirectory(FontPaths.downloadDir) + "/"
                    + name;
            FileUtil.deleteFile(path);
        }

        // Deletes the row that onStart inserted, so the state saveState just wrote does not stay
        // in the provider.
        if (id != -1) {
            Uri deleteUri = ContentUris.withAppendedId(
                    FontContract.CONTENT_URI, id);
            context.getContentResolver().delete(deleteUri, null, null);
        }

        FontStateHolder.getInstance().setEnabled(false);

    }

    @Override
    public void onProgress(float percent) {
        Log.i("test", String.format("%.1f", percent * 100) + "%");
        // Touches the button only while NetFontAdapter.imageCache still maps this holder to this
        // record's font id, so a holder now showing another font is left alone.
        if (holder != null && NetFontAdapter.imageCache != null
                && NetFontAdapter.imageCache.get(holder) != null
                && NetFontAdapter.imageCache.get(holder) == record.getFontId()) {
            String currentPercent = String.format("%.1f", percent * 100);
            // 若为100%或者0.0%
            if ("0.0".equals(currentPercent) || "100".equals(currentPercent)) {
                // These readings show lastProgress again and do not change lastProgress or
                // re-enable the button.
                currentPercent = String.format("%.1f", lastProgress * 100);
                holder.applyText.setText(currentPercent + "%");
                holder.applyText.invalidate();
            } else {
                lastProgress = percent;
                holder.applyText.setText(currentPercent + "%");
                holder.applyText.invalidate();
                holder.applyText.setEnabled(true);
            }

            holder.applyText.setCompoundDrawables(null, null, null, null);
            // State 1 marks the record as downloading.
            record.setState(1);
        }
    }


    /**
     * Rebuilds FontStateHolder's item list from the folders under the font directory. It writes
     * the names, each followed by a comma, to the local json path, then calls removeName for
     * fontId.
     */
    public void reloadLocalFonts(long fontId) {
        if (FontStateHolder.getInstance().getItemCount() > 0) {
            FontStateHolder.getInstance().getItems().clear();
        }

        StringBuffer pathBuffer = new StringBuffer();
        ArrayList<String> folderList = FileUtils.listPaths(FontPaths.fontDir,
                true);
        if (folderList != null && folderList.size() > 0) {
            for (String path : folderList) {
                FontDetail fontDetail = new FontDetail();
                fontDetail.setFontDir(path);
                ArrayList<String> subList = FileUtils.listPaths(path, false);
                fontDetail.setIconList(subList);
                path = path + "/font.json";
                String json = FileUtils.readFile(path);
                // Folders whose font.json reads as empty are neither listed nor named.
                if (!"".equals(json)) {
                    FontUtils.parseFontJson(fontDetail, json);
                    FontStateHolder.getInstance().getItems().add(fontDetail);
                    if (fontDetail.getName() != null)
                        pathBuffer.append(fontDetail.getName()).append(",");
                }
            }
        }
        FileUtil.writeTextFile(FontPaths.localJsonPath, pathBuffer.toString(),
                false);
        FontStateHolder.getInstance().removeName(fontId);
    }

    /**
     * 暂停后续传: 从已保存的部分接着下载
     */
    public void onDownloadStart(String savePath) {
        // The local path must be set before the thread runs, because it resumes into this file.
        record.setLocalPath(savePath);
        ThreadUtils.execute(downloadThread);
    }

    public void setHolder(NetViewHolder holder) {
        this.holder = holder;
    }


    public void unzipFont(String path) {
        // Registering the name first makes the unzip happen once per font id; a repeated call for
        // the same id does nothing. The zip is extracted into a folder under the font directory
        // named by FileUtil.getFileName(path, false) and then deleted.
        if (!FontStateHolder.getInstance().containsName(record.getFontId())) {
            FontStateHolder.getInstance().putName(record.getFontId(), record.getName());
            // 解压缩文件
            String unzipPath = FontPaths.fontDir
                    + FileUtil.getFileName(path, false) + "/";
            FileUtil.createDir(unzipPath);
            ZipUtil.extractZip(path, unzipPath, false);
            FileUtil.deleteFile(path);
            reloadLocalFonts(record.getFontId());
        }
    }

    @Override
    public boolean onPrepare() {
        // Uses the same font id string key that saveState and cleanupDownload use.
        taskManager.addTask(String.valueOf(record.getFontId()),downloadThread);
        return true;

    }

    @Override
    public void onStart() {
        // Inserts a new row with state 1 and zero current length. The id parsed from the returned
        // URI becomes lastModified, the row id for every later update and delete.
        ContentValues cv = new ContentValues();
        cv.put("fileName", record.getName());
        cv.put("author", record.getAuthor());
        cv.put("currentLength", 0);
        cv.put("downloadPath",
                record.getDownloadPath());
        cv.put("isFinished", 0);
        cv.put("path", record.getLocalPath());
        cv.put("size", record.getSize());
        cv.put("totalLength",
                record.getTotalLength());
        cv.put("state",
                1);
        cv.put("fontid", record.getFontId());

        Uri uri = context.getContentResolver().insert(FontContract.CONTENT_URI,
                cv);
        long id = ContentUris.parseId(uri);
        record.setLastModified(id);
        // Message 0 makes the handler show "0.0%" on the main thread.
        mainHandler.sendEmptyMessage(0);

    }

    @Override
    public void onSuccess() {
        saveState(4);
        startCompleteTask();// 开启后台任务
    }

    @Override
    public void onFailure() {
        saveState(0);
        startFailedTask();// 开启后台任务

    }

    @Override
    public void onStop() {
        if (FontStateHolder.getInstance().isEnabled()) {
            // A file name of "0" maps to state 0 and anything else to 6, the same test the handler
            // uses to show the download label or a price.
            if ("0".equals(record.getFileName())) {
                record.setState(0);
            } else {
                record.setState(6);
            }
            saveState(record.getState());
        } else {
            record.setState(5);
            saveState(record.getState());
            mainHandler.sendEmptyMessage(2);
        }

    }

}
