/*
 * Dialog click handler for "http" recommendations. On confirmation it shows a toast naming the
 * app, builds an ApkDownloadInfo from the meta, and queues it through an HttpDownloadTask on a
 * background thread.
 */
package com.nd.hilauncherdev.recommend;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

class HttpDownloadListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final RecommendMeta meta;

    HttpDownloadListener(RecommendWrapper wrapper, Context context, RecommendMeta meta) {
        this.context = context;
        this.meta = meta;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String msg = context.getString(R.string.recommend_downloading_app, meta.applicationName);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        // The same apkPath URL fills both constructor arguments. The saved file name is the
        // package name plus ".apk", e.g. com.example.app.apk.
        ApkDownloadInfo down = new ApkDownloadInfo(meta.apkPath, meta.apkPath);
        down.fileName = meta.packageName + ".apk";
        down.channel = AppMarketUtils.channel;
        down.title = meta.applicationName;
        ThreadUtils.runInBackground(new HttpDownloadTask(this, context, down));
    }
}
