/*
 * Receives a broadcast naming a widget package and an application package and saves that pair in
 * the widget preferences. It also offers a static helper that looks up the label of an installed
 * package through the package manager.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

public class InstallAppFromWidgetReceiver extends HiBroadcastReceiver {

	/**
	 * Returns null when packageName is null or the package is not installed; the
	 * NameNotFoundException is swallowed, so info stays null and no label is read.
	 */
	public static String getApplicationLabel(String packageName) {
        ApplicationInfo info = null;
        String label = null;
        if (packageName != null) {
        	PackageManager pm = ThemeStorage.getContext().getPackageManager();
            try {
                info = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
            if (info != null) {
                label = (String) pm.getApplicationLabel(info);
            }
        }
        return label;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("nd.panda.custom.widget.install.action".equals(intent.getAction())) {
			String widgetPkgName = intent.getStringExtra("widget_name");
			String installAppPkgName = intent.getStringExtra("application_name");
			// Both extras must be present and non-empty; otherwise nothing is saved.
			if (widgetPkgName != null && !widgetPkgName.equals("") && installAppPkgName != null && !installAppPkgName.equals("")) {
				WidgetPrefs.getInstance().saveInstallAction(widgetPkgName, installAppPkgName);
			}
		}
	}
}
