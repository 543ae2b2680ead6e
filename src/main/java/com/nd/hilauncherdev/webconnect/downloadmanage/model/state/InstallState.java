/*
 * Handles a downloaded package that is ready to install: a click either installs the archive or,
 * when its package already has a launcher entry, asks in a dialog whether to open it. The archive
 * is parsed with AssetApkHelper to get its package name, isAppInstalled looks that name up among
 * launcher activities, and LaunchClickListener performs the launch once the dialog is confirmed.
 * Cancel removes the stored record, its notification and the downloaded file, and broadcasts the
 * change.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.ViewHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.io.File;
import java.util.List;

/*
 * 安装状态中的动作是打开程序或者继续安装
 */
public class InstallState implements DownloadState {
	private transient Context context;
	private transient BaseDownloadInfo info;
	private final int code = 5;

	public InstallState(Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onActionButtonClick(Context context, ViewHolder holder,
			DownloadServiceClient client) {
		// The path is built by plain concatenation, so savedDir must end with a separator; if the
		// file is missing only an error toast is shown.
		File file = new File(info.savedDir + info.fileName);
		if (file.exists()) {

			PackageInfo pi = AssetApkHelper.getArchivePackageInfo(context,
					info.savedDir + info.fileName);
			// A non-null result means the archive could be parsed. When its package is also installed
			// this branch leads to launching the app, and any other result starts the installer.
			if (pi != null && isAppInstalled(pi.packageName)) {// 已安装
				launchInstalledApp(context, pi.packageName);
			} else {
				AssetApkHelper.installApk(context, file);
			}
		} else {
			ToastNotifier.showToast(context, R.string.download_install_error);
		}
	}

	@Override
	public void bindViewHolder(ViewHolder holder) {
		holder.progressDesc.setText(R.string.download_finished);
		// The row shows the finished text and the installed label whatever a click will then do.
		holder.actionButton.setText(R.string.common_installed);
		holder.progressBar.setVisibility(View.GONE);
		holder.state.setVisibility(View.INVISIBLE);
	}

	@Override
	public void pause() {
	}

	@Override
	public void cancel() {
		try {
			DownloadInfoUtils.removeDownloadInfo(context, info);
			NotificationHelper.cancelIdleNotification(context,
					Math.abs(info.downloadUrl.hashCode()));
			DownloadHelper.sendDownloadStateBroadcast(context, info.identification,
					info.downloadUrl);
			File file = new File(info.getFilePath());
			if (file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getStateCode() {
		return code;
	}

	/**
	 * 启动已有的程序
	 */
	private void launchInstalledApp(Context context, final String path) {
		// The package name arrives as path and is checked again here, so the dialog appears only
		// for a package that has a launcher activity; otherwise the click does nothing.
		if (isAppInstalled(path)) {
			Dialog dialog = ViewFactory.createSimpleDialog(context,
					context.getString(R.string.common_tip),
					context.getString(R.string.app_market_app_installed_run_tip),
					new LaunchClickListener(this, context, path));
			dialog.show();
		}
	}

	/**
	 * Counts a package as installed only if it owns an activity in the launcher category, so an
	 * installed app without one reads as not installed. Null or empty input and any exception give
	 * false. It uses the field context, not the caller's.
	 */
	private boolean isAppInstalled(String path) {
		try {
			if (path == null || path.equals("")) {
				return false;
			}
			PackageManager packageManager = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> homeList = packageManager
					.queryIntentActivities(intent, 0);
			for (final ResolveInfo ri : homeList) {
				String packageName = ri.activityInfo.applicationInfo.packageName;
				if (path.equals(packageName)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
