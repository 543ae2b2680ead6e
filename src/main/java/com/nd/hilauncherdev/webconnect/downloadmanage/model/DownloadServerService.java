/*
 * Android service that hosts the download manager. The constructor builds the binder that onBind
 * returns to clients. onCreate loads the cached download map, starts a single-thread executor and
 * registers a package add/remove receiver. onDestroy unregisters the receiver, clears the map and
 * drops the running flag. The map, executor, handler and active keys are package-visible, so the
 * binder and receiver, which both receive this service, can reach them.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载Service
 */
public class DownloadServerService extends Service {

	Context context;
	private final String tag = "DownloadServerService";

	/**
	 * <li>下载管理API包装</li>
	 */
	private DownloadManagerStub binder;

	/**
	 * <li>集合本次程序运行周期中缓存的已下载和正在下载的APP</li>
	 */
	public Map downloadInfos = null;

	ExecutorService executor;

	Handler mainHandler;

	/**
	 * <li>运行状态</li>
	 */
	boolean running = false;

	/**
	 * <li>当前系统中活动的下载ID</li>
	 */
	Set activeKeys = new HashSet();

	public DownloadServerService() {
		binder = new DownloadBinder(this);
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();

		mainHandler = new Handler(getMainLooper());

		// Saved download records are loaded only when no map is cached yet.
		if (downloadInfos == null)
			downloadInfos = DownloadInfoUtils
					.getAllDownloadInfos(getApplicationContext());

		// A single worker thread makes submitted tasks run one after another.
		executor = Executors.newFixedThreadPool(1); // 新建任务队列
		running = true;

		try {
			// The null check stops the receiver from being registered twice, and registration
			// errors are swallowed so onCreate still completes.
			if (receiver == null) {
				receiver = new PackageAddedReceiver(this);
				IntentFilter filter = new IntentFilter(
						Intent.ACTION_PACKAGE_ADDED);
				filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				filter.addDataScheme("package");
				registerReceiver(receiver, filter);
			}
		} catch (Exception e) {
		}
	}

	private BroadcastReceiver receiver;

	@Override
	public void onDestroy() {
		Log.d(tag, "onDestroy...");
		super.onDestroy();

		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
		}

		// The map is emptied and then nulled, so a later onCreate reloads it from storage.
		downloadInfos.clear();
		downloadInfos = null;

		running = false;
	}
}
