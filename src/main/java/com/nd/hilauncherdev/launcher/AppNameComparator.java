/*
 * Orders ShortcutInfo2 items by their title text using the shared LauncherModel.collator; any
 * other element type fails the cast in compare.
 */
package com.nd.hilauncherdev.launcher;

import java.util.Comparator;

/**
 * Sorts items by their title.
 */
class AppNameComparator implements Comparator {

	public final int compareByTitle(ShortcutInfo2 lhs, ShortcutInfo2 rhs) {
		return LauncherModel.collator.compare(lhs.title.toString(), rhs.title.toString());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTitle((ShortcutInfo2) lhs, (ShortcutInfo2) rhs);
	}
}
