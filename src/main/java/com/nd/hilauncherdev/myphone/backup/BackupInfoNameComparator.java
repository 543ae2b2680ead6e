package com.nd.hilauncherdev.myphone.backup;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;

/**
 * Orders backups by display name with the default locale's Collator, so names sort by language
 * rules rather than char codes.
 */
class BackupInfoNameComparator implements Comparator {
    public int compareByName(BackupItem paramBackupItem1, BackupItem paramBackupItem2) {
        Collator localCollator = Collator.getInstance();
        return localCollator.compare(paramBackupItem1.name, paramBackupItem2.name);
    }

	@Override
	public int compare(Object obj1, Object obj2) {
        return compareByName((BackupItem)obj1, (BackupItem)obj2);
    }

}
