/*
 * Stands in on the workspace for a plugin widget whose package is missing and replaces itself with
 * the real widget once the package is installed. widgetInfo comes from setTag and the launcher
 * from setLauncher, and both must be set before the view is attached or clicked. While attached it
 * keeps PackageReceiver registered; refresh, run on attach and on each matching install, builds
 * the real view and posts AddWidgetRunnable or ErrorToastRunnable. A click offers to install an
 * APK already in the download directory or to download it.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.IconResourceInfo;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.WidgetViewFactory;
import com.nd.hilauncherdev.plugin.PluginUtils;
import com.nd.hilauncherdev.scene.SceneManager;

import java.io.File;
import com.nd.android.pandahome.hd.R;

/**
 * 插件预览图，点击后下载或安装插件
 * 
 */
public class PandaWidgetPreviewImageView extends ImageView implements View.OnClickListener {
	
	/**
	 * Bound to the thread that creates the view, so posted runnables change the workspace on the
	 * UI thread.
	 */
	private Handler handler = new Handler();
	
	private PackageReceiver packageReceiver = new PackageReceiver(this);

	Launcher launcher;
	IconResourceInfo widgetInfo;
	
	public PandaWidgetPreviewImageView(Context context) {
		super(context);
		init();
	}
	
	public PandaWidgetPreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public PandaWidgetPreviewImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setOnClickListener(this);
	}

	/**
	 * Does nothing while the package is missing; the database is updated from the new view's tag
	 * before the swap is posted.
	 */
	final void refresh() {
		/// 判断应用是否已经安装
		if (AppLauncherUtils.isPackageInstalled(getContext(),
				widgetInfo.iconPackage)) {
			// Workspace view
			View view = WidgetViewFactory.createWidgetView(launcher, widgetInfo);
			if (view != null) {
				LauncherModel.updateItemInDatabase(getContext(), (ItemInfo) view.getTag());
				handler.post(createAddRunnable(view));
			} else {
				handler.post(createErrorRunnable());
			}
		}
	}
	
	private Runnable createErrorRunnable() {
		return new ErrorToastRunnable(this);
	}

	protected Runnable createAddRunnable(View view) {
		return new AddWidgetRunnable(this, view);
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Checking on attach catches a package installed while the view was detached, since the
		// receiver only listens while attached.
		refresh();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		getContext().registerReceiver(packageReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		// When this returns true, no download or install dialog is built.
		if (AssetApkHelper.showWidgetInstallConfirm(
				launcher, widgetInfo.iconPackage, widgetInfo.title)) {
			return;
		}
		String downloadUrl = null;
		String fileBaseName = null;
		String destBaseName = null;

		String downloadConfirmTitle = null;
		String downloadConfirmMsg = null;

		final Resources resources = launcher.getResources();
		// Two fixed packages use the plugin download URL and weather strings; any other widget
		// gets a URL only on a scene desktop, from the current scene's recommendation.
		if ("com.calendar.UI".equals(widgetInfo.iconPackage)
				|| "com.nd.android.widget.pandahome.clockweather"
						.equals(widgetInfo.iconPackage)) {
				downloadUrl = PluginUtils.getDownloadUrl(launcher, widgetInfo.iconPackage);
				fileBaseName = resources.getString(R.string.panda_widget_weather);
				destBaseName = widgetInfo.iconPackage;
				downloadConfirmTitle = resources.getString(R.string.weather_plugin_download_title);
				downloadConfirmMsg = resources.getString(R.string.weather_plugin_download_message);
		} else {
			if (ThemeStorage.isSceneDesktop()) {
				downloadUrl = SceneManager.getInstance(getContext())
					.getCurrentScene().getRecommend(widgetInfo.iconPackage).apkPath;
				fileBaseName = widgetInfo.title;
				destBaseName = widgetInfo.iconPackage;
				downloadConfirmTitle = resources.getString(R.string.scene_widget_download_title);
				downloadConfirmMsg = resources.getString(R.string.scene_widget_download_message, fileBaseName);
			}
		}

		// 如果下载地址存在才进行下载或安装操作
		if (downloadUrl != null) {
			File apkFile = new File(ThemeStorage.downloadDir,
					destBaseName + ".apk");
			// If downloadDir/<iconPackage>.apk is accepted as an archive, installing it is offered
			// instead of a new download.
			if (AssetApkHelper.isArchiveInfoAvailable(launcher, apkFile.getPath())) {
				// 插件文件已经存在，提示安装
				ViewFactory.createSimpleDialog(launcher,
						resources.getText(R.string.common_dialog_tip_title),
						resources.getString(R.string.plugin_install_confirm, fileBaseName),
						new DeleteClickListener(this, apkFile)).show();
			} else {
				// With no network only a toast is shown and no dialog opens.
				if (!TelephoneUtil.isNetworkAvailable(launcher)) {
					Toast.makeText(launcher, R.string.searchbox_network_not_available, Toast.LENGTH_SHORT)
					.show();
				} else {
					// 下载
					ViewFactory.createDialogWithButtons(
							this.launcher, -1, downloadConfirmTitle,
							downloadConfirmMsg,
							resources.getText(R.string.plugin_button_download),
							resources.getText(R.string.dialog_button_cancel),
							new DownloadClickListener(this, downloadUrl, destBaseName, fileBaseName), null).show();
				}
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on the registration in onAttachedToWindow.
		getContext().unregisterReceiver(packageReceiver);
	}
	
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		// Only an IconResourceInfo tag replaces widgetInfo; any other tag keeps the previous
		// value.
		if (tag instanceof IconResourceInfo) {
			widgetInfo = (IconResourceInfo) tag;
		}
	}
}
