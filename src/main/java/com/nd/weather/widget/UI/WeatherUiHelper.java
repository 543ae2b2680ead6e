/*
 * Small helpers shared by the weather screens: a translucent status bar, a short network toast,
 * and a check of how long ago the last update check was stored in ConfigHelper.
 */
package com.nd.weather.widget.UI;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.calendar.config.ConfigHelper;

/**
 * 天气界面共用的小功能
 */
public final class WeatherUiHelper {

	/**
	 * 检查软件更新的间隔
	 */
	private static final long UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

	/**
	 * 窗口内容铺到状态栏下，让背景图占满屏幕
	 */
	public static void applyTheme(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	public static void showNetworkTip(Activity activity) {
		Toast.makeText(activity, R.string.weather_network_tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 负数表示离上次检查软件更新已超过一天，该再查了
	 */
	public static int getCityIndex(Activity activity) {
		long last = ConfigHelper.getInstance(activity).getLong("updateCheckDate");
		long now = System.currentTimeMillis();
		// A clock set back before the stored time also counts as due: last at 1000 ms and now at
		// 500 gives -1, as does any gap over 86400000 ms.
		return (now - last > UPDATE_CHECK_INTERVAL || now < last) ? -1 : 0;
	}
}
