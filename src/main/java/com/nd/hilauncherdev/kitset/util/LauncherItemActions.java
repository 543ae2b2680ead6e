/*
 * Submits a statistics event when the clicked desktop item is a shortcut whose title equals one of
 * four recommended-app string resources; all other items, and calls with a null context or
 * resources, do nothing.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Resources;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 桌面部分项目点击统计
 */
public class LauncherItemActions {
	
		public static void handleSpecialItemClick (Context context, final ItemInfo item) {
			if (context == null) return;
			Resources res = context.getResources();
			if (res == null) return;
			// Titles are compared exactly against the current localized strings. Only the first
			// match fires, and each title maps to its own fixed event id.
			if (item instanceof ShortcutInfo2) {
				ShortcutInfo2 info = (ShortcutInfo2)item;
				if (res.getString(R.string.recommend_pandaspace).equals(info.title)) {
					StatisticsReporter.submitEvent(context, 8008016);
				}
				else if (res.getString(R.string.recommend_hiapk).equals(info.title)) {
                    StatisticsReporter.submitEvent(context, 8008017);
				}
				else if (res.getString(R.string.recommend_baiduvideo).equals(info.title)) {
					StatisticsReporter.submitEvent(context, 8008013);
				}
				else if (res.getString(R.string.recommend_baidusearch).equals(info.title)) {
					StatisticsReporter.submitEvent(context, 8008015);
				}
			}
		}

}
