/*
 * Orders items by a size string whose last character is dropped, such as "12.5%", largest first.
 * For example "40%" parses to 40 and sorts before "7.5%". Equal values compare as 0, and a string
 * that does not parse throws NumberFormatException.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;

import java.util.Comparator;

/**
 * 应用备份时可按照占空间大小进行排序
 */
class PercentComparator implements Comparator<BackupItem> {
	public int comparePercent(BackupItem o1, BackupItem o2){
        int result = 0;
        String size1 = o1.size;
        String size2 = o2.size;
        float per1 = Float.parseFloat(size1.substring(0,size1.length()-1));
        float per2 = Float.parseFloat(size2.substring(0,size2.length() -1));
        if(per1>per2){
            result = -1;
        }else if(per1<per2){
            result = 1;
        }
        return result;
	}

	@Override
	public int compare(BackupItem o1, BackupItem o2) {
		return comparePercent(o1, o2);
	}
}
