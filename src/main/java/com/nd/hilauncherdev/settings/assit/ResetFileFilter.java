/*
 * Rejects any file name containing "resetflag", so reset marker files are left out of listings
 * that use it.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.File;
import java.io.FilenameFilter;

class ResetFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        // 跳过重置标记文件
        return !filename.contains("resetflag");
    }
}
