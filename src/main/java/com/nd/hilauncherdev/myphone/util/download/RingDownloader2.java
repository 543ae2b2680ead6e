/*
 * Runs the lifecycle of one ring download as a DownloadTask. onPrepare registers the listener in
 * the TaskManager under the song id, and onStart inserts a database row and stores its id on the
 * ring. onProgress refreshes the list label. onSuccess, onFailure and onStop all go through
 * updateDownloadState, which writes the row, syncs the cached local list, drops the TaskManager
 * entry and broadcasts a state change. Success and failure are then announced through
 * DownloadHandler, and success also starts a background StatReporter.
 */
package com.nd.hilauncherdev.myphone.util.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.online.LocalRingView;
import com.nd.hilauncherdev.myphone.myring.online.SearchItemHolder;
import com.nd.hilauncherdev.myphone.myring.online.RingListAdapter;

/**
 * 铃声下载实体对象
 *
 * @see RingDownloader
 */
public class RingDownloader2 implements DownloadTask {

    /**
     * Context comes from PandaPaths, and the intent is created once for DownloadHandler's success
     * broadcast.
     */
    public RingDownloader2(DownloadState ds, RingDownloader listener) {
        super();
        this.downloadState = ds;
        this.listener = listener;
        context = PandaPaths.getContext();
        intent = new Intent();
    }

    /**
     * isFinish is 1 only from onSuccess and 0 from onFailure and onStop. It also removes the
     * TaskManager entry under the same song id string onPrepare added, and returns the number of
     * rows the content resolver updated.
     */
    private int updateDownloadState(int isFinish) {
        ContentValues cv = new ContentValues();
        cv.put("isFinished", Integer.valueOf(isFinish));
        cv.put("path", downloadState.getRing().getPath());
        cv.put("currentLength", Long.valueOf(downloadState.getRing().getCurrentLength()));
        long duration = 0l;
        if (isFinish == 1) {// 下载完成时,获取歌曲播放时长并写入数据库
            // MediaPlayer opens the finished file to read its length in milliseconds; if create
            // returns null, no duration column is written and the cached item gets 0.
            MediaPlayer mp = MediaPlayer.create(context,
                    Uri.parse("file://" + downloadState.getRing().getPath()));
            if (mp != null) {
                duration = mp.getDuration();
                cv.put("duration", Long.valueOf(duration));
                mp.release();
            }
        }
        // The row is addressed by the id set in onStart, so that must run first or
        // the update targets the wrong row.
        Uri uri = Uri.withAppendedPath(RingConstants.RINGS_URI,
                downloadState.getRing().getDbId() + "");
        int rst = context.getContentResolver()
                .update(uri, cv, null, null);
        // 更新本地化列表
        if (LocalRingView.localRingList != null) {
            // Matches by song id and stops at the first hit, so only one cached entry is
            // refreshed.
            for (RingItem r : LocalRingView.localRingList) {
                if (downloadState.getRing().getSongId() == r.getSongId()) {
                    r.setFinished(isFinish);
                    r.setPath(downloadState.getRing().getPath());
                    r.setDbId(downloadState.getRing().getDbId());
                    r.setDuration(duration);
                    r.setCurrentLength(downloadState.getRing().getCurrentLength());
                    break;
                }
            }
        }
        // 移除缓存控制
        downloadManager.remove(downloadState.getRing().getSongId() + "");
        // 通知全局铃声下载状态控制变更
        context.sendBroadcast(new Intent(
                "com.nd.android.pandahome_MYPHONE_RING_DOWNLOAD_STATE"));
        return rst;
    }

    @Override
    public void onProgress(float progress) {
        // 刷新列表项上的下载进度
        if (itemHolder != null && RingListAdapter.holderIds != null &&
                RingListAdapter.holderIds.get(itemHolder) != null && RingListAdapter.holderIds.get(itemHolder) == downloadState.getRing().getSongId()) {
            // Progress is a 0 to 1 fraction, so 0.4567 shows as 45.7%.
            itemHolder.dateView.setText(String.format("%.1f", progress * 100) + "%");
            itemHolder.dateView.invalidate();
        }
    }

    DownloadState downloadState;
    private RingDownloader listener;
    private TaskManager downloadManager = TaskManager.getInstance();
    Context context;
    Intent intent;

    public void setItemHolder(SearchItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    /**
     * May stay null, in which case no label is updated.
     */
    SearchItemHolder itemHolder;

    @Override
    public boolean onPrepare() {
        // 加入哈希表
        downloadManager.add(downloadState.getRing().getSongId() + "", listener);
        return true;
    }

    @Override
    public void onStart() {// 记录不直接加入localRingList
        ContentValues values = new ContentValues();
        values.put("fileName", downloadState.getRing().getFileName());
        values.put("singer", downloadState.getRing().getSinger());
        // The row starts unfinished with zero length and duration; updateDownloadState fills these
        // in through the id captured below.
        values.put("currentLength", Integer.valueOf(0));
        values.put("downloadPath", downloadState.getRing().getDownloadPath());
        values.put("isFinished", Integer.valueOf(0));
        values.put("path", downloadState.getRing().getPath());
        values.put("size", downloadState.getRing().getSize());
        values.put("totalLength", Long.valueOf(downloadState.getRing().getTotalLength()));
        values.put("duration", Integer.valueOf(0));
        values.put("songid", Long.valueOf(downloadState.getRing().getSongId()));
        Uri startUri = context.getContentResolver().insert(RingConstants.RINGS_URI, values);
        long id_db = ContentUris.parseId(startUri);
        downloadState.getRing().setDbId(id_db);// 记录数据库ID
        // 通知全局铃声下载状态控制变更
        context.sendBroadcast(new Intent(
                "com.nd.android.pandahome_MYPHONE_RING_DOWNLOAD_STATE"));
    }

    @Override
    public void onSuccess() {
        updateDownloadState(1);
        // The stat request runs on another thread so it does not hold up the message below.
        ThreadUtils.runInBackground(new StatReporter(this));
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure() {
        updateDownloadState(0);
        handler.sendEmptyMessage(-1);
    }

    @Override
    public void onStop() {
        // Stopping marks the row unfinished but, unlike failure, posts no handler message, so no
        // toast appears.
        updateDownloadState(0);
    }

    static int counter = 0;
    /**
     * Built during construction, so its messages are handled on the Looper of the thread that
     * created this object.
     */
    private Handler handler = new DownloadHandler(this);
}
