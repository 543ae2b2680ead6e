package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.Comparator;

/**
 * Sorts pinned items first, then items that are not ignored, then ignored ones; items within each
 * group are ordered by label.
 */
class CleanLockItemComparator implements Comparator
{
	@Override
	public int compare(Object object1, Object object2)
	{
		return compareItems((CleanLockItem)object1, (CleanLockItem)object2);
	}
	
	public int compareItems(CleanLockItem item1, CleanLockItem item2)
	{
		// Labels must not be null, or compareTo throws.
		if (item1.pinned && item2.pinned)
		{
			return item1.label.compareTo(item2.label);
		}
		else if(item1.pinned)
		{
			return -1;
		}
		else if(item2.pinned)
		{
			return 1;
		}
		
		boolean bool1 = item1.ignored;
		boolean bool2 = item2.ignored;
		
		if((bool1 && bool2) || (!bool1 && !bool2))
		{
			return item1.label.compareTo(item2.label);
		}
		else if(bool1)
		{
			return 1;
		}
		else
		{
			return -1;
		}
	}
	
	final CleanLockActivity activity;
	
	CleanLockItemComparator(CleanLockActivity activity)
	{
		this.activity = activity;
	}
	
}
