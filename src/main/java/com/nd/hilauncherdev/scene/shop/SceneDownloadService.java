/*
 * Downloads scene packages in a service. onStart records each new URL in pendingUrls and
 * downloadInfoMap, skipping any URL already there, marks the scene as downloading and launches a
 * SceneDownloadThread on a background thread when serviceStarted is false. downloadFile follows a
 * redirect for .aspx/.ashx links and resumes into a ".temp" file using an HTTP Range request from
 * that file's current length. It reports throttled progress to the notification, SceneDataModel
 * and broadcasts, and renames the temp file to the target on completion. The static maps are
 * shared across instances: removing a URL from downloadInfoMap through removeDownloadTask or
 * cancelDownload ends a running transfer at its next read.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.Config;
import com.nd.hilauncherdev.shop.ShopDataUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.down.DownloadNotifier;

/**
 * 下载逻辑总结：
 * 所有已有任务（包括runtime中特有任务）在onStart中参与判断（即保证无重复）；
 * 按照事先定义好的统一传递参数格式传入 scene 数据
 */

public class SceneDownloadService extends Service {

    /**
     * Scene ids with an active download; the notification shows its size minus one as the count of
     * other downloads.
     */
    static HashSet downloadingIds = new HashSet();
    /**
     * A redirect's file name is appended to this directory directly, with no separator added.
     */
    static final String downloadDir = ShopUtils.baseDir;

    /**
     * url
     */
    static ConcurrentLinkedQueue<String> pendingUrls = new ConcurrentLinkedQueue<String>();
    /**
     * (String)url - [notifyPosition, sceneId, sceneName]
     */
    static ConcurrentHashMap<String, Object[]> downloadInfoMap = new ConcurrentHashMap<String, Object[]>();

    /**
     * Scene id to temp file path; downloadFile fills it before transferring so cancelDownload can
     * delete partial data.
     */
    static HashMap tmpFilePaths = new HashMap();

    /**
     * Set by onStart: true for a type 1 intent, false for any other.
     */
    private boolean stopRequested = false;

    /**
     * onStart launches a download thread only while this is false.
     */
    boolean serviceStarted = false;

    /**
     * Set to the service itself in onCreate; buildDetailIntent builds its intent from it.
     */
    Context context;

    Handler handler = new Handler();

    /**
     * Returns the local path on completion, "pause" when the task is removed mid-transfer, and
     * null when the redirect lookup fails, retries run out or any other exception occurs.
     * urlString is the key checked against downloadInfoMap; sceneId keys tmpFilePaths and progress
     * updates.
     */
    final String downloadFile(Context ctx, String sceneId, String urlString, String filePath, int notifyPosition,
            String sceneName, String notifyTitle, PendingIntent pendingIntent) {

        SceneLogger.log("SceneDownloadService", "downloadFile : " + urlString);
        String downfilePath = filePath;

        HttpURLConnection conn = null;
        InputStream input = null;
        String filePathtmp = null;
        String realUrl = urlString;

        if (urlString.contains(".aspx") || urlString.contains(".ashx")) {
            try {

                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
                HttpConnectionParams.setSoTimeout(httpParams, 10000);
                HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
                HttpClientParams.setRedirecting(httpParams, false);
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                realUrl = urlString.replaceAll(" ", "%20");
                final HttpGet getRequest = new HttpGet(realUrl);
                final Header locationHeader = httpClient.execute(getRequest).getFirstHeader("Location");

                if (locationHeader != null) {
                    realUrl = locationHeader.getValue();
                    String theUrl = getFileName(realUrl);
                    if (theUrl != null) {
                        downfilePath = downloadDir + theUrl;
                    }

                }

                SceneLogger.log("SceneDownloadService", "down load filePath = " + downfilePath);

            } catch (Exception e) {
                e.printStackTrace();
                downfilePath = null;
                return downfilePath;
            }

        }

        try {

            // Bytes are written to path + ".temp" and only renamed to the real path once complete,
            // so the real file never holds partial data.
            File file = new File(downfilePath);
            File temp = new File(filePathtmp = (downfilePath + ".temp"));
            boolean isFileExist = temp.exists();
            // Recorded before connecting, so cancelDownload can find the partial file even if the
            // connection never opens.
            tmpFilePaths.put(sceneId, filePathtmp);
            //关于临时文件
            long filePos = prepareTempFile(filePathtmp);


            // Resumes where the temp file ends: a 1000-byte partial file sends "bytes=1000-".
            conn = openConnection(ShopDataUtils.resolveUrl(realUrl));
            conn.setRequestProperty("RANGE", "bytes=" + filePos + "-");
            conn.connect();

            SceneLogger.log("SceneDownloadService", "totalsize=" + (conn.getContentLength() + filePos));
            // The content length covers only the requested range, so adding the stored bytes gives
            // the full size: 1000 on disk plus 4000 returned makes 5000. An unknown length (-1)
            // gives filePos - 1.
            long totalSize = conn.getContentLength() + filePos;
            //创建临时文件
            RandomAccessFile rand = new RandomAccessFile(filePathtmp, "rw");
            // Seeks to the end of the stored data so new bytes are appended, not written over it.
            rand.seek(filePos);

            input = conn.getInputStream();

            final byte[] _bytes = new byte[8192];

            int len = 0;
            int progress = 0;
            long readSizeForUpdateProgress = 0;
            long lastProgress = 0;
            long lastUpdateProgressTime = 0;


            // The reconnect limit is retryBase + 5: it becomes 10 once a read has failed.
            int second = 0;//下载重试计数变量
            int retryBase = 0;//读取失败后置为5，重试上限为 retryBase + 5
            boolean isException = false;//异常发生与否

            // Each pass reconnects first if the previous read failed. It then checks that the task
            // is still registered, reads up to 8192 bytes, writes them and updates progress.
            while (true) {
                // Re-reads the temp file length so the Range header and the seek position match
                // what is already on disk.
                if (isException && second < retryBase + 5) {
                    second++;
                    try {
                        conn = openConnection(ShopDataUtils.resolveUrl(realUrl));
                        // 关于临时文件
                        filePos = prepareTempFile(filePathtmp);
                        conn.setRequestProperty("RANGE", "bytes=" + filePos + "-");
                        conn.connect();
                        input = conn.getInputStream();
                        rand.seek(filePos);
                        isException = false;
                    } catch (Exception e) {
                        SceneLogger.logWarning("SceneDownloadService", "get responseCode fail");
                        isException = true;
                        try {
                            Thread.sleep(1000);
                            input.close();
                            conn.disconnect();
                        } catch (Exception e2) {

                        } finally {
                            // Gives up with null once ten reconnects have been tried after a read
                            // failure; otherwise the loop retries after the one-second pause.
                            if (retryBase == 5 && second >= retryBase + 5) {
                                rand.close();
                                return null;
                            }
                        }
                        continue;
                    }
                }


                try {
                    // Removing the URL from downloadInfoMap ends the loop here, which leads to the
                    // "pause" return.
                    if (!isDownloading(urlString)) {//如果删除了下载任务的话
                        rand.close();
                        break;
                    }

                    len = input.read(_bytes, 0, 8192);
                    // With an unknown content length, end of stream counts as success. With a
                    // known length, an early end is thrown into the retry handler below.
                    if (len < 0) {
                        // 长度未知时，流结束即视为下载完成
                        if (conn.getContentLength() < 0) {
                            rand.close();
                            new File(filePathtmp).renameTo(file);
                            return downfilePath;
                        }
                        throw new IOException("end of stream before " + totalSize);
                    }
                    if (len > 0) {
                        rand.write(_bytes, 0, len);
                        readSizeForUpdateProgress += len;
                        filePos += len;
                        // 判断进度
                        boolean isUpdate = (readSizeForUpdateProgress - lastProgress >= 2048 || filePos == totalSize);
                        if (isUpdate) {
                            try {
                                progress = (int) (filePos * 100 / totalSize);
                                // The notification and broadcast are limited to one per second,
                                // except at 100 percent so completion is always shown.
                                if (System.currentTimeMillis() - lastUpdateProgressTime > 1000
                                        || progress == 100) {
                                    // This scene is itself in downloadingIds, so subtracting one
                                    // leaves the number of other downloads, which is appended only
                                    // when above zero.
                                    final int curDownCount = downloadingIds.size() - 1;
                                    final String downingNameStr = String.format(
                                            ctx.getResources().getString(R.string.sceneshop_down_url_notify),
                                            TextUtils.isEmpty(sceneName) ? "" : ("\"" + sceneName + "\""));
                                    final String detailStr = downingNameStr
                                            + (curDownCount > 0
                                            ? String.format(ctx.getResources().getString(R.string.sceneshop_down_url_notify_num),
                                            curDownCount)
                                            : "");
                                    // Every scene uses the same notification id, so all downloads
                                    // update one notification.
                                    DownloadNotifier.notifyProgress(ctx, 594111, detailStr, notifyTitle,
                                            pendingIntent, progress);
                                    lastUpdateProgressTime = System.currentTimeMillis();

                                    updateDownloadProgress(ctx, sceneId, progress);
                                    SceneLogger.log("SceneDownloadService", "Download scene-->id : "
                                            + sceneId + ", progress : " + progress);
                                }
                                // The data model gets every 2048-byte step, not just the
                                // once-per-second updates.
                                SceneDataModel.getInstance().updateProgress(sceneId, progress);

                                lastProgress = readSizeForUpdateProgress;

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // A failed progress update still advances lastProgress, so the
                                // next attempt waits for another 2048 bytes.
                                lastProgress = readSizeForUpdateProgress;
                            }

                        }

                        // Reaching the full size closes the file and renames the temp file to the
                        // target path, which is returned.
                        if (filePos == totalSize) {
                            rand.close();
                            File currFile = new File(filePathtmp);
                            currFile.renameTo(file);

                            return downfilePath;
                        }
                    }
                } catch (Exception e) {
                    // Read failure: closes the stream and connection after a one-second pause,
                    // then sets retryBase so the reconnect branch may try up to ten times in
                    // total.
                    SceneLogger.logWarning("SceneDownloadService", "get responseCode fail down");
                    isException = true;

                    try {
                        Thread.sleep(1000);
                        if (input != null) {
                            input.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e2) {
                    }
                    retryBase = 5;
                    if (second >= retryBase + 5) {
                        rand.close();
                        return null;
                    }
                    continue;

                }

                // Interruption is thrown to the outer handler, which deletes the temp file.
                if (!Thread.currentThread().isAlive() || Thread.currentThread().isInterrupted()) {
                    SceneLogger.log("SceneDownloadService", "run.......InterruptedException.");
                    throw new InterruptedException();
                }
            }
            // Reached only through the break after the task was removed; the temp file is kept for
            // a later resume or for cancelDownload.
            return "pause";


        } catch (Exception ex) {
            // Any other failure discards the partial temp file, so the next attempt starts from
            // zero.
            if (filePathtmp != null && new File(filePathtmp).exists()) {
                new File(filePathtmp).delete();
            }
            SceneLogger.logWarning("SceneDownloadService", "downfile:" + realUrl + ",Exception:" + ex);

        } finally {

            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Registers the scene as downloading, sets its model state and broadcasts the start.
     */
    void markDownloading(Context context, String sceneId) {
        downloadingIds.add(sceneId);
        SceneDataModel.getInstance().updateState(sceneId, DownloadState.DOWNLOADING);

        SceneOperator.broadcastDownloadStarted(context, sceneId);
    }

    /**
     * Does the same bookkeeping as markDownloading but broadcasts a progress value. onStart calls
     * it with 0 for .apt files, and downloadFile calls it on throttled updates; re-adding an id
     * already in the set has no effect.
     */
    final void updateDownloadProgress(Context context, String sceneId, int progress) {

        downloadingIds.add(sceneId);
        SceneDataModel.getInstance().updateState(sceneId, DownloadState.DOWNLOADING);

        SceneOperator.broadcastDownloadProgress(context, sceneId, progress);

    }


    /**
     * Sets COMPLETED and converts the scene to a local entry before broadcasting. The state is set
     * whatever the success flag, which is only passed on in the broadcast.
     */
    final void onDownloadComplete(Context context, String sceneId, String resId, String localFilePath, boolean success, String sceneName) {
        SceneDataModel.getInstance().updateState(sceneId, DownloadState.COMPLETED);
        SceneDataModel.getInstance().convertToLocal(sceneId, resId, sceneName);

        SceneOperator.broadcastDownloadFinished(context, sceneId, resId, localFilePath, success, sceneName);
    }

    /**
     * Removing the map entry is what makes isDownloading false and stops a running downloadFile
     * loop.
     */
    public static void removeDownloadTask(String downloadUrl, String sceneId) {
        if (pendingUrls.contains(downloadUrl)) {
            pendingUrls.remove(downloadUrl);
        }
        downloadInfoMap.remove(downloadUrl);
        downloadingIds.remove(sceneId);
    }

    /**
     * Keyed by URL, not scene id.
     */
    public static boolean isDownloading(String url) {
        return downloadInfoMap.containsKey(url);
    }

    final String getFileName(String filePath) {
        int nameStart = filePath.lastIndexOf('/') + 1;
        String fileName = null;

        try {
            fileName = filePath.substring(nameStart);
        } catch (Exception e) {
            SceneLogger.log("SceneDownloadService", "getFileName error:" + filePath);
        }
        return fileName;
    }

    void markReady(Context context, String sceneId) {
        SceneDataModel.getInstance().updateState(sceneId, DownloadState.READY);
        SceneOperator.broadcastDownloadStateOnly(context, sceneId);
    }

    /**
     * Stops the task, resets the state to READY and deletes the temp file recorded for the scene.
     * With no recorded path, new File(null) throws a NullPointerException, which is caught and
     * logged.
     */
    public static void cancelDownload(String downloadUrl, String sceneId) {
        removeDownloadTask(downloadUrl, sceneId);
        SceneDataModel.getInstance().updateState(sceneId, DownloadState.READY);

        // 清除临时文件
        String tmpFilePath = (String) tmpFilePaths.get(sceneId);
        SceneLogger.log("SceneDownloadService", "cancelDownTask :: tmpFilePath-->" + tmpFilePath);
        try {
            File tmpFile = new File(tmpFilePath);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        } catch (Exception ex) {
            SceneLogger.log("SceneDownloadService", "Tmp file no no exists");
        }
        tmpFilePaths.remove(sceneId);

    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every scene shares one PendingIntent, and each
     * call replaces its extras with the latest scene's.
     */
    final PendingIntent buildDetailIntent(String sceneId, String resId) {
        Intent intent = new Intent(context, SceneShopDetailActivity.class);
        intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.sceneId", sceneId);
        intent.putExtra("com.nd.hilauncherdev.scene.shop.detail.resId", resId);
        intent.putExtra("detail_single", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Uses 30-second connect and read timeouts; returns null if the URL cannot be opened, and
     * callers then fail on first use inside their exception handlers.
     */
    private HttpURLConnection openConnection(String uri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return connection;
    }

    /**
     * 关于临时文件
     */
    private long prepareTempFile(String tempFilePath) {
        // Returns the existing temp file's length as the resume offset, or 0 after creating an
        // empty file.
        File curTempFile = Config.getTempFile(tempFilePath);
        long downSize = 0;
        if (!curTempFile.exists()) {
            try {
                curTempFile.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            downSize = curTempFile.length();
        }
        return downSize;
    }

    @Override
    public IBinder onBind(Intent intent) {
        SceneLogger.log("SceneDownloadService", "onBind...");
        return null;
    }

    @Override
    public void onCreate() {
        this.setForeground(true);
        this.context = this;


    }

    /**
     * A type 1 intent only sets stopRequested. Otherwise the extras describe a task: resId becomes
     * the notification position, and stays 0 when it is not numeric. A URL already in
     * downloadInfoMap is ignored, so a repeated request is not queued twice.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        SceneLogger.log("SceneDownloadService", "onStart...");
        if (intent != null) {

            int type = 0;
            try {
                type = intent.getIntExtra("type", 0);
            } catch (Exception e) {
                SceneLogger.logError("SceneDownloadService", "onStart, type exception : ", e);
                return;
            }
            if (type == 1) {
                stopRequested = true;

            } else {
                stopRequested = false;


                Integer notifyPosition = 0;
                String sceneId = intent.getStringExtra("sceneId");
                String resId = intent.getStringExtra("resId");
                String sceneName = intent.getStringExtra("sceneName");
                String downloadUrl = intent.getStringExtra("downloadUrl");

                try {
                    notifyPosition = Integer.valueOf(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (downloadUrl != null && !isDownloading(downloadUrl)) {
                    // The map entry is added before the queue entry, so isDownloading is already
                    // true once the URL is queued.
                    downloadInfoMap.put(downloadUrl, new Object[]{notifyPosition, sceneId, sceneName});
                    pendingUrls.add(downloadUrl);
                    SceneLogger.log("SceneDownloadService", "onStart scene name=" + sceneName + ";id=" + sceneId + ";notifyPostion=" + notifyPosition);
                    // Names containing ".apt" get a progress-0 broadcast instead of a
                    // download-started broadcast.
                    if (getFileName(downloadUrl).toLowerCase().indexOf(".apt") == -1) {
                        markDownloading(context, sceneId);
                    } else {
                        updateDownloadProgress(context, sceneId, 0);
                    }
                    if (!serviceStarted) {
                        ThreadUtils.runInBackground(new SceneDownloadThread(this));
                    }
                }
            }

        }
    }

}
