/*
 * Mirrors SecondComparator branch for branch. Only the shortcut-versus-shortcut branch differs: it
 * negates the time comparison, and compare again just casts and delegates.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

/**
 * Same as SecondComparator, but shortcuts order by descending install time (updateTime), newest first. Folders
 * keep their title order.
 */
class SecondReversedComparator implements Comparator {

	public int compareItems(SlidingItem o1, SlidingItem o2) {
		if (o1.isFolder() && o2.isFolder()) {
			return CompareUtil.compareText(((FolderInfo)o1).title.toString(), ((FolderInfo)o2).title.toString());

		} else if (o1.isFolder()) {
			return -1;

		} else if (o2.isFolder()) {
			return 1;

		} else {
			// Negating flips the order, so if compareLong gives a negative value for updateTime
			// 100 against 200, the result turns positive and the newer item sorts ahead.
			return CompareUtil.compareLong(((ShortcutInfo2)o1).updateTime, ((ShortcutInfo2)o2).updateTime) * -1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SlidingItem)o1, (SlidingItem)o2);
	}
}
