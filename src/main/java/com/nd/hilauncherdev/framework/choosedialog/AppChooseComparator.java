/*
 * Orders choose-dialog items so checked apps come before unchecked ones, and sorts each group by
 * title text through CompareUtil.compareText.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import com.nd.hilauncherdev.kitset.util.CompareUtil;

import java.util.Comparator;

class AppChooseComparator implements Comparator<AppChooseItem> {

	AppChooseComparator() {

	}

	public int compareItems(AppChooseItem item1, AppChooseItem item2) {

		// When both are checked they sort by title; when only one is checked it sorts first, so a
		// checked "Zoo" comes before an unchecked "App".
		if ((item1.selected) && (item2.selected)) {

			return ((CompareUtil.compareText(item1.appInfo.title.toString(),
					item2.appInfo.title.toString())));
		}
		if (item1.selected) {

			return (-1);
		}
		if (item2.selected) {
			return (1);
		}
		return (CompareUtil.compareText(item1.appInfo.title.toString(),
				item2.appInfo.title.toString()));
	}

	@Override
	public int compare(AppChooseItem item1, AppChooseItem item2) {
		return compareItems(item1, item2);
	}
}
