/*
 * Resolves a scanned download link on a worker thread and then either queues it as an app download
 * or falls back. run connects to the link and reads the final address after redirects and the
 * content length. It takes the last path segment of that address as the file name. A name
 * containing .apk becomes an AppMarketItem passed to AppMarketUtils.addDownloadTask, then the
 * download manager screen opens and the result activity finishes. Otherwise it either opens the
 * original link in a viewer or just dismisses the activity's progress dialog, depending on the
 * fallback flag.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.appmarket.AppMarketUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

class ApkDownloadTask implements Runnable {
    final CaptureResultActivity activity;
    private final String url;
    /**
     * When true, a link that yields no APK name is opened with openUri and the activity finishes;
     * when false, only the progress dialog is dismissed. ResultClickListener passes true, onCreate
     * passes false.
     */
    private final boolean openBrowserFallback;

    ApkDownloadTask(CaptureResultActivity activity, String url, boolean openBrowserFallback) {
        this.activity = activity;
        this.url = url;
        this.openBrowserFallback = openBrowserFallback;
    }

    @Override
    public void run() {
        String apkName = null;
        float apkSize = 0.0F;
        HttpURLConnection connection = null;
        try {
            URL urlConnection = new URL(url);
            connection = (HttpURLConnection) urlConnection.openConnection();
            // The 5000 ms limit covers establishing the connection.
            connection.setConnectTimeout(5000);
            connection.connect();
            // Reading the response code sends the request and follows redirects, so getURL below
            // returns the final address rather than the scanned one.
            connection.getResponseCode();
            String downloadUrl = connection.getURL().toString();
            int size = connection.getContentLength();
            // Bytes to megabytes: a length of 3145728 gives 3.0.
            apkSize = (float)size / (1024 * 1024); 
            apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            Log.e("CaptureResultActivity", e.toString());
            // This Toast is posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.zxing_invalid_download_url), Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e("CaptureResultActivity", e.toString());
                }
            }
        }
        
        
        // The .apk check matches anywhere in the name, in any letter case.
        if (apkName == null || !apkName.toLowerCase().contains(".apk")) {
            if (openBrowserFallback) {
                activity.openUri(url);
                activity.finish();
            } else if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            
            return;
        }
        
        AppMarketItem item = new AppMarketItem();
        item.setTitle(apkName);
        item.setFileName(apkName);
        item.setLocalIconPath("");
        String apkSizeStr = "";
        // A zero length leaves the size text empty. Because #.00 has no required integer digit,
        // 3.0 shows as 3.00M and 0.5 as .50M.
        if (apkSize != 0.0F) {
            DecimalFormat df = new DecimalFormat("#.00");
            apkSizeStr = df.format(apkSize) + "M";
        }
        item.setSizeText(apkSizeStr);
        item.setDescription("");
        // Identification and download URL are the scanned link, not the redirected address the
        // name came from.
        item.setIdentification(this.url);
        item.setDownloadUrl(this.url);
        AppMarketUtils.addDownloadTask(this.activity, item);
        
        // Shows the download manager screen with SHOW_TYPE 0, then closes the result activity.
        Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_TYPE", 0);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
