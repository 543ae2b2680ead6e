/*
 * Background loader for the app-lock screen. It reads installed packages and the saved locked-app
 * map, builds an AppInfo for each package and marks the locked ones. It refills the activity's
 * pendingItems and selectedItems, sets dataMap, posts message 0 so LockHandler sorts and shows the
 * list, and then sets loaded, which LockSaveListener checks before saving. A package whose details
 * throw is logged and left out.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.datamodel.DefaultBitmapCache;
import com.nd.hilauncherdev.myphone.util.AppLockManager;

import java.util.Iterator;
import java.util.List;

class LockAppLoader implements Runnable {
	
	final MyCleanerLockActivity activity;

	LockAppLoader(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Also list packages that were uninstalled but kept their data
		List infoList = this.activity.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		// This replaces any previous dataMap. It becomes the working copy that
		// LockItemClickListener edits and LockSaveListener writes back.
		this.activity.dataMap = AppLockManager.getInstance(this.activity.context).getLockedApps();
		// Both lists are cleared first so that running the loader again does not duplicate
		// entries.
		this.activity.pendingItems.clear();
		this.activity.selectedItems.clear();
		Iterator iterator = infoList.iterator();

		// The nested do-while loops skip null entries and entries with no package name. Running
		// out of packages is the only way out of the loop.
		while (true) {
			PackageInfo info;
			do {
				do {
					if (!iterator.hasNext()) {
						infoList.clear();
						// Message 0 goes out before loaded is set, so the list can appear a moment
						// before saving is accepted.
						this.activity.handler.sendEmptyMessage(0);
						this.activity.loaded = true;
						return;
					}

					info = (PackageInfo) iterator.next();
				} while (info == null);
			} while (info.packageName == null);

			// The activity's own package is left out of the list.
			if (!info.packageName.equals(this.activity.getPackageName())) {
				try {
					AppInfo e = new AppInfo(this.activity);
					// system apps, including updated ones
					if ((info.applicationInfo.flags & 128) != 0 || (info.applicationInfo.flags & 1) != 0) {
						e.system = true;
					}

					e.icon = info.applicationInfo.loadIcon(this.activity.context.getPackageManager());
					// A null icon falls back to the default bitmap from DefaultBitmapCache.
					if (e.icon == null) {
						e.icon = new BitmapDrawable(this.activity.getResources(),
								DefaultBitmapCache.getInstance()
										.getDefaultBitmap(this.activity.context.getResources()));
					}

					e.label = info.applicationInfo.loadLabel(this.activity.context.getPackageManager()).toString();
					// Packages already in the saved map start locked and are added to
					// selectedItems.
					if (this.activity.dataMap.containsKey(info.packageName)) {
						e.locked = true;
						this.activity.selectedItems.add(info.packageName);
					}

					e.packageName = info.packageName;
					// An entry is added only after every step above succeeds, so an exception
					// while loading its icon or label drops it.
					this.activity.pendingItems.add(e);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
