/*
 * Raw Comparator that LockHandler uses to sort the app-lock list; compare casts both arguments to
 * AppInfo and delegates to compareAppInfo.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Comparator;

class AppLockComparator implements Comparator {
	
	final MyCleanerLockActivity activity;

	AppLockComparator(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	// Locked apps first, then user apps, then system apps; by label within each group.
	public int compareAppInfo(AppInfo first, AppInfo second) {
		// Example: an unlocked user app against an unlocked system app takes the !first.locked
		// branch. They are not both system, first.system is false and second.system is true, so
		// the result is -1 and the user app sorts first. A locked first against an unlocked second
		// returns -1 whatever the system flags are.
		return first.locked && second.locked ? first.label.compareTo(second.label)
				: (!first.locked ? (second.locked ? 1
						: (first.system && second.system ? first.label.compareTo(second.label)
								: (first.system ? 1 : (second.system ? -1 : first.label.compareTo(second.label))))) : -1);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareAppInfo((AppInfo) lhs, (AppInfo) rhs);
	}
}
