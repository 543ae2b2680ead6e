/*
 * Selects database files named "Calendar_…_N.db" whose number after the last underscore is below
 * 2. DbDownloadThread deletes these while the "_2" files keep their place.
 */
package com.nd.calendar.sync;

import java.io.File;
import java.io.FilenameFilter;

final class StaleDbFilter implements FilenameFilter {
    final DbDownloadThread owner;
    
    StaleDbFilter(DbDownloadThread th) {
        owner = th;
    }
    
    /* (non-Javadoc)
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public boolean accept(File dir, String filename) {
        try {
            if (filename.startsWith("Calendar_") && filename.endsWith(".db")) {
                // For "Calendar_<year>_1.db", begin is the last '_' and end drops ".db"; the
                // parsed 1 is below 2, so the file is accepted. A non-numeric suffix throws and
                // the file is rejected.
                int begin = filename.lastIndexOf('_'), end = filename.length() - 3;
                if (begin != -1) {
                    int d = Integer.parseInt(filename.substring(begin + 1, end));
                    // 选出文件名后缀版本号小于2的旧数据库
                    if (d < 2) return true;
                }

            }
        } catch (Exception e) {
        }
        return false;
    }

}
