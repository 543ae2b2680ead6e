/*
 * Sorts drawer items alphabetically by title, placing folders first and then shortcuts, with both
 * compared through CompareUtil.compareText. compare only casts its raw arguments to SlidingItem
 * and calls compareItems.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

class TitleComparator implements Comparator {

	public int compareItems(SlidingItem o1, SlidingItem o2) {
		if (o1.isFolder() && o2.isFolder()) {
			return CompareUtil.compareText(((FolderInfo)o1).title.toString(), ((FolderInfo)o2).title.toString());

		} else if (o1.isFolder()) {
			return -1;

		} else if (o2.isFolder()) {
			return 1;

		} else {
			// title.toString() is called directly, so a shortcut with a null title throws
			// NullPointerException during the sort.
			return CompareUtil.compareText(((ShortcutInfo2)o1).title.toString(), ((ShortcutInfo2)o2).title.toString());
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SlidingItem)o1, (SlidingItem)o2);
	}
}
