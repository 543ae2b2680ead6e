/*
 * Bridges the theme store and the launcher's main program in both directions. Outgoing requests to
 * apply, delete or install themes go out as broadcasts flagged to reach stopped packages, and
 * small settings (process id, auto-login, cover image, download alert) are kept in the
 * "shopdataprefs" SharedPreferences. As a receiver it deletes download records on request and, on
 * an install response, remaps the server theme id to the local one in DownTaskStore and
 * ThemeAppCache. It also ends the process on an exit broadcast from another package. installTheme
 * emits the same install response that onReceive handles.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.appsoft.ThemeAppCache;
import com.nd.hilauncherdev.theme.ThemeManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主题市场向主程序提供的API
 */
public class ThemeShopV3LauncherExAPI extends BroadcastReceiver {

	/**
	 * One worker thread, so ApplyTasks queued by runInBackground run one at a time in submission
	 * order for the life of the process.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1); 

	/**
	 * 保存进程ID
	 *
	 * @param context
	 * @param processId
	 */
	public static void saveProcessId(Context context, int processId) {
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putInt("processId", processId);
		// commit writes synchronously, so the value is stored before the method returns.
		spEditor.commit();
	}

	/**
	 * 请求主程序发送应用主题
	 *
	 * @param context
	 * @param themeId 主题ID ，应用包名
	 * @param themeName
	 * @param serverThemeId 应用在服务器ID
	 */
	public static void requestThemeApply(final Context context, final String themeId,
			final String themeName,final String serverThemeId) {
		Intent intent = new Intent("nd.pandahome.hd.request.theme.apply");
		intent.putExtra("themeid", themeId);
		intent.putExtra("themeName", themeName);
		intent.putExtra("serverThemeID", serverThemeId);
		// Lets the broadcast reach receivers in packages that are in the stopped state.
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	public static void applyTheme(final Context context, final String themeId,
			final String themeName, final String serverThemeId) {
		// Only delegates to requestThemeApply.
		requestThemeApply(context, themeId, themeName, serverThemeId);
	}

	/**
	 * 由主程序的主题管理安装下载好的主题包, 装好后以 nd.pandahome.hd.response.theme.apt.install 回复;
	 * 没装上时不回复
	 */
	public static void installTheme(final Context context, final String path, final String serverThemeId) {
		String themeId = ThemeManager.installAptTheme(path);
		if (themeId == null || themeId.length() == 0)
			return;
		// The reply carries both the new local id and the server id so receivers can map one to
		// the other; this class's onReceive and the detail screen's receiver both listen for it.
		Intent intent = new Intent("nd.pandahome.hd.response.theme.apt.install");
		intent.putExtra("themeid", themeId);
		intent.putExtra("serverThemeID", serverThemeId);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}

	/**
	 * 主题商店的封面图 (缓存目录中的文件名) 作为启动图
	 */
	public static void updateCover(Context context, String fileName) {
		// Stored under the same loadingImg key that getLoadingImg reads.
		setLoadingImg(context, fileName);
	}

	/**
	 * 请求主程序删除主题
	 *
	 * @param context
	 * @param themeId
	 */
	public static void requestThemeDelete(final Context context, final String themeId) {
		Intent intent = new Intent("nd.pandahome.hd.request.theme.delete");
		intent.putExtra("themeid", themeId);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
	}
	
	public static void runInBackground(final Context context, final String productId, final String packageName) {
		// Returns at once; the work runs on the single executor thread.
		executor.execute(new ApplyTask(productId, packageName, context));
	} 

	/**
	 * 请求主程序安装应用
	 *
	 * @param context
	 * @param themeId
	 */
	public static void requestInstallApply(final Context context, final String themeId) {
		Intent intent = new Intent("nd.pandahome.hd.request.theme.apk.install_apply");
		intent.putExtra("themeid", themeId);
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);

	}

	/**
	 * 判断保存的进程ID是否仍在运行
	 * @param context
	 * @return
	 */
	public static boolean isProcessAlive(Context context){
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs", android.content.Context.MODE_PRIVATE);
		int[] pids = android.os.Process.getPids("/proc", null);
		
		// -123 means nothing was saved, and the result is then false without scanning the process
		// list. A match only shows that some running process currently holds that id.
		int processID = sp.getInt("processId", -123);
		boolean isAlive = false;
		if(processID != -123)
		{
			for(int i=0; i < pids.length; i++)
			{
				if(processID == pids[i]){
					isAlive = true;
					break;
				}
			}
		}
		
		return isAlive;
	}
	/**
	 * 设置是否自动去登陆，存在SharedPreferences中
	 * @param context
	 * @param isAutoLogin
	 */
	public static void setAutoLogin(Context context,
			boolean isAutoLogin) {
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs",android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putBoolean("isAutoLogin", isAutoLogin);
		spEditor.commit();
	}
	/**
	 * 是否自动登陆，SharedPreferences 取值
	 * @param context
	 * @return
	 */
	public static boolean isAutoLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs", android.content.Context.MODE_PRIVATE);
		// Defaults to false when never set.
		return sp.getBoolean("isAutoLogin", false);
	}
	/**
	 * 商店是否已登录：登录后会话中保存有令牌
	 */
	public static boolean isUserLoggedIn(Context context) {
		String token = com.nd.hilauncherdev.shop.util.session.SessionStore.getToken();
		// Null and empty tokens both count as logged out.
		return token != null && token.length() > 0;
	}
	/**
	 * 获取启动图标地址 String
	 * @param context
	 * @return
	 */
	public static String getLoadingImg(Context context) {
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs", android.content.Context.MODE_PRIVATE);
		// Returns an empty string when no cover was saved.
		return sp.getString("loadingImg", "");
	}
	public static void setLoadingImg(Context context,String imgUrl) {
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs",android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putString("loadingImg", imgUrl);
		spEditor.commit();
	}
	
	/**
	 * 设置进程被杀时是否提示主题apk下载
	 * @param context
	 * @param isAlert
	 */
	public static void setAlertThemeAppDown(Context context, boolean isAlert){
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs",android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putBoolean("isAlertThemeAppDown", isAlert);
		spEditor.commit();
	}
	
	/**
	 * 进程杀死时是否要alert主题apk下载提示
	 * @param context
	 * @return
	 */
	public static boolean isAlertThemeAppDown(Context context){
		SharedPreferences sp = context.getSharedPreferences("shopdataprefs", android.content.Context.MODE_PRIVATE);
		// Defaults to true, so the alert is on until turned off.
		return sp.getBoolean("isAlertThemeAppDown", true);
	}

	/**
	 * 接收主程序发来的主题相关广播
	 *
	 * @param context
	 * @param intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents without an action are ignored; each later branch checks the action
		// independently.
		if (intent == null) {
			return;
		}

		final String action = intent.getAction();
		if (action == null) {
			return;
		}
		if ("nd.pandahome.hd.request.theme.delete.downlog".equals(action)) {
			String themeId = intent.getStringExtra("themeid");
			// A missing id becomes an empty string before the delete; store errors are printed and
			// swallowed.
			themeId = themeId == null ? "" : themeId;
			try {
				DownTaskStore.getInstance(context).deleteByNewThemeId(themeId);
			} catch (Exception e) {
				 e.printStackTrace();
			}
		}

		// 主程序反馈主题已安装，更新下载记录中的主题ID
		if ("nd.pandahome.hd.response.theme.apt.install".equalsIgnoreCase(action)) {
			try {
				String oldThemeId = intent.getStringExtra("serverThemeID");//服务器主题ID
				String newThemeId = intent.getStringExtra("themeid");//客户端主题ID
				// Only the new id gets a null default. The steps run in order (log the download,
				// update the stored id, rename the cache entry), and an exception skips the rest
				// and is only printed.
				newThemeId = newThemeId == null ? "" : newThemeId;
				DownTaskStore.getInstance(context).logDown(context, oldThemeId, newThemeId);
				DownTaskStore.getInstance(context).updateNewThemeId(oldThemeId, newThemeId);

				ThemeAppCache.getInstance().renameId(oldThemeId, newThemeId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 收到退出广播
		if ("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION".equalsIgnoreCase(action)) {
			final String pkgNameParam = "nd.pandahome.hd.THEME_MARKET_EXIT_ACTION_PKGNAME_PARAM";
			// Concatenating with "" turns a missing extra into the text "null", which never equals
			// this package name, so such a broadcast ends the process. A broadcast naming this
			// package leaves the sender running.
			final String fromPkgName = "" + intent.getStringExtra(pkgNameParam);
			final String pkgName = "" + context.getPackageName();
			// 广播不是本程序发出时退出进程
			if (!pkgName.equals(fromPkgName)) {
				System.exit(0);
			}
		}
	}
}
