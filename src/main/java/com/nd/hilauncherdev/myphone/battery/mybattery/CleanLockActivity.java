/*
 * Work is split between the main thread and a background thread. onCreate reads the saved list
 * into appInfoMap, which answers lookups, and into allAppList, which keeps the order, then loads
 * the launcher apps off the main thread into lockedAppList. After loading, message 0 goes to
 * CleanLockHandler. finish writes allAppList back under the same key, so the list read at start
 * and the list saved at the end use the same format.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 锁屏清理白名单: the apps that are kept when the memory is cleaned at screen lock. The checked
 * packages are kept, comma-joined, under "LockCleanIgnore" when the screen closes.
 */
public class CleanLockActivity extends HiActivity {

	Context context;

	/** 已勾选的包名 */
	Map appInfoMap = new HashMap();

	/** 已勾选的包名，按勾选先后 */
	List allAppList = new ArrayList();

	/** 可选的程序 */
	List lockedAppList = new ArrayList();

	ListView lockListView;

	View progressView;

	/**
	 * Built with the activity on the main thread. The background loader sends message 0 to it only
	 * after loadApps has returned.
	 */
	private Handler handler = new CleanLockHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		String kept = AppPrefs.getInstance(context).getString("LockCleanIgnore", "");
		// Empty parts are skipped. For example, "" splits into a single empty string, which adds
		// nothing, and "a,,b" keeps only a and b.
		for (String packageName : kept.split(",")) {
			if (packageName.length() > 0) {
				appInfoMap.put(packageName, true);
				allAppList.add(packageName);
			}
		}

		View content = LayoutInflater.from(this).inflate(R.layout.mycleaner_clean_lock_list, null);
		lockListView = (ListView) content.findViewById(R.id.cleanlock_list);
		progressView = content.findViewById(R.id.cleanlock_progress);
		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_power_setting_memorylist_title), content, 0);
		container.setBackClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(container);
		// Querying the PackageManager and loading labels and icons happen off the main thread.
		ThreadUtils.executeInBackground(new Runnable() {
			public void run() {
				loadApps();
				handler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * The launchable apps other than this one; kept apps are pinned to the top and system apps
	 * sink to the bottom.
	 */
	private void loadApps() {
		PackageManager pm = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
		Map added = new HashMap();
		for (ResolveInfo info : infos) {
			ApplicationInfo appInfo = info.activityInfo.applicationInfo;
			// This app is left out. An app with several launcher activities appears once, because
			// later ResolveInfos of an already added package are skipped.
			if (appInfo.packageName.equals(getPackageName()) || added.containsKey(appInfo.packageName)) {
				continue;
			}
			added.put(appInfo.packageName, true);
			CleanLockItem item = new CleanLockItem(this);
			item.packageName = appInfo.packageName;
			item.label = String.valueOf(appInfo.loadLabel(pm));
			item.icon = appInfo.loadIcon(pm);
			// Pinned comes from the saved kept list. Ignored is true for apps flagged FLAG_SYSTEM.
			item.pinned = appInfoMap.containsKey(item.packageName);
			item.ignored = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			lockedAppList.add(item);
		}
	}

	@Override
	public void finish() {
		StringBuilder kept = new StringBuilder();
		// The join puts no comma before the first package: [a, b] gives "a,b", and an empty list
		// gives "", which onCreate reads back as no packages.
		for (Object packageName : allAppList) {
			if (kept.length() > 0) {
				kept.append(',');
			}
			kept.append(packageName);
		}
		// The save runs on every finish, the back button included, and the result is always
		// RESULT_OK.
		AppPrefs.getInstance(context).putString("LockCleanIgnore", kept.toString());
		setResult(RESULT_OK);
		super.finish();
	}
}
