/*
 * Start intents carrying a url record the task in DownTaskStore and in downTasks, queue the url in
 * downQueue and start a DownloadThread unless one is running. downloadFile streams one url into a
 * ".temp" file, resuming from the file's current length with a range request. It reports each
 * whole-percent change through a notification and a state-3 broadcast, then renames the file when
 * done. stopDownload and cancel only mark the url in stoppedUrls, which the read loop checks
 * before writing each chunk. The queue, map and set are static concurrent or synchronized
 * collections shared by the service, the thread and outside callers.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2ThemeDetailActivity;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.theme.DownloadStateBroadcaster;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 主题包下载服务: 排队逐个下载 (可断点续传), 通知栏与广播报告进度, 下载完交给安装线程.
 * 广播 com.nd.android.pandahome.theme.download 的 state: 1 开始, 3 进度, 2 暂停, 5 取消.
 */
public class DownloadService extends Service {

    static final String downloadDir = PandaPaths.THEME_PACKAGE_DIR + "/";

    /**
     * Read by enqueue to decide whether a new DownloadThread must be started.
     */
    static volatile boolean running = false;

    /**
     * Urls waiting to download, in arrival order.
     */
    static final Queue downQueue = new ConcurrentLinkedQueue();

    /** url -> {通知号, 主题号, 标题, 大图地址, 位置号} */
    static final Map downTasks = Collections.synchronizedMap(new HashMap());

    /**
     * Urls asked to stop. The read loop consumes an entry when it sees it, and enqueue removes any
     * stale entry so a restarted download is not stopped at once.
     */
    private static final Set stoppedUrls = Collections.synchronizedSet(new HashSet());

    /**
     * Ids count up from 7000, so the first download gets 7000 and the next 7001.
     */
    private static int nextNotificationId = 7000;

    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a url, or a null intent, are ignored.
        if (intent != null && intent.getStringExtra("url") != null)
            enqueue(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void enqueue(Intent intent) {
        String url = intent.getStringExtra("url");
        String themeId = intent.getStringExtra("id");
        // A url already present in downTasks is queued or running, so a repeat request is dropped.
        if (isDownloading(url))
            return;
        stoppedUrls.remove(url);
        DownTaskStore store = DownTaskStore.getInstance(context);
        // Reuses the stored row for this theme, so a resumed download updates that row.
        DownTask task = store.findByThemeId(themeId);
        if (task == null) {
            task = new DownTask();
            task.themeId = themeId;
        }
        task.name = intent.getStringExtra("title");
        task.downloadUrl = url;
        task.iconUrl = intent.getStringExtra("largePostersUrl");
        task.price = intent.getStringExtra("price");
        task.marketUrl = intent.getStringExtra("marketUrl");
        task.cid = intent.getStringExtra("cid");
        task.state = 1;
        store.save(task);

        int notificationId;
        // Taken under the class lock so that concurrent enqueues never share an id.
        synchronized (DownloadService.class) {
            notificationId = nextNotificationId++;
        }
        // Index 1 holds the theme id that downloadFile reads back to look up the stored task.
        downTasks.put(url, new Object[] { Integer.valueOf(notificationId), themeId, task.name,
                task.iconUrl, Integer.valueOf(intent.getIntExtra("placeid", -1)) });
        downQueue.offer(url);
        DownloadStateBroadcaster.broadcast(context, themeId, 1, 0);
        // Only one DownloadThread is started while running is true; the queued url waits for it.
        if (!running)
            new DownloadThread(this).start();
    }

    public static boolean isDownloading(String url) {
        // True from enqueue until the url is removed from downTasks; null gives false.
        return url != null && downTasks.containsKey(url);
    }

    /** 暂停: 正在下的在下一块数据后停下, 排队中的直接移出 */
    public static void stopDownload(String url) {
        if (url == null)
            return;
        stoppedUrls.add(url);
        // A url still in the queue is dropped from both collections at once. A url already
        // downloading stays in downTasks until the read loop sees the stop mark.
        if (downQueue.remove(url))
            downTasks.remove(url);
    }

    public static void cancel(String url) {
        // Same as stopDownload: the temp file is kept.
        stopDownload(url);
    }

    /** 下载文件名: 地址中的文件名, 没有扩展名时用地址的 md5 加 .apt */
    String getFileName(String url) {
        if (url == null)
            return null;
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0)
            path = path.substring(0, query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.indexOf('.') <= 0 || name.endsWith(".aspx") || name.endsWith(".ashx"))
            name = Md5Utils.md5Hex(url) + ".apt";
        return name;
    }

    PendingIntent getContentIntent(String themeId) {
        Intent intent = new Intent(context, ThemeShopV2ThemeDetailActivity.class);
        intent.putExtra("themeid", themeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the theme id's hash, so different themes get separate
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of an existing one. A null id
        // uses 0.
        return PendingIntent.getActivity(context, themeId == null ? 0 : themeId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 下载到 filePath.temp, 完成后改名为 filePath. 返回 filePath; 被暂停时返回 "pause"; 失败返回 null.
     */
    String downloadFile(String url, String filePath, Context ctx, Integer notificationId, String title,
            String ticker, PendingIntent contentIntent, int placeId) {
        Object[] taskInfo = (Object[]) downTasks.get(url);
        // taskInfo is null if the url was removed from downTasks; themeId is then null and no
        // stored task is updated.
        String themeId = taskInfo == null ? null : (String) taskInfo[1];
        String tempPath = filePath + ".temp";
        File temp = new File(tempPath);
        File parent = temp.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            // An existing temp file means an earlier attempt stopped partway, so its length is the
            // resume offset.
            long done = temp.exists() ? temp.length() : 0;
            conn = ShopUtils.openConnection(PlaceIdHelper.appendPlaceId(url, placeId));
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Asks the server to send only the bytes from done onward.
            if (done > 0)
                conn.setRequestProperty("RANGE", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            // Any answer other than 200 or 206 fails the download and keeps the temp file.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL)
                return null;
            // 200 means the server ignored the range and sends the whole file, so writing restarts
            // at offset 0.
            if (code == HttpURLConnection.HTTP_OK)
                done = 0;
            // Example: 400,000 bytes on disk and a 206 with Content-Length 600,000 give total
            // 1,000,000. An unknown length (-1) with done 0 gives -1, and progress then stays 0.
            long total = done + conn.getContentLength();
            DownTask task = themeId == null ? null : DownTaskStore.getInstance(ctx).findByThemeId(themeId);
            if (task != null) {
                task.filePath = tempPath;
                task.totalSize = total;
                DownTaskStore.getInstance(ctx).save(task);
            }
            in = conn.getInputStream();
            out = new RandomAccessFile(temp, "rw");
            // Writes continue from the resume point, or overwrite from the start after a 200.
            out.seek(done);
            byte[] buffer = new byte[8192];
            int lastProgress = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked before each chunk is written, so the chunk just read is discarded. The
                // temp file keeps everything written so far, and the next enqueue of this url
                // resumes from there.
                if (stoppedUrls.remove(url)) {
                    downTasks.remove(url);
                    DownloadStateBroadcaster.broadcast(ctx, themeId, DownloadStateBroadcaster.STATE_PAUSED, 0);
                    return "pause";
                }
                out.write(buffer, 0, n);
                done += n;
                // Long arithmetic keeps done * 100 from overflowing; example: 512,000 of 1,024,000
                // bytes gives 50.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Notifications and broadcasts are sent only when the whole percent changes, at
                // most about 101 times per download.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    DownloadNotification.downloadProgressNotification(ctx, notificationId.intValue(), title, ticker,
                            contentIntent, progress);
                    Intent intent = new Intent(DownloadStateBroadcaster.ACTION);
                    intent.putExtra("themeId", themeId);
                    intent.putExtra("state", 3);
                    intent.putExtra("progress", progress);
                    intent.putExtra("tempFilePath", tempPath);
                    ctx.sendBroadcast(intent);
                }
            }
            // Closed before renaming so all bytes are written to the file.
            out.close();
            out = null;
            File file = new File(filePath);
            // An older file with the final name is deleted, since renameTo does not overwrite on
            // every platform.
            file.delete();
            // If the rename fails the result is null, the same as any other failure.
            return temp.renameTo(file) ? filePath : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception e) {
            }
            if (conn != null)
                conn.disconnect();
        }
    }
}
