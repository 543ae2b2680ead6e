/*
 * Opens the sort popup when the menu control is clicked, but only while the activity's isLoading
 * flag is true. The popup is built once and kept in sortMenu for later clicks.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class SortMenuClickListener
	implements android.view.View.OnClickListener
{
	final AppUninstallActivity activity;

	SortMenuClickListener(AppUninstallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if(activity.isLoading)
		{
			if(activity.sortMenu == null)
			{
				String titles[] = activity.context.getResources().getStringArray(R.array.appmanager_menu_sort_type);
				// The listeners are given in the order name, size, time, and must match the order
				// of the entries in the sort type string array.
				activity.sortMenu = StorageUtil.createPopupMenu(activity.context, 0, titles, new android.view.View.OnClickListener[] {
						new SortByNameListener(this), new SortBySizeListener(this), new SortByTimeListener(this)
				});
			}
			activity.sortMenu.showAsDropDown(view);
		}
	}
}
