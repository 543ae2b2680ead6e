/*
 * Starts plugin work in the background from a service. Each start command records the pkg_name
 * extra, builds the plugin path under the download directory and keeps the intent. It then hands
 * the same ServiceStarter task to a single-thread executor, so starts run one at a time in order.
 * Binding is not supported.
 */
package com.nd.hilauncherdev.dynamic.clientloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nd.hilauncherdev.dynamic.config.DownloadConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoaderService extends Service {

    private String pkgName = "";
    /**
     * 外挂存储路径
     */
    String pluginDir = DownloadConfig.DOWNLOAD_DIR;
    /**
     * 应用内部存储路径
     */
    String dataDir = "";


    /**
     * With one thread, tasks queued by repeated start commands never overlap.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);


    Runnable loadTask = new ServiceStarter(this);
    /**
     * 外挂service启动Intent
     */
    Intent startIntent;
    /**
     * Service Context
     */
    Context serviceContext;

    PluginClient pluginLoader;

    Handler handler = new LoaderServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
        // Built from the app's package name and ending in a slash.
        dataDir = "/data/data/" + getPackageName() + "/";
        Log.e("asd", "..........LoaderService onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("asd", "..........LoaderService onDestroy()");
        try {
            // shutdown lets queued tasks finish but rejects new ones.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("asd", "..........LoaderService onStartCommand()");
        // A null intent keeps the previous plugin values, but the task is still queued.
        if (intent != null) {
            pkgName = intent.getStringExtra("pkg_name");
            pluginDir = DownloadConfig.DOWNLOAD_DIR + pkgName;
            startIntent = intent;
        }
        executor.execute(loadTask);
        return super.onStartCommand(intent, flags, startId);
    }

}
