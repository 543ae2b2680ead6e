/*
 * Lists widget items with an icon, a summary and a clickable status label. The label is worked out
 * from DownloadQueue, from local APK files and from server upgrade hints. Each bind attaches a
 * fresh UpgradeClickListener that acts on the label text. startDownload builds an ApkDownloadTask
 * linked back to this adapter, so progress callbacks redraw the list. The static helpers
 * findUpgradeFile and isUpgradeAvailable are also used by the download updaters.
 */
package com.nd.hilauncherdev.drawer.widget.view.upgrade;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;
import com.nd.hilauncherdev.framework.download.DownloadQueue;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.plugin.PluginUtils;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintDao;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintInfo;

import java.io.File;
import java.util.List;

public class UpgradeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * A raw list whose elements are cast to WidgetItem. A null list counts as empty.
	 */
	private List items;
	/**
	 * Package-private so UpgradeClickListener can use it for strings, toasts and installs.
	 */
	Context context;

	public UpgradeListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * @param packageName 安装包名
	 * @param apkFullName apk全路径
	 */
	public static File findUpgradeFile(Context context, String packageName,
			String apkFullName) {
		// An empty path gives null. The method returns the file when it parses and one of these
		// holds: there is no network, the package name is empty, or no hint is newer. For example,
		// with local version 5 and hint 7, it returns null when online and the file when offline.
		if (!StringUtils.isEmpty(apkFullName)) {
			File file = new File(apkFullName);
			// An APK that cannot be parsed is deleted as a side effect, so even a read-only
			// refresh can remove files.
			if (!AssetApkHelper.isArchiveInfoAvailable(context, file.getPath())) {
				// apk解析有问题
				file.delete();
			} else if (!TelephoneUtil.isNetworkAvailable(context)) {
				return file;
			} else {
				int versionCode = AssetApkHelper.getArchiveVersionCode(context,
						file.getPath());
				if (StringUtils.isEmpty(packageName)) {
					return file;
				} else if (!isUpgradeAvailable(packageName, versionCode)) {
					return file;
				}
			}
		}
		return null;
	}
	
	/**
	 * 查找apk file的版本是否比widget新
	 */
	File findNewerApk(String file, WidgetItem item) {
		
		// The empty branch below means an online hint newer than the file rejects it. Otherwise
		// the file is returned only if its version is higher than the installed one. For example,
		// file 12 against installed 10 returns the file, unless a hint of 15 is visible online.
		if (file != null) {
			File f = new File(file);
			if (!AssetApkHelper.isArchiveInfoAvailable(context, f.getPath())) {
				// apk解析有问题
				f.delete();
			} else {
				int versionCode = AssetApkHelper.getArchiveVersionCode(context, f.getPath());
				if(TelephoneUtil.isNetworkAvailable(context) && isUpgradeAvailable(item.getPackageName(), versionCode)){
				} else if(item != null ){
					try {
						if(versionCode > context.getPackageManager().getPackageInfo(item.getPackageName(), 0).versionCode){
							return f;
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	void startDownload(WidgetItem app, String taskKey) {
		
		// When offline, no task is created and the caller's label is not reset.
		if (!TelephoneUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.common_net_off_tip_content, Toast.LENGTH_SHORT).show();
		}else {
			String packageName = app.getPackageName();
			// The taskKey is used as the download URL. The file is saved as DOWNLOAD_DIR plus the
			// package name and ".apk", the same path that getView and the click listener inspect
			// later.
			ApkDownloadTask task = new ApkDownloadTask(taskKey,
					ThemeStorage.DOWNLOAD_DIR, packageName + ".apk", "" + app.getSummary()
							+ ".apk", app.getPackageName());
			// Linking the adapter makes each download callback post notifyDataSetChanged, which
			// rebinds the rows. openAfterDownload stays false, so finishing does not install the
			// file.
			task.setAdapter(this);
			task.setShowErrorToast(true);
			task.start();
			
			// The statistics event is reported only for this one package.
			if("com.calendar.UI".equals(app.getPackageName())) {
				StatisticsReporter.reportEvent(context, 3010102);
			}
		}
	}

	/**
	 * True only when a hint exists for the package and its version is strictly greater. For
	 * example, hint "8" against 7 gives true, against 8 gives false, and no hint gives false.
	 * Integer.parseInt throws NumberFormatException if the stored version is not numeric.
	 */
	public static boolean isUpgradeAvailable(String pkgName, int currentVersionCode) {
		boolean result = false;
		UpgradeHintInfo hint = UpgradeHintDao.queryHint(5, pkgName);
		if (hint != null && Integer.parseInt(hint.versionCode) > currentVersionCode)
			result = true;

		return result;
	}

	public WidgetItem getAppInfo(int position) {
		WidgetItem item = null;
		if (items != null)
			item = (WidgetItem) items.get(position);
		return item;
	}

	public int getCount() {
		int count = 0;
		if (items != null)
			count = items.size();
		return count;
	}

	public Object getItem(int position) {
		return getAppInfo(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parentView) {
		View view = null;
		// A position past the end returns an empty TextView instead of a bound row.
		if (position > getCount() - 1) {
			view = new TextView(context);
		} else {
			UpgradeViewHolder holder = null;
			if (convertView == null) {
				holder = new UpgradeViewHolder(this);
				convertView = inflater.inflate(R.layout.my_upgrade_list_item,
						parentView, false);
				convertView.setTag(holder);
			} else {
				holder = (UpgradeViewHolder) convertView.getTag();
			}

			// The views are looked up again on every bind, so the holder mostly saves creating a
			// new tag object.
			holder.icon = (ImageView) convertView
					.findViewById(R.id.my_upgrade_item_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.my_upgrade_item_text);
			holder.status = (TextView) convertView
					.findViewById(R.id.my_upgrade_item_status);

			final WidgetItem item = getAppInfo(position);
			holder.icon.setImageDrawable(item.getPreviewIcon());
			holder.title.setText(item.getSummary());
			// The same key is used to look up the queue here and is later passed as the download
			// URL.
			String downloadUrl = PluginUtils.getPluginTaskKey(context, item.getPackageName());
			String currentPackageName = item.getPackageName();
			String saveAsFileNameApk = ThemeStorage.DOWNLOAD_DIR + currentPackageName + ".apk";
			// For non-resizable items, the default is download. A queued download overrides it,
			// and otherwise a usable file turns it into install.
			if(!item.isResizable()){
				holder.status.setText(R.string.drawer_download);
				if(DownloadQueue.containsTask(downloadUrl)){
					String downloadingStr = context.getString(R.string.drawer_download_manager_status_downloading);
					holder.status.setText(new StringBuilder(downloadingStr).append("(").append(DownloadQueue.getTask(downloadUrl).getProgress()).append("%)").toString());
				}else
				if (findUpgradeFile(context, item.getPackageName(), saveAsFileNameApk) != null){
					holder.status.setText(R.string.drawer_install);
				}
			} else {
				// For resizable items, the default is the upgrade label. The order of precedence
				// is downloading, then a newer local APK, then the lock label. An unlocked item
				// with nothing newer keeps the upgrade label, which the listener ignores.
				holder.status.setText(R.string.drawer_upgrade_label);
				if(DownloadQueue.containsTask(downloadUrl)){
					String downloadingStr = context.getString(R.string.drawer_download_manager_status_downloading);
					holder.status.setText(new StringBuilder(downloadingStr).append("(").append(DownloadQueue.getTask(downloadUrl).getProgress()).append("%)").toString());
				}else
				if(findNewerApk(saveAsFileNameApk, item) != null){
					holder.status.setText(R.string.drawer_upgrade_install);
				}else
				if(item.isLocked()){
					holder.status.setText(R.string.drawer_upgrade_lock);
				}
			}
			// This text is what the listener branches on, so the strings set above must match the
			// ones compared in UpgradeClickListener.
			String msg = holder.status.getText().toString();
			// A new listener is attached on every bind, so a recycled view never keeps the
			// previous row's item or label.
			holder.status.setOnClickListener(new UpgradeClickListener(this, item, msg, downloadUrl, saveAsFileNameApk));
			
			view = convertView;
		}
		return view;
	}

}
