/*
 * Same folder-first ordering as ThirdComparator, but the shortcut branch multiplies the useCount
 * comparison by -1. Two shortcuts therefore come out in the opposite order to ThirdComparator,
 * while folders keep their title order.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

class ThirdReversedComparator implements Comparator {

	/**
	 * A non-folder item that is not a ShortcutInfo2 fails the cast in the final branch with
	 * ClassCastException.
	 */
	public int compareItems(SlidingItem o1, SlidingItem o2) {
		if (o1.isFolder() && o2.isFolder()) {
			return CompareUtil.compareText(((FolderInfo)o1).title.toString(), ((FolderInfo)o2).title.toString());

		} else if (o1.isFolder()) {
			return -1;

		} else if (o2.isFolder()) {
			return 1;

		} else {
			//如果两个元素都不是文件夹,则按使用次数排序
			return CompareUtil.compareInt(((ShortcutInfo2)o1).useCount, ((ShortcutInfo2)o2).useCount) * -1;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SlidingItem)o1, (SlidingItem)o2);
	}
}
