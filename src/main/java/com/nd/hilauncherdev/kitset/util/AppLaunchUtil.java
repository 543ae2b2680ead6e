/*
 * Starts an app's activity from a launcher view so its window grows out of the view's bounds.
 * Failures are handled as in ActivityUtils.startActivitySafely and reported by a false return.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.recommend.ComponentHelper;

/**
 * 从桌面图标启动程序：界面从图标处放大打开
 */
public final class AppLaunchUtil {

	private AppLaunchUtil() {
	}

	public static boolean startFromView(View view, Activity activity, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if (view != null) {
				// The scale-up starts from the view's full rectangle, offset 0,0 with its own
				// width and height. A null view falls back to a plain start.
				ActivityOptions options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
				activity.startActivity(intent, options.toBundle());
			} else {
				activity.startActivity(intent);
			}
			return true;
		} catch (ActivityNotFoundException e) {
			if (ComponentHelper.isRemovable(activity, intent.getComponent())) {
				// a recommended app that is not installed yet is offered for download
				ComponentHelper.removeComponent(activity, intent.getComponent());
			} else {
				Toast.makeText(activity, R.string.drawer_search_item_not_found, Toast.LENGTH_SHORT).show();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return false;
	}
}
