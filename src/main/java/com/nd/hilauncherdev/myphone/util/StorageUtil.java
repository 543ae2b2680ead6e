/*
 * Static helpers, with no state, for the phone manager screens. The storage checks all come down
 * to whether external storage is mounted. Sizes come from StatFs on the external or data
 * directory, with -1 when the card is missing. App sizes are read per package through
 * StorageStatsManager and delivered in one synchronous callback. The rest builds toasts, dialogs,
 * error views and a popup menu, and many public methods are aliases that only forward.
 */
package com.nd.hilauncherdev.myphone.util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.ProgressDialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 我的手机: 存储卡状态、存储空间、应用大小，以及常用的提示、对话框和菜单
 */
public class StorageUtil {

	private static final String TAG = "StorageUtil";

	/**
	 * 外部存储卡是否已挂载可读写
	 */
	public static boolean isSdCardAvailable() {
		// Only MEDIA_MOUNTED counts, so a card mounted read-only reports false. Every alias below
		// forwards here.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardMounted() {
		return isSdCardAvailable();
	}

	public static boolean hasSdCard() {
		return isSdCardAvailable();
	}

	public static boolean isStorageAvailable() {
		return isSdCardAvailable();
	}

	public static boolean isAvailable() {
		return isSdCardAvailable();
	}

	public static boolean hasExternalStorage() {
		return isSdCardAvailable();
	}

	/**
	 * 存储卡是否为机身内置(模拟)的存储
	 */
	public static boolean isInnerSdCard() {
		// True when external storage is emulated on internal memory rather than being a separate
		// card.
		return Environment.isExternalStorageEmulated();
	}

	/**
	 * 系统是否支持安装到存储卡(2.2起)
	 */
	public static boolean isSdkSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * 是否有可安装应用的独立存储卡
	 */
	public static boolean isSdCardSupported() {
		// A mounted but emulated card gives false, since it is not separate storage.
		return isSdCardAvailable() && !isInnerSdCard();
	}

	public static boolean isMoveSupported() {
		return isSdkSupported();
	}

	private static long getAvailable(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Both factors are long, so large volumes do not overflow int: 1,000,000 free blocks of
		// 4096 bytes give 4,096,000,000 bytes.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	private static long getTotal(File path) {
		StatFs stat = new StatFs(path.getPath());
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/**
	 * 存储卡可用空间, 存储卡不可用时为-1
	 */
	public static long getAvailableSize() {
		// -1 lets callers tell a missing card from a full one, which reports 0.
		if (!isSdCardAvailable())
			return -1;
		return getAvailable(Environment.getExternalStorageDirectory());
	}

	/**
	 * 存储卡总空间, 存储卡不可用时为-1
	 */
	public static long getTotalSize() {
		if (!isSdCardAvailable())
			return -1;
		return getTotal(Environment.getExternalStorageDirectory());
	}

	public static long getAvailableExternalMemorySize() {
		return getAvailableSize();
	}

	public static long getSdAvailable() {
		return getAvailableSize();
	}

	public static long getSdTotal() {
		return getTotalSize();
	}

	/**
	 * 手机内存(data分区)可用空间
	 */
	public static long getPhoneAvailable() {
		// Unlike the card size methods, there is no mount check here, so this never returns -1.
		return getAvailable(Environment.getDataDirectory());
	}

	public static long getPhoneTotal() {
		return getTotal(Environment.getDataDirectory());
	}

	/**
	 * 按已用空间占总空间的比例设置存储条的宽度
	 */
	public static void showStorageBar(View bar, long used, long total) {
		// Nothing changes for a missing view or a non-positive total, which also keeps the
		// division below from dividing by zero.
		if (bar == null || total <= 0)
			return;
		View parent = (View) bar.getParent();
		int width = parent == null ? 0 : parent.getWidth();
		// Before layout the parent reports width 0, so the screen width is used instead.
		if (width == 0) {
			width = ScreenMetrics.getScreenWidth(bar.getContext());
		}
		ViewGroup.LayoutParams lp = bar.getLayoutParams();
		if (lp == null) {
			// A view without layout params gets new ones, with width 0 and full height.
			lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// used is clamped to 0..total and the product is long: width 1080, used 3 GB and total 12
		// GB give 270 px.
		lp.width = (int) (width * Math.max(0, Math.min(used, total)) / total);
		bar.setLayoutParams(lp);
	}

	/**
	 * 获取应用的大小
	 * 
	 * @param packageNames 包名
	 * @param total true为应用的总大小(程序与数据), false为缓存大小
	 * @param callback 以包名到大小(Long)的映射回调
	 */
	public static void getPackageSizes(Context context, List<String> packageNames, boolean total, DataCallback callback) {
		Map<String, Long> sizes = new HashMap<String, Long>();
		StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
		for (String packageName : packageNames) {
			long size = 0;
			try {
				// Queries the current user's package on internal storage. This can throw without
				// usage-stats access or for an unknown package.
				StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
						Process.myUserHandle());
				// Total is code plus data; otherwise only cache bytes are reported.
				size = total ? stats.getAppBytes() + stats.getDataBytes() : stats.getCacheBytes();
			} catch (Exception e) {
				// 无权限查询时, 总大小取安装包的大小
				if (total) {
					try {
						ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
						size = new File(info.sourceDir).length();
					} catch (Exception notFound) {
						size = 0;
					}
				}
			}
			// Every requested package gets an entry. It is 0 when neither query worked or the
			// cache could not be read, and a duplicate name keeps only its last size.
			sizes.put(packageName, Long.valueOf(size));
		}
		// The callback runs on the calling thread before this method returns, so a caller on the
		// UI thread waits for every query.
		if (callback != null) {
			callback.onDataLoaded(sizes);
		}
	}

	public static void queryPackageSizes(Context context, List<String> packageNames, boolean total, DataCallback callback) {
		getPackageSizes(context, packageNames, total, callback);
	}

	/**
	 * 超级shell中运行app_process前需要的环境
	 */
	public static String getShellPrelude() {
		String bootClassPath = System.getenv("BOOTCLASSPATH");
		// An unset or empty variable gives an empty prelude, so nothing is prepended.
		if (bootClassPath == null || bootClassPath.length() == 0)
			return "";
		// Ends with a newline, so the export runs as its own line before the command that follows.
		return "export BOOTCLASSPATH=" + bootClassPath + "\n";
	}

	public static void reportEvent(Context context, String event) {
		// Only logs the event name; nothing is sent anywhere else.
		Log.i(TAG, "event: " + event);
	}

	public static void showMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showMessage(context, resId);
	}

	public static void showToast(Context context, String msg) {
		showMessage(context, msg);
	}

	public static void showHint(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		// Touches outside never dismiss it, even when the back key may cancel it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static ProgressDialog createProgressDialog(Context context, boolean cancelable) {
		// Uses the shared loading message; createWaitDialog below builds the same dialog.
		return createProgressDialog(context, context.getString(R.string.loading_please_wait), cancelable);
	}

	public static ProgressDialog createWaitDialog(Context context, boolean cancelable) {
		return createProgressDialog(context, context.getString(R.string.loading_please_wait), cancelable);
	}

	public static android.app.Dialog createMessageDialog(Context context, String message) {
		CommonDialogBuilder builder = new CommonDialogBuilder(context);
		builder.setTitle(context.getText(R.string.common_tip));
		builder.setMessage(message);
		// The confirm button is given no listener of its own.
		builder.setPositiveButton(R.string.common_button_confirm, null);
		return builder.create();
	}

	/**
	 * 存储卡不可用的提示视图, 加入到父视图p
	 */
	public static View createStorageErrorView(Context context, View p) {
		return ViewFactory.createErrorView(context, p, 7);
	}

	/**
	 * createNoSdCardView, createTipView and createInfoView all return this same storage error
	 * view.
	 */
	public static View createNoSdCardView(Context context, View p) {
		return createStorageErrorView(context, p);
	}

	public static View createTipView(Context context, View p) {
		return createStorageErrorView(context, p);
	}

	public static View createInfoView(Context context, View p) {
		return createStorageErrorView(context, p);
	}

	/**
	 * 网络未连接的提示视图, 加入到父视图p
	 */
	public static View createNoNetworkView(Context context, View p) {
		return ViewFactory.createErrorView(context, p, 4);
	}

	/**
	 * 下拉菜单, 每项一个文字与点击监听
	 * 
	 * @param checked 选中项的下标
	 */
	public static PopupWindow createPopupMenu(Context context, int checked, String[] titles,
			View.OnClickListener[] listeners) {
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.DKGRAY);
		int padding = ScreenMetrics.dpToPx(context, 12);
		for (int i = 0; i < titles.length; i++) {
			TextView item = new TextView(context);
			item.setText(titles[i]);
			// The item at index checked is yellow and the rest are white; a checked of -1, or past
			// the end, highlights none.
			item.setTextColor(i == checked ? Color.YELLOW : Color.WHITE);
			// Right padding is three times the others, leaving room after the text.
			item.setPadding(padding, padding, padding * 3, padding);
			// listeners may be shorter than titles, and then the extra items get no click
			// listener; extra listeners in a longer array are ignored.
			if (i < listeners.length) {
				item.setOnClickListener(listeners[i]);
			}
			menu.addView(item);
		}
		// With focusable set to true, the popup takes key events such as back.
		PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.DKGRAY));
		return popup;
	}

	public static PopupWindow createSortPopupWindow(Context context, int checked, String[] titles,
			View.OnClickListener[] listeners) {
		return createPopupMenu(context, checked, titles, listeners);
	}
}
