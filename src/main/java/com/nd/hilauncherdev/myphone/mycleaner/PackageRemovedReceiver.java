/*
 * Watches package removals while the notification screen holds items. When the removed package
 * appears in the shown list, it sends message 2 so NotifyHandler reloads.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.safecenter.NotificationInfo;

import java.util.Iterator;

class PackageRemovedReceiver extends BroadcastReceiver {
	
	final MyCleanerNotifyActivity activity;

	PackageRemovedReceiver(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			// For PACKAGE_REMOVED the intent data is a package: URI, so its scheme-specific part
			// is the package name.
			String name = intent.getData().getSchemeSpecificPart();
			// A removal with no name is ignored, as is any removal while the list is null or
			// empty.
			if (name != null && !name.equals("") && this.activity.notifyItems != null
					&& this.activity.notifyItems.size() != 0) {
				boolean find = false;
				Iterator i = this.activity.notifyItems.iterator();

				while (i.hasNext()) {
					NotificationInfo info = (NotificationInfo) i.next();
					// The first match is enough. The loop stops there, so at most one reload is
					// requested for each broadcast.
					if (info.packageName.equals(name)) {
						find = true;
						break;
					}
				}

				if (find) {
					this.activity.handler.sendEmptyMessage(2);
				}

			}
		}
	}
}
