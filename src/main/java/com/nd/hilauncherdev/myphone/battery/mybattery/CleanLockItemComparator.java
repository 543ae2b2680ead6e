/*
 * Orders CleanLockItems with pinned items first, then items that are not ignored, then ignored
 * items, each group sorted by label.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import java.util.Comparator;

class CleanLockItemComparator implements Comparator
{
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareItems((CleanLockItem)o1, (CleanLockItem)o2);
	}
	
	public int compareItems(CleanLockItem item1, CleanLockItem item2)
	{
		// Example: pinned "B" sorts before unpinned "A", and among unpinned items, unignored "Z"
		// sorts before ignored "A". Labels are compared with case-sensitive String.compareTo, and
		// a null label throws.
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
		
		boolean ignored1 = item1.ignored;
		boolean ignored2 = item2.ignored;
		
		if((ignored1 && ignored2) || (!ignored1 && !ignored2))
		{
			return item1.label.compareTo(item2.label);
		}
		else if(ignored1)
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
