/*
 * Static helpers that start activities without letting missing targets or permission errors reach
 * the caller, open addresses, packages and settings pages, show and hide the soft keyboard, and
 * answer questions about the device. Almost every start goes through startActivitySafely, which
 * many alias methods call unchanged. The root-shell checks all reduce to whether the SUPER_SHELL
 * file exists.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.hilauncherdev.recommend.ComponentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面、软键盘和系统能力判断的工具
 */
public class ActivityUtils {

	/**
	 * 系统中安装的具有root权限的命令解释器，存在时才可静默安装、清除默认、结束进程等
	 */
	static final String SUPER_SHELL = "/system/bin/panda_super_shell";

	private ActivityUtils() {
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 启动界面，找不到目标时提示而不抛出异常
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		// Returns false for a null context or intent instead of throwing.
		if (context == null || intent == null)
			return false;
		// A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
		// throws. The flag is added to the caller's own intent object.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			if (ComponentHelper.isRemovable(context, intent.getComponent())) {
				// a recommended app that is not installed yet is offered for download
				ComponentHelper.removeComponent(context, intent.getComponent());
			} else {
				// Any other unresolved intent shows a short "not found" toast and falls through to
				// return false.
				Toast.makeText(context, R.string.drawer_search_item_not_found, Toast.LENGTH_SHORT).show();
			}
		} catch (SecurityException e) {
			// A target that is not exported or needs a permission throws SecurityException; it is
			// only logged, and false is returned.
			e.printStackTrace();
		}
		return false;
	}

	public static boolean startIntentSafely(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean launchActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean openActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivityFromLauncher(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	public static boolean startActivityInNewTask(Context context, Intent intent) {
		// The flag is set whatever kind of context is given, so intent must not be null here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivitySafely(context, intent);
	}

	/**
	 * No new-task flag is added here, since the result must come back to the calling activity. A
	 * missing target only shows the toast.
	 */
	public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.drawer_search_item_not_found, Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
		return startActivityForResultSafely(activity, intent, requestCode);
	}

	public static boolean startForResult(Activity activity, Intent intent, int requestCode) {
		return startActivityForResultSafely(activity, intent, requestCode);
	}

	/**
	 * 用浏览器打开网址，没有协议头时按http处理
	 */
	public static boolean openUrl(Context context, String url) {
		// Blank or null input returns false without starting anything.
		if (url == null || url.trim().length() == 0)
			return false;
		url = url.trim();
		if (!url.contains("://"))
			url = "http://" + url;
		return startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 打开目标：intent格式的地址按intent启动，其余按网址打开
	 */
	public static boolean open(Context context, String target) {
		if (target == null)
			return false;
		// Addresses in Intent.toUri form, either starting with "intent:" or carrying a "#Intent;"
		// fragment, are rebuilt into an Intent. A string that cannot be parsed returns false.
		if (target.startsWith("intent:") || target.contains("#Intent;")) {
			try {
				return startActivitySafely(context, Intent.parseUri(target, 0));
			} catch (Exception e) {
				return false;
			}
		}
		return openUrl(context, target);
	}

	/**
	 * 包名打开该应用的详情设置页，网址则用浏览器打开
	 */
	public static boolean openAppDetailsSettings(Context context, String target) {
		if (target == null)
			return false;
		if (target.contains("://"))
			return openUrl(context, target);
		// A package name becomes a "package:" URI, which the settings screen uses to pick the app.
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", target, null));
		return startActivitySafely(context, intent);
	}

	/**
	 * 已安装的包直接启动，否则作为地址打开
	 */
	public static boolean openApp(Context context, String target) {
		if (target == null)
			return false;
		// The launch intent is null when the package is not installed or has no launcher entry.
		// Only then is the string handled by open.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(target);
		if (launch != null)
			return startActivitySafely(context, launch);
		return open(context, target);
	}

	public static boolean isSystemApp(ApplicationInfo info) {
		// True for apps shipped in the system image and for updates of them, since either flag bit
		// is enough.
		return info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}

	public static boolean isSpeechRecognizerAvailable(Context context) {
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// Voice input counts as available when at least one activity answers the speech
		// recognition intent.
		return list != null && list.size() > 0;
	}

	public static boolean isVoiceSearchSupported(Context context) {
		return isSpeechRecognizerAvailable(context);
	}

	/**
	 * 本程序是否为默认桌面
	 */
	public static Boolean isDefaultLauncher(Context context) {
		// Only a preferred, user-chosen HOME activity is counted. With no default set the list
		// stays empty and FALSE is returned.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		List<IntentFilter> filters = new ArrayList<IntentFilter>();
		filters.add(filter);
		List<ComponentName> activities = new ArrayList<ComponentName>();
		// The platform fills activities with the components preferred for the given filters,
		// across all packages since the package argument is null.
		context.getPackageManager().getPreferredActivities(filters, activities, null);
		for (ComponentName name : activities) {
			if (context.getPackageName().equals(name.getPackageName()))
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	public static void hideSoftInput(View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideKeyboard(View view) {
		hideSoftInput(view);
	}

	public static void showSoftInput(View view) {
		if (view == null)
			return;
		// Focus is taken first because the input method shows only for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 对话框样式的界面：宽度取屏幕较短边的90%
	 */
	public static void initActivity(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Using the shorter side keeps the width the same in either orientation; on a 1080 x 1920
		// screen the window is 972 px wide.
		lp.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.9f);
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 具有root权限的命令解释器是否可用
	 */
	public static boolean supportsSuperShell(Context context) {
		// Only the file's existence is checked; context is not used.
		return new File(SUPER_SHELL).exists();
	}

	public static boolean isSafeCenterEnabled() {
		return new File(SUPER_SHELL).exists();
	}

	public static boolean isAvailable(Context context) {
		return supportsSuperShell(context);
	}

	public static boolean isClearSupported(Context context) {
		return supportsSuperShell(context);
	}

	public static boolean isPackageInstallerAvailable(Context context) {
		return supportsSuperShell(context);
	}

	/**
	 * 手机已root，或有root权限的命令解释器
	 */
	public static boolean hasRootAccess(Context context) {
		return TelephoneUtil.isRooted() || supportsSuperShell(context);
	}

	public static boolean hasPermission(Context context) {
		return hasRootAccess(context);
	}

	public static boolean isRootEnabled(Context context) {
		return hasRootAccess(context);
	}

	/**
	 * 执行命令前准备程序的files目录，命令所用的文件放在那里
	 */
	public static boolean prepareSuperShell(Context context) {
		// The files directory is created if missing, but the result depends only on the shell
		// file, not on whether creation worked.
		File dir = context.getFilesDir();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		return supportsSuperShell(context);
	}

	public static boolean prepareShell(Context context) {
		return prepareSuperShell(context);
	}

	public static boolean prepare(Context context) {
		return prepareSuperShell(context);
	}

	public static boolean initialize(Context context) {
		return prepareSuperShell(context);
	}
}
