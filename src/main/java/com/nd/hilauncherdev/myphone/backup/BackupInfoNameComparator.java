/*
 * Orders BackupItem objects by name with the default locale's Collator, so names sort by language
 * rules rather than raw character codes; any other object type fails the cast.
 */
package com.nd.hilauncherdev.myphone.backup;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;

class BackupInfoNameComparator implements Comparator {
    public int compareByName(BackupItem item1, BackupItem item2) {
        Collator collator = Collator.getInstance();
        return collator.compare(item1.name, item2.name);
    }

	@Override
	public int compare(Object o1, Object o2) {
        return compareByName((BackupItem)o1, (BackupItem)o2);
    }

}
