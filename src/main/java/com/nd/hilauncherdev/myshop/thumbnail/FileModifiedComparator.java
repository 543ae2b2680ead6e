/*
 * Orders files by last-modified time, oldest first; WallpaperUtils.listWallpapers uses it for
 * sorting.
 */
package com.nd.hilauncherdev.myshop.thumbnail;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
	public int compareLastModified(File object1, File object2) {
		// The long difference is reduced to its sign, because casting it to int could overflow and
		// flip the order.
		long value = object1.lastModified() - object2.lastModified();
		return value > 0L ? 1 : (value == 0L ? 0 : -1);
	}

	public int compare(Object object1, Object object2) {
		return this.compareLastModified((File) object1, (File) object2);
	}

	public boolean equals(Object object) {
		return true;
	}
}
