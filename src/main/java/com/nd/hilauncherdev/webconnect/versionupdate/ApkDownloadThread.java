/*
 * Downloads an APK on its own thread and reports to the Handler given at construction. Message
 * 1003 carries the content length, 1002 the progress after each chunk, 1001 success and 1000 any
 * failure. Data goes to a ".temp" file beside the target, which is renamed only once the stream
 * ends and the file has at least 10240 bytes, so a partial download never takes the final name.
 * The stopRequested flag ties the entry points together: start() clears it, interrupt() sets it
 * and deletes the temp file, and run() checks it after every read.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ApkDownloadThread extends Thread {

    private Handler handler;

    /**
     * Chunk size for every read, shared by all instances; each chunk yields one 1002 message, so a
     * 5,242,880-byte file sends about 5120 of them.
     */
    private static int bufferSize = 1024;

    /**
     * Only start() clears this, so calling run() directly would stop after the first chunk.
     */
    private boolean stopRequested = true;

    private String downloadUrl;
    private String apkName;

    /**
     * 取消下载
     */
    @Override
    public void interrupt() {
        // run() sees the flag at its next chunk and returns without sending any message. The temp
        // file is removed here; it is named as in run(), so apkName "Foo" gives Foo.apk.temp.
        super.interrupt();
        stopRequested = true;

        String tempPath = ThemeStorage.downloadDir
                + "/" + apkName + ".apk" + ".temp";
        if (tempPath != null && new File(tempPath).exists()) {
            new File(tempPath).delete();
        }
        Log.d("SoftUpdateDownloadThread", "downfile cancelled..");
    }

    public ApkDownloadThread(Handler handler, String urlPath, String apkName) {
        this.handler = handler;
        this.downloadUrl = urlPath;
        this.apkName = apkName;
    }

    @Override
    public void run() {
		String filePath = null;
		long downloadSize = 0;
        // A null URL ends the thread at once, and the handler hears nothing.
        if (downloadUrl != null) {
            filePath = ThemeStorage.downloadDir
                    + "/" + apkName + ".apk";
            Log.d("SoftUpdateDownloadThread", "downloadFile:" + downloadUrl);
            byte[] buf = new byte[bufferSize];
            // ".aspx" URLs are first requested with redirects turned off, so the Location header
            // can be taken as the real download URL; with no such header the URL stays as it was.
            if (downloadUrl.contains(".aspx")) {
                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 4000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 4000);
                    HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
                    HttpClientParams.setRedirecting(httpParameters, false);
                    HttpClient httpClient = new DefaultHttpClient(httpParameters);
                    downloadUrl = downloadUrl.replaceAll(" ", "%20");
                    HttpGet httpGet = new HttpGet(downloadUrl);
                    HttpResponse response = httpClient.execute(httpGet);
                    Header locationHeader = response.getFirstHeader("Location");
                    if (locationHeader != null) {
                        downloadUrl = locationHeader.getValue();
                    }
                    Log.d("SoftUpdateDownloadThread", "down load filePath=" + filePath);
                } catch (Exception e) {
                    Log.e("SoftUpdateDownloadThread", "HttpClient redirect error, Exception:" + e);
                    handler.obtainMessage(1000).sendToTarget();
                }
            }
            HttpURLConnection urlConnection = null;
            String tempPath = null;
            try {
                URL url = new URL(HttpRequest2.formatUrl(downloadUrl));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                File file = new File(filePath);
                tempPath = filePath
                        + ".temp";
                FileOutputStream out = new FileOutputStream(tempPath);
                // getContentLength() gives -1 when the server sends no length, and that value is
                // passed on as fileSize.
                long fileSize = urlConnection.getContentLength();
                Bundle data = new Bundle();
                data.putLong("fileSize", fileSize);
                Message msg = handler.obtainMessage(1003);
                msg.setData(data);
                msg.sendToTarget();
                int bufferLength;
                while ((bufferLength = in.read(buf)) != -1) {
                    // Cancelled: close and return quietly; interrupt() takes care of the temp
                    // file.
                    if (this.stopRequested) {
                        out.close();
                        in.close();
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        return;
                    }
                    out.write(buf, 0, bufferLength);
                    downloadSize += bufferLength;

                    Bundle data2 = new Bundle();
                    data2.putLong("downloadedSize", downloadSize);
                    data2.putLong("fileSize", fileSize);
                    Message msg2 = handler.obtainMessage(1002);
                    msg2.setData(data2);
                    msg2.sendToTarget();
                }
                out.close();
                in.close();
                File tempFile = new File(tempPath);
                RandomAccessFile tempFileIn = new RandomAccessFile(tempFile, "rw");
                // A finished file under 10240 bytes counts as failed: the throw reaches the catch,
                // which deletes the temp file and sends 1000.
                if (tempFileIn.length() < 10240L) {
                    throw new Exception();
                }
                tempFile.renameTo(file);
                handler.obtainMessage(1001).sendToTarget();
            } catch (Exception e) {
                if (tempPath != null && new File(tempPath).exists()) {
                    new File(tempPath).delete();
                }
                Log.e("SoftUpdateDownloadThread", "downfile:" + downloadUrl + ",Exception:" + e);
                handler.obtainMessage(1000).sendToTarget();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

    @Override
    public void start() {
        // The flag must be false before run() begins, and the directories must exist before the
        // temp file is opened.
        stopRequested = false;
		ThemeStorage.createDirs();
        super.start();
    }
}
