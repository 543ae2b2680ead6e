/*
 * Static factory for the three icon-loading runnables, plus loadIcon, which AppInfoLoaderTask uses
 * to put a theme icon in place of the resolved one.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.os.Handler;
import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

import java.util.List;

/**
 * Runnable任务生成工厂
 */
public class TaskFactory {

	/**
	 * 应用程序信息加载任务
	 *
	 * @param batchSize
	 *            批量加载的单位大小(-1为一次性加载)
	 * @param context
	 *            上下文环境
	 * @param queue
	 *            任务队列
	 * @param items
	 *            需要加载的数据
	 * @param handler
	 *            Idle Handler
	 */
	public static Runnable createLoaderTask(int batchSize, Context context, MessageQueue queue, List items, MessageQueue.IdleHandler handler) {
		// The factory takes batchSize first, but the constructor takes it third.
		return new AppInfoLoaderTask(context, items, batchSize, queue, handler);
	}

	/**
	 * 图标加载任务,用于需要立即显示图标的地方
	 */
	public static Runnable createIconTask(Context context, Handler handler, ShortcutInfo2 item, Runnable callback) {
		return new IconLoaderTask(item, context, handler, callback);
	}

	/**
	 * 加载单个图标任务
	 */
	public static Runnable createSingleItemTask(Context context, MessageQueue queue, ShortcutInfo2 item, MessageQueue.IdleHandler handler) {
		return new SingleItemLoaderTask(item, context, queue, handler);
	}

	/**
	 * Items with a custom icon are left alone. The intent's URI is the lookup key, so the intent
	 * must not be null; when no key is found the icon stays unchanged.
	 */
	static void loadIcon(Context context, ShortcutInfo2 appInfo) {
		// 检查主题组件配置文件，是否存在即更换
		if (!appInfo.customIcon) {
			String resName = ThemeComponentResolver.findIconKey(appInfo.intent.toUri(0));
			if (resName != null) {
				appInfo.icon = ThemeComponentResolver.loadIcon(context, resName, appInfo);
			}
		}
	}

}
