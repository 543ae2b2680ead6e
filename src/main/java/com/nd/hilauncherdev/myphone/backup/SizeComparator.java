/*
 * Orders items by their bytes field, larger first; equal sizes compare as 0, so they keep their
 * relative order under a stable sort.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;

import java.util.Comparator;

/**
 * 応用备份时按照字节大小进行排序
 *
 */
class SizeComparator implements Comparator<BackupItem> {
	public int compareSize(final BackupItem o1, final BackupItem o2) {
        return o1.bytes == o2.bytes ? 0 : (o1.bytes > o2.bytes ? -1 : 1);
	}
	@Override
	public int compare(BackupItem o1, BackupItem o2) {
		return compareSize(o1, o2);
	}
}
