/*
 * Sort menu item for the size order. It changes sortType and re-sorts only while canSortBySize is
 * true. Otherwise the order stays as it was, and the menu is dismissed in both cases.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class SortBySizeListener
	implements android.view.View.OnClickListener
{
	final SortMenuClickListener menuListener;

	SortBySizeListener(SortMenuClickListener menuListener)
	{
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(View view)
	{
		if(menuListener.activity.canSortBySize)
		{
			AppUninstallActivity.sortType = SortType.ByAppSize;
			AppUninstallActivity.applySort(menuListener.activity, menuListener.activity.getComparator(AppUninstallActivity.sortType));
		}
		menuListener.activity.sortMenu.dismiss();
	}
}
