/*
 * Orders drawer items for sorting. compare casts both raw arguments to SlidingItem and hands them
 * to compareItems, which decides every folder-versus-shortcut pair by position alone.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

/**
 * Folders come first by title, then shortcuts by ascending install time (updateTime), oldest first.
 */
class SecondComparator implements Comparator {

	public int compareItems(SlidingItem o1, SlidingItem o2) {
		if (o1.isFolder() && o2.isFolder()) {
			return CompareUtil.compareText(((FolderInfo)o1).title.toString(), ((FolderInfo)o2).title.toString());

		} else if (o1.isFolder()) {
			return -1;

		} else if (o2.isFolder()) {
			return 1;

		} else {
			// Any non-folder item is cast to ShortcutInfo2, so a SlidingItem of another type
			// throws ClassCastException here.
			return CompareUtil.compareLong(((ShortcutInfo2)o1).updateTime, ((ShortcutInfo2)o2).updateTime);
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SlidingItem)o1, (SlidingItem)o2);
	}
}
