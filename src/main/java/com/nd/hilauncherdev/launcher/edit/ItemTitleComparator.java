/*
 * Orders AppItem entries by title text through CompareUtil.compareText. The raw compare casts both
 * arguments to AppItem, so a list holding other types throws ClassCastException.
 */
package com.nd.hilauncherdev.launcher.edit;

import java.util.Comparator;

import com.nd.hilauncherdev.kitset.util.CompareUtil;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

/**
 * 查找快捷方式的比较器
 * 
 */
class ItemTitleComparator implements Comparator {

	public int compareTitles(AppItem info1, AppItem info2) {
		return CompareUtil.compareText(info1.title.toString(), info2.title.toString());
	}// end compareTitles

	public int compare(Object o1, Object o2) {
		return compareTitles((AppItem) o1, (AppItem) o2);
	}// end compare

}// end class
