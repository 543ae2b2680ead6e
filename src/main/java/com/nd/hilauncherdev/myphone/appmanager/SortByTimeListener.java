/*
 * Sort menu item that records the install time order in the static sortType and re-sorts both
 * lists with it. The menu is dismissed afterwards.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class SortByTimeListener
	implements android.view.View.OnClickListener
{
	final SortMenuClickListener menuListener;

	SortByTimeListener(SortMenuClickListener menuListener)
	{
		this.menuListener = menuListener;
	}

	@Override
	public void onClick(View view)
	{
		AppUninstallActivity.sortType = SortType.ByInstallTime;
		AppUninstallActivity.applySort(menuListener.activity, menuListener.activity.getComparator(AppUninstallActivity.sortType));
		menuListener.activity.sortMenu.dismiss();
	}
}
