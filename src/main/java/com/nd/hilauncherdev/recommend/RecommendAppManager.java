/*
 * Holds the built-in app recommendations and drives their install flow. The singleton's
 * constructor builds two lists of DefaultRecommendMeta: primaryApps, whose order fixes which
 * intents are handed out, and fallbackApps, which lookups search afterwards. Selecting an app
 * offers to install an APK that is already downloaded, or otherwise shows a download confirmation.
 * The dialogShowing flag allows only one download confirmation at a time, and confirming it queues
 * a DownloadTask on a worker thread.
 */
package com.nd.hilauncherdev.recommend;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用推荐管理类
 */
public class RecommendAppManager {
	
	/**
	 * Order matters, because getComponentIntent and isAppInstalledAt index into this list by
	 * position.
	 */
	private List primaryApps = new LinkedList();
	/**
	 * Searched only when primaryApps has no match; it holds the same packages as primaryApps plus
	 * one more.
	 */
	private List fallbackApps = new LinkedList();
	
	private static RecommendAppManager instance = null;
	
	/**
	 * Created on the first call, so the constructor's installed-package check for the search entry
	 * reflects the device state at that moment.
	 */
	public static RecommendAppManager getInstance() {
		if(instance == null)
		    instance = new RecommendAppManager();
		
		return instance;
	}

	private RecommendAppManager() {

		primaryApps.add(new DefaultRecommendMeta(
				this,
				"com.dragon.android.pandaspace.main.MainActivity",
				"com.dragon.android.pandaspace",
				R.string.recommend_pandaspace,
				R.drawable.recommend_app_pandaspace, 
				R.string.recommend_desc_pandaspace, 
				6010101,
				"http://dl.vendor.example/business/soft/assistant_Andphone167.apk", 
				"drawable:recommend_app_pandaspace"));	
		primaryApps.add(new DefaultRecommendMeta(
				this,
				"com.hiapk.marketpad.MarketMainFrame",
				"com.hiapk.marketpad",
				R.string.recommend_hiapk,
				R.drawable.recommend_app_hiapk, 
				R.string.recommend_desc_hiapk, 
				6010103,
				"http://down.apk.vendor.example/Download.aspx?aid=389&sc=1", 
				"drawable:recommend_app_hiapk"));
		addBaiduSearchEntry();

		fallbackApps.add(new DefaultRecommendMeta(this, 
				"com.dragon.android.pandaspace.main.MainActivity",
				"com.dragon.android.pandaspace",
				R.string.recommend_pandaspace,
				R.drawable.recommend_app_pandaspace, 
				R.string.recommend_desc_pandaspace, 
				6010101,
				"http://dl.vendor.example/business/soft/assistant_Andphone167.apk", 
				"drawable:recommend_app_pandaspace"));
		fallbackApps.add(new DefaultRecommendMeta(this, 
				"com.hiapk.marketpad.MarketMainFrame",
				"com.hiapk.marketpad",
				R.string.recommend_hiapk,
				R.drawable.recommend_app_hiapk, 
				R.string.recommend_desc_hiapk, 
				6010103,
				"http://down.apk.vendor.example/Download.aspx?aid=389&sc=1", 
				"drawable:recommend_app_hiapk"));
		fallbackApps.add(new DefaultRecommendMeta(this, 
				"com.baidu.searchbox.MainActivity",
				"com.baidu.searchbox.pad",
				R.string.recommend_baidusearch,
				R.drawable.recommend_app_baidusearch, 
				R.string.recommend_desc_baidusearch, 
				6010102,
				"http://dl.vendor.example/business/soft/baidusearch_Android_1-0-19-16_1000925z.apk", 
				"drawable:recommend_app_baidusearch"));
		fallbackApps.add(new DefaultRecommendMeta(this, 
				"com.baidu.video.ui.WelcomActivity",
				"com.baidu.video.pad",
				R.string.recommend_baiduvideo,
				R.drawable.recommend_app_baiduvideo, 
				R.string.recommend_desc_baiduvideo, 
				6010102,
				"http://da2.vendor.example/theme/app/android/baiduvideo_android_PAD_1.0.0.apk", 
				"drawable:recommend_app_baiduvideo"));
	}
	
	/**
	 * When the search package is installed, its real launch activity replaces the default class
	 * name so that the built intent starts it; otherwise the default name is kept. Either way
	 * exactly one entry is appended, making it the last in primaryApps.
	 */
	private void addBaiduSearchEntry() {
		
		Context context = ThemeStorage.getContext();
		if (AppLauncherUtils.isPackageInstalled(context, "com.baidu.searchbox.pad")) {
			
			String mainActivity = "com.baidu.searchbox.MainActivity";
			Intent intent = AppLauncherUtils.getLaunchIntent(context, "com.baidu.searchbox.pad");
			if (intent != null && intent.getComponent().getClassName() != null) {
				mainActivity = intent.getComponent().getClassName();
			}
			
			primaryApps.add(new DefaultRecommendMeta(this, 
					mainActivity,
					"com.baidu.searchbox.pad",
					R.string.recommend_baidusearch,
					R.drawable.recommend_app_baidusearch, 
					R.string.recommend_desc_baidusearch, 
					6010102,
					"http://dl.vendor.example/business/soft/baidusearch_Android_1-0-19-16_1000925z.apk", 
					"drawable:recommend_app_baidusearch"));				
			
		} else {
			
			primaryApps.add(new DefaultRecommendMeta(this, 
					"com.baidu.searchbox.MainActivity",
					"com.baidu.searchbox.pad",
					R.string.recommend_baidusearch,
					R.drawable.recommend_app_baidusearch, 
					R.string.recommend_desc_baidusearch, 
					6010102,
					"http://dl.vendor.example/business/soft/baidusearch_Android_1-0-19-16_1000925z.apk", 
					"drawable:recommend_app_baidusearch"));	
		}
	}
	
	/**
	 * Builds a launcher intent for primaryApps at screen. An out-of-range index falls back to
	 * entry 0, so screen 5 with three entries gives the first market app's intent. Returns null
	 * only when the list is empty.
	 */
	private Intent getComponentIntent(int screen) {
		
		if (primaryApps.size() == 0) {
			return null;
		}
		
		if (screen < 0 || screen >= primaryApps.size()) {
			screen = 0;
		}
		
		DefaultRecommendMeta meta = (DefaultRecommendMeta) primaryApps.get(screen);		
		return AppLauncherUtils.createLauncherIntent(new ComponentName(
				meta.packageName, meta.mainActivity));
	}
	
	/**
	 * Unlike getComponentIntent, an out-of-range position yields false rather than being clamped
	 * to 0.
	 */
	private boolean isAppInstalledAt(Context context, int position) {
		
		if (primaryApps.size() == 0) {
			return false;
		}
		
		if (position < 0 || position >= primaryApps.size()) {
			return false;
		}
		
		DefaultRecommendMeta meta = (DefaultRecommendMeta) primaryApps.get(position);
		
		return AppLauncherUtils.isPackageInstalled(context, meta.packageName);

	}
	
	/**
	 * Stores the intent at intentFilter[index] and reports success. A null intent or an index of 3
	 * or more stores nothing, which caps the output at three slots. The array needs at least
	 * index+1 slots.
	 */
	private boolean collectIntent(Intent intent, int index, Intent[] intentFilter) {
		
		if (intent == null) {
			return false;
		}
		
		if (index >= 3) {
			// 最大3个
			return false;
		}

		intentFilter[index] = intent;
		
		return true;
	}
	
	/**
	 * Returns the matching entry from primaryApps, or else from fallbackApps. The loops never
	 * break, so the last match within a list wins. Returns null for a null context or an empty
	 * name.
	 */
	final DefaultRecommendMeta findApp(Context context, String packageName) {

		if (context == null || StringUtils.isEmpty(packageName)) {
			return null;
		}
		
		DefaultRecommendMeta ret = null;
		Iterator iterator = primaryApps.iterator();
		while (iterator.hasNext()) {
			DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();

			if (meta.packageName.equals(packageName)) {
				ret = meta;
			}
		}

		if (ret == null) {
			iterator = fallbackApps.iterator();

			while (iterator.hasNext()) {
				DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();

				if (meta.packageName.equals(packageName)) {
					ret = meta;
				}
			}
		}

		return ret;
	}
	
	/**
	 * Fills intentFilter with launcher intents and returns how many were written; a null array
	 * yields 0. On the official channel, if the first primary app is not installed, only its
	 * intent is written and 1 is returned. Otherwise intents are written in list order until
	 * collectIntent refuses at index 3 or on a null intent. With the three current entries this
	 * returns 3, with slots 0 to 2 holding the two market apps and then the search app.
	 */
	public int fillInstalledIntents(Context context, Intent[] intentFilter) {
		
		int i = 0;
		
		if (intentFilter != null) {
			
			if (ChannelUtils.isOfficialChannel()) {
				if (!isAppInstalledAt(context, 0)) {
					Intent baseIntent = getComponentIntent(0);
					return collectIntent(baseIntent, i, intentFilter) ? 1 : 0;
				}
			}
			
			for (int j = 0; j < primaryApps.size(); j++) {
				Intent baseIntent = getComponentIntent(j);							
				if (collectIntent(baseIntent, i, intentFilter)) {
					i++;
				}		
				else {
					return i;
				}
			}						
		}
		
		return i;
	}
	
	/**
	 * Decodes the icon resource of the first matching entry, checking primaryApps before
	 * fallbackApps; unknown or null components get the default app icon.
	 */
	public Bitmap getAppIcon(ComponentName componentName, Resources resources) {
		
		if (componentName != null) {
			Iterator iterator = primaryApps.iterator();
			while (iterator.hasNext()) {
				DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();
				if (meta.packageName.equals(componentName.getPackageName())) {
					return BitmapFactory.decodeResource(resources,
							meta.applicationIcon);
				}
			}
			
			iterator = fallbackApps.iterator();
			while (iterator.hasNext()) {
				DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();
				if (meta.packageName.equals(componentName.getPackageName())) {
					return BitmapFactory.decodeResource(resources,
							meta.applicationIcon);
				}
			}
		}
		
		return BitmapUtils.getDefaultAppIcon(resources);
	}

    /**
     * Only primaryApps is searched here, so a package listed only in fallbackApps gets an empty
     * label, as does an intent without a component.
     */
    public String getAppLabel(Context context, Intent intent) {

        if (intent != null && intent.getComponent() != null) {
            String pkg = intent.getComponent().getPackageName();
            Iterator iterator = primaryApps.iterator();
            while (iterator.hasNext()) {
                DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();
                if (meta.packageName.equals(pkg)) {
                    return context.getString(meta.applicationName);
                }
            }
        }

        return "";
    }

	/**
	 * Entry point when the user picks a recommended app. An APK already in the download directory
	 * leads to an install prompt; otherwise a download confirmation is shown. Does nothing for
	 * unknown packages or while a download confirmation is already open.
	 */
	public void onAppSelected(final Context context, final String packageName) {

		if (StringUtils.isEmpty(packageName) || context == null) {
			return;
		}

		if (dialogShowing) {
            return;
        }

		DefaultRecommendMeta meta = findApp(context, packageName);
		if (meta != null) {
			File apkFile = new File(AppMarketUtils.DOWNLOAD_DIR + packageName
					+ ".apk");			
			if (apkFile.exists()) {
				// The install prompt leaves dialogShowing untouched; only the download-dialog path
				// sets it.
				ViewFactory
						.createSimpleDialog(
								context,
								context.getText(R.string.common_dialog_tip_title),
								context.getString(
										R.string.plugin_install_confirm, context
												.getString(meta.applicationName)),
								new InstallApkListener(this, context, apkFile)).show();
			} else {
				// Set before the dialog is shown; DismissResetListener clears it when the dialog
				// closes, whether by confirm or cancel.
				dialogShowing = true;
				showInstallDialog(context, packageName);			
			}
		}

	}

	/**
	 * True while the download confirmation is open; it is package-visible so that
	 * DismissResetListener can reset it.
	 */
	boolean dialogShowing = false;
	
	/**
	 * The title is the download prefix followed by the app name, and the body is the app's
	 * description; confirming starts the download, while cancelling only dismisses the dialog.
	 */
	private void showInstallDialog(Context context, String packageName) {

		if (!StringUtils.isEmpty(packageName)) {
			DefaultRecommendMeta meta = findApp(context, packageName);
			if (meta != null) {
				CustomDialog dialog = ViewFactory
						.createConfirmDialog(
								context,
                                new StringBuffer(context
										.getString(R.string.recommend_download_prefix))
										.append(context
												.getString(meta.applicationName)),
								context
										.getString(meta.description),
								new DownloadClickListener(this, context, packageName),
								new DismissClickListener(this));
				dialog.setOnDismissListener(new DismissResetListener(this));
				dialog.show();
			}
		}

	}

	/**
	 * Runs the metadata lookup, statistics report and download enqueue off the calling thread;
	 * empty names are ignored.
	 */
	final void startDownload(Context context, String packageName) {

		if (!StringUtils.isEmpty(packageName)) {
			ThreadUtils.execute(new DownloadTask(this, context, packageName));
		}
	}

	/**
	 * True when either list contains the package; empty or null names return false.
	 */
	public boolean isRecommendedPackage(String name) {

		if (!StringUtils.isEmpty(name)) {

			Iterator iterator = primaryApps.iterator();
			while (iterator.hasNext()) {
				DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();

				if (meta.packageName.equals(name)) {
					return true;
				}
			}

			iterator = fallbackApps.iterator();
			while (iterator.hasNext()) {
				DefaultRecommendMeta meta = (DefaultRecommendMeta) iterator.next();

				if (meta.packageName.equals(name)) {
					return true;
				}
			}
		}

		return false;
	}
}
