/*
 * File filter for picking .apt theme files: accepts every directory and any file whose extension
 * is apt in any case, and rejects null.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.File;
import java.io.FileFilter;

class AptFileFilter implements FileFilter {

    final LocalThemeManagerActivity activity;

    AptFileFilter(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        if (file != null) {//判断是否是apt文件
            if (file.isDirectory()) {
                return true;
            }
            String name = file.getName();
            // The extension test ignores case, so theme.APT is accepted, while a name like
            // themeapt with no dot depends on getFileExtension.
            if (name != null && "apt".equalsIgnoreCase(StringUtils.getFileExtension(name))) {
                return true;
            }
        }
        return false;
    }
}
