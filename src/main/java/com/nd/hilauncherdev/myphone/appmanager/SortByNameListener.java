/*
 * Sort menu item that records the name order in the static sortType and applies it to both lists.
 * The menu is dismissed afterwards.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class SortByNameListener
	implements android.view.View.OnClickListener
{
	final SortMenuClickListener menuListener;

	SortByNameListener(SortMenuClickListener menuListener)
	{
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(View view)
	{
		AppUninstallActivity.sortType = SortType.ByName;
		AppUninstallActivity.applySort(menuListener.activity, menuListener.activity.getComparator(AppUninstallActivity.sortType));
		menuListener.activity.sortMenu.dismiss();
	}
}
