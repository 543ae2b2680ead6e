/*
 * Keeps the open pattern window in step with package installs and removals. An added package goes
 * to the adapter and the popup is relaid out. A removal that drops a local entry closes the popup
 * if it is showing.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装包事件广播接收器
 */
class PackageEventReceiver extends BroadcastReceiver {

	final PatternWindow window;
	
	PackageEventReceiver(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// 更新主题列表应用状态
			if (null != window.adapter) {
				// The package name is the scheme-specific part of the broadcast's data URI.
				String packageName = intent.getData().getSchemeSpecificPart();
				window.adapter.addInstalledPattern(packageName);
				window.popupWindow.update();
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// 更新主题列表应用状态
			if (null != window.adapter) {
				String packageName = intent.getData().getSchemeSpecificPart();
				// Only a removal that actually took a LOCAL APK_BASE entry out of the list
				// dismisses the popup.
				if (window.adapter.removePattern(packageName)) {
					if (window.popupWindow.isShowing()) {
						window.popupWindow.dismiss();
					}
				}
			}
		}
	}
}
