/*
 * Background job that measures the playback length of a downloaded media file. It then appends one
 * comma-separated line about the file through the shared DurationRecordWriter, mixing fields from
 * the download's "data" extra with the measured duration and the local path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.Map;

/**
 * 记录任务
 * 
 */
class DurationRecordTask implements Runnable {

    final DurationRecordWriter recordWriter;
    private final BaseDownloadInfo info;
    private final Context context;

    DurationRecordTask(DurationRecordWriter writer, BaseDownloadInfo downloadedEntry, Context cx) {
        this.recordWriter = writer;
        this.info = downloadedEntry;
        this.context = cx;
    }
    
    public void run() {
        
        Map<String, String> extraData = info.getAdditionInfo();
        String recordData = extraData.get("data");
        // The split must yield at least five fields, because indices 0, 1, 3 and 4 are read; index
        // 2 is replaced by the measured duration.
        String[] recordDataArray = recordData.split(",");
        long duration = 0;
        String localFilePath = info.savedDir + info.fileName;

        Uri uri = Uri.parse("file://" + localFilePath);
        // MediaPlayer.create returns null when it cannot open the file, which leaves duration at
        // 0; the player is released in finally either way.
        MediaPlayer player = MediaPlayer.create(context, uri);
        try {
            if (player != null) {
                duration = player.getDuration();
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (player != null) {
                player.release();
            }
        }
        
        //以逗号分隔的一条记录，回车换行结尾
        StringBuffer source = new StringBuffer("");
        // For example, data "a,b,c,d,e" and a 30000 ms file give a, formatField(b), 30000,
        // formatField(d), formatField(e) and formatField(path), joined by commas and ended with
        // CRLF.
        String writeData = new StringBuilder()
        .append(recordDataArray[0])
        .append(",")
        .append(recordWriter.formatField(recordDataArray[1]))
        .append(",")
        .append(duration)//时长
        .append(",")
        .append(recordWriter.formatField(recordDataArray[3]))
        .append(",")
        .append(recordWriter.formatField(recordDataArray[4]))
        .append(",")
        .append(recordWriter.formatField(localFilePath))// 缓存路径
        .append("\r\n")
        .toString();
        
        source.append(writeData);
        // 保存下载记录
        recordWriter.appendRecord(source.toString());
    }
}
