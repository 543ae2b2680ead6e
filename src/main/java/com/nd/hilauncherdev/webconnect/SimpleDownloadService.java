/*
 * Runs URL downloads as an Android service: onStart queues each request, and one
 * DownloadQueueThread worker fetches them in order. Shared static state ties the parts together:
 * downloadTasks maps each URL to its config and pendingUrls holds the order. activeIdentifiers
 * tracks started downloads, while identifierToTempPath and completedNotificationIds record temp
 * files and shown notifications. downloadFile resumes from a .temp file using an HTTP Range
 * header, reconnects after dropped connections, and renames the temp file when the download
 * completes. State changes go out as notifications and as "simple_download" broadcasts whose
 * download_state is 0 start, 1 progress, 2 finish or 3 fail.
 */
package com.nd.hilauncherdev.webconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class SimpleDownloadService extends Service {
    /**
     * Set to the service itself in onCreate; the worker and cleanup threads reach it through their
     * service field.
     */
    Context context;

    /* 当前正在下载的viid*/
    static HashSet activeIdentifiers = new HashSet();

    /* 下载停靠目录 */
    private final static String defaultDownloadDir = PandaPaths.CACHES_DIR;

    /* 等待下载队列 */
    static ConcurrentLinkedQueue pendingUrls = new ConcurrentLinkedQueue();

    /* 下载任务实体对象:
     * 配置：url -- [position, solidIdentifier, title, fileDir, fileName]
     */
    static ConcurrentHashMap downloadTasks = new ConcurrentHashMap();

    /**
     * Maps an identifier to its .temp path; downloadFile fills it and DownloadCleanupThread clears
     * it after completion.
     */
    static HashMap identifierToTempPath = new HashMap();

    /**
     * A notification id is added each time a progress or failure notification is shown and removed
     * when that notification is cancelled. Being a queue, it can hold the same id more than once.
     */
    public static ConcurrentLinkedQueue completedNotificationIds = new ConcurrentLinkedQueue();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        setForeground(true);
        this.context = this;
    }

    /**
     * DownloadQueueThread writes this flag when it starts and when it finishes draining; onStart
     * reads it so it does not start a second worker.
     */
    boolean workerRunning = false;

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.info("SimpleDownloadService", "onStart...");
        if (intent != null) {
            // download_action 1 only records a pause request; it queues nothing and starts no
            // worker.
            int action = intent.getIntExtra("download_action", 0);
            if (action == 1) {
                pauseRequested = true;
            } else {
                pauseRequested = false;

                // Missing extras fall back to defaults: position to 594111, directory to
                // PandaPaths.CACHES_DIR, and file name to the identifier.
                int position = intent.getIntExtra("notification_position", 594111);
                String solidIdentifier = intent.getStringExtra("identifier");
                String title = intent.getStringExtra("title");
                String fileDir = intent.getStringExtra("file_dir");
                if (fileDir == null || TextUtils.isEmpty(fileDir)) {
                    fileDir = defaultDownloadDir;
                }

                String fileName = intent.getStringExtra("file_name");
                if (fileName == null || TextUtils.isEmpty(fileName)) {
                    fileName = solidIdentifier;
                }
                String urlStr = intent.getStringExtra("download_url");
                // A URL already in downloadTasks is ignored, so each URL is queued only once until
                // its task is removed.
                if (urlStr == null || hasDownloadTask(urlStr)) {
                    return;
                }

                // DownloadQueueThread and DownloadCleanupThread read these elements by index, so
                // their order must stay position, identifier, title, directory, file name.
                Object[] configItem = new Object[]{position, solidIdentifier, title, fileDir, fileName};
                //将URL作为下载标记
                downloadTasks.put(urlStr, configItem);

                pendingUrls.add(urlStr);

                sendStartBroadcast(context, solidIdentifier);

                // A worker that is already draining the queue will poll this URL itself; otherwise
                // a new worker is started.
                if (!workerRunning) {
                    ThreadUtils.execute(new DownloadQueueThread(this));
                }
            }
        }
    }

    private boolean pauseRequested = false;

    /**
     * This check also acts as the pause signal: the download loop returns "pause" as soon as its
     * URL is no longer in downloadTasks.
     */
    public static boolean hasDownloadTask(String urlStr) {
        return downloadTasks.containsKey(urlStr);
    }

    /**
     * Downloads urlStr to localFullPath through a .temp file. It returns localFullPath on success,
     * "pause" when the URL's task is removed mid-download, and null on failure. The URL must
     * already be in downloadTasks, or the first pass of the loop returns "pause" before anything
     * is read.
     */
    final String downloadFile(Context context, int position, String solidIdentifier, String urlStr, String localFullPath, String title, String titleHint) {
        String requestUrl = urlStr;
	    /* 将空格变成%20，并解析 ashx、aspx 的跳转地址 */
        if (urlStr.contains(".aspx") || urlStr.contains(".ashx")) {
            // Only .aspx and .ashx addresses get this redirect probe, and any failure in it ends
            // the download with null before a file is touched. Without a Location header, the
            // space-escaped URL is used as it is.
            try {
                BasicHttpParams httpParameters = new BasicHttpParams();
                // 设置连接超时
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                // 设置socket超时
                HttpConnectionParams.setSoTimeout(httpParameters, 10000);
                // 设置socket缓冲区大小
                HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
                //不让重定向
                HttpClientParams.setRedirecting(httpParameters, false);
                HttpClient client = new DefaultHttpClient(httpParameters);
                requestUrl = urlStr.replaceAll(" ", "%20");
                HttpGet httpGet = new HttpGet(requestUrl);
                HttpResponse httpResonse = client.execute(httpGet);
                Header location = httpResonse.getFirstHeader("Location");
                if (location != null) {
                    requestUrl = location.getValue();
                }
            } catch (Exception e) {
                return null;
            }
        }

        InputStream is = null;
        HttpURLConnection con = null;
        File f = new File(localFullPath);

        int retryCount = 0;
        int MAXR_ETRY = 10;
        String tempPath = null;
        try {
            // 分析断点位置
            boolean retry = false;
            tempPath = localFullPath + ".temp";
            File tmpFile = new File(tempPath);
            File downloadedfile = new File(tempPath);
            // The .temp path is recorded for the identifier whether or not the file already
            // exists.
            if (downloadedfile.exists()) {
                identifierToTempPath.put(solidIdentifier, tempPath);
            } else {
                identifierToTempPath.put(solidIdentifier, tempPath);
            }
            long breakPosition = 0L;
            // The temp file's current length is the resume offset; an absent file is created empty
            // and gives 0.
            breakPosition = getDownloadedLength(tempPath);
            con = openConnection(encodeUrl(requestUrl));
            con.setRequestProperty("RANGE", "bytes=" + breakPosition + "-");
            con.connect();
            // This is the expected total size. With 1000 bytes already saved and a server
            // reporting 4000 remaining, lengthsum is 5000, and the download is complete when
            // breakPosition reaches it.
            long lengthsum = breakPosition + con.getContentLength();
            //读取数据
            is = con.getInputStream();
            RandomAccessFile randomAccessFile = new RandomAccessFile(tempPath, "rw");
            randomAccessFile.seek(breakPosition);
            byte[] b = new byte[8192];
            long mbReaded = 0;
            long mbReadedTemp = 0;
            long downloadedtime = 0;
            while (true) {
                // Each reconnect re-reads the temp file length, so the Range request and the seek
                // resume exactly where the last write stopped. After 10 reconnects the method
                // returns null and leaves the temp file in place.
                if (retry) {
                    if (retryCount >= MAXR_ETRY) {
                        randomAccessFile.close();
                        return null;
                    }
                    retryCount++;
                    try {
                        con = openConnection(encodeUrl(requestUrl));
                        breakPosition = getDownloadedLength(tempPath);
                        con.setRequestProperty("RANGE", "bytes=" + breakPosition + "-");
                        con.connect();
                        is = con.getInputStream();

                        randomAccessFile.seek(breakPosition);
                        retry = false;
                    } catch (Exception e) {
                        //重连前先让线程休息一会
                        try {
                            // A failed reconnect waits one second and loops back, and it still
                            // counts toward the limit.
                            Thread.sleep(1000);
                            is.close();
                            con.disconnect();
                        } catch (Exception e1) {
                        } finally {
                            //一旦达到retry次数，则立即报错
                            if (retryCount >= MAXR_ETRY) {
                                randomAccessFile.close();
                                return null;
                            }
                        }
                        continue;
                    }
                }
                // The task is checked before every read, so removing it stops the download within
                // one 8192-byte buffer.
                try {
                    // write stream data into disk
                    if (!hasDownloadTask(urlStr)) {
                        randomAccessFile.close();
                        return "pause";
                    }
                    int readed = 0;
                    readed = is.read(b, 0, 8192);
                    if (readed > 0) {
                        randomAccessFile.write(b, 0, readed);
                        mbReaded += readed;
                        breakPosition += readed;

                        // Progress is recomputed after every 2048 bytes or on the last chunk.
                        if ((mbReaded - mbReadedTemp >= 2048 || breakPosition == lengthsum)) {
                            mbReadedTemp = mbReaded;
                            try {
                                // For example, 2500 of 5000 bytes gives 50. The notification and
                                // broadcast are limited to once a second, except that 100 always
                                // goes through.
                                int progress = (int) (breakPosition * 100 / lengthsum);
                                //通过广播处理进度
                                if (System.currentTimeMillis() - downloadedtime > 1000 || progress == 100) {
                                    // The notification id is the fixed 594111, not the task's
                                    // position.
                                    showProgressNotification(context, 594111, title, titleHint, null, progress);

                                    downloadedtime = System.currentTimeMillis();

                                    //发送广播通知界面progress
                                    sendProgressBroadcast(context, solidIdentifier, progress);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reaching lengthsum ends the download: the temp file is renamed to the
                        // final name and that path is returned.
                        if (breakPosition == lengthsum) {
                            randomAccessFile.close();
                            tmpFile.renameTo(f);
                            return localFullPath;
                        }
                    } else if (readed < 0) {
                        // End of stream before lengthsum is treated as a dropped connection and
                        // goes to the retry path below.
                        if (breakPosition < lengthsum) {
                            throw new IOException();
                        }
                        randomAccessFile.close();
                        tmpFile.renameTo(f);
                        return localFullPath;
                    }
                } catch (Exception e) {
                    // Any read or write error closes the stream and connection after a one-second
                    // pause, then reconnects at the top of the loop.
                    retry = true;
                    //重连前先让线程休息一会
                    try {
                        Thread.sleep(1000);
                        if (is != null) {
                            is.close();
                        }
                        if (con != null) {
                            con.disconnect();
                        }
                    } catch (Exception e1) {
                    }
                    continue;
                }
                // An interruption leaves through the outer catch, which deletes the temp file.
                if (!Thread.currentThread().isAlive() || Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the retry-limit exits, this path deletes the partial .temp file, so the next
            // attempt starts from zero.
            if (tempPath != null) {
                if (new File(tempPath).exists()) {
                    new File(tempPath).delete();
                }
            }
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }


    /**
     * Copies characters 0 to 255 unchanged, spaces included, and percent-encodes every other
     * character's UTF-8 bytes in upper-case hex; for example, U+4E2D becomes %E4%B8%AD. Those
     * bytes are all at least 0x80, so each one always gives two hex digits.
     */
    public static String encodeUrl(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b = new byte[0];
                try {
                    b = Character.toString(c).getBytes("UTF-8");
                } catch (Exception ex) {
                }
                for (int j = 0; j < b.length; j++) {
                    int value = b[j];
                    // Java bytes are signed, so adding 256 turns -28 into 228, which prints as E4.
                    if (value < 0)
                        value += 256;
                    sb.append("%" + Integer.toHexString(value).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes the notification with the specified id
        mNotifyMgr.cancel(notifyId);
        completedNotificationIds.remove(notifyId);
    }

    /**
     * State 2 with progress 100 marks completion for receivers of the "simple_download" broadcast.
     */
    final void sendFinishBroadcast(Context context, String identifier) {
        Intent i = new Intent("simple_download");
        i.putExtra("download_state", 2);
        i.putExtra("identifier", identifier);
        i.putExtra("progress", 100);
        context.sendBroadcast(i);
    }

    public static void showFailureNotification(Context context, int notifyId, String title, PendingIntent pi) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification nc = new Notification(android.R.drawable.stat_notify_error, "Download Failure", System.currentTimeMillis());
        // Auto-cancel removes this notice when the user taps it, but its id stays recorded in
        // completedNotificationIds.
        nc.flags = Notification.FLAG_AUTO_CANCEL;
        nc.setLatestEventInfo(context, title, "Download Failure", pi);
        mNotifyMgr.notify(notifyId, nc);
        completedNotificationIds.add(notifyId);
    }

    /**
     * Builds the notification from the simple_download_notify layout with an icon, percent text,
     * title and a 0 to 100 bar. Any error is printed and swallowed, so a failed update never stops
     * the download loop.
     */
    public static void showProgressNotification(Context context, int notifyId, String title, String descr, PendingIntent pi, int nowProgress) {
        try {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.simple_download_notify);
            contentView.setImageViewResource(R.id.widget_image, android.R.drawable.stat_sys_download);
            contentView.setTextViewText(R.id.percent, nowProgress + "%");
            contentView.setTextViewText(R.id.widget_name, title);
            contentView.setProgressBar(R.id.progress, 100, nowProgress, false);
            Notification nc = new Notification();
            nc.icon = android.R.drawable.stat_sys_download;
            nc.contentView = contentView;
            nc.contentIntent = pi;

            mNotifyMgr.notify(notifyId, nc);
            completedNotificationIds.add(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides broadcasting state 0 with progress 0, this marks the identifier as active.
     */
    void sendStartBroadcast(Context context, String identifier) {
        activeIdentifiers.add(identifier);
        Intent i = new Intent("simple_download");
        i.putExtra("download_state", 0);
        i.putExtra("identifier", identifier);
        i.putExtra("progress", 0);
        context.sendBroadcast(i);
    }

    /**
     * State 1 carries the current percentage and adds the identifier to the active set again.
     */
    private void sendProgressBroadcast(Context context, String identifier, int progress) {
        activeIdentifiers.add(identifier);
        Intent i = new Intent("simple_download");
        i.putExtra("download_state", 1);
        i.putExtra("identifier", identifier);
        i.putExtra("progress", progress);
        context.sendBroadcast(i);
    }

    /**
     * State 3 carries no progress extra, and unlike start and progress it leaves activeIdentifiers
     * unchanged.
     */
    final void sendFailBroadcast(Context context, String identifier) {
        Intent i = new Intent("simple_download");
        i.putExtra("download_state", 3);
        i.putExtra("identifier", identifier);
        context.sendBroadcast(i);
    }

    /**
     * Opens a connection with 30-second connect and read timeouts, and returns null if the URL
     * cannot be parsed or opened. Callers then fail on the null connection, which sends them to
     * their retry or failure handling.
     */
    private HttpURLConnection openConnection(String url) {
        HttpURLConnection con = null;

        try {
            URL urlurl = new URL(url);
            con = (HttpURLConnection) urlurl.openConnection();
            con.setDoInput(true);
            con.setConnectTimeout(30000);
            con.setReadTimeout(30000);

        } catch (Exception e) {
            if (con != null) {
                con.disconnect();
            }
        }
        return con;
    }

    /**
     * Uses the File returned by FileUtil.createParentDirs. If it does not exist, an empty file is
     * created and 0 is returned; otherwise its length is the resume offset. A failed creation is
     * only logged and still gives 0.
     */
    private long getDownloadedLength(String localUrl) {
        File tmpFile = FileUtil.createParentDirs(localUrl);
        if (!tmpFile.exists()) {
            try {
                tmpFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }
        return tmpFile.length();
    }
}
