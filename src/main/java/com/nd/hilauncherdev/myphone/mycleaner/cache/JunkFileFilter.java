/*
 * Directory filter for the junk scan: it accepts every regular file and every folder except those
 * named DCIM, Android, MicroMsg or MobileQQ, in any letter case.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤非垃圾文件夹
 */
public class JunkFileFilter implements FileFilter {

    /**
     * && binds tighter than ||, so files pass whatever their name.
     */
    @Override
    public boolean accept(File pathname) {
        /**
         * 以下文件夹不参与系统垃圾扫描<br>
         * 1，DCIM文件夹<br>
         * 2，Android文件夹<br>
         * 3，MicroMsg文件夹<br>
         * 4，MobileQQ文件夹<br>
         */
        return pathname.isDirectory() && !pathname.getName().equalsIgnoreCase("DCIM") && !pathname.getName().equalsIgnoreCase("ANDROID")
                && !pathname.getName().equalsIgnoreCase("MicroMsg") && !pathname.getName().equalsIgnoreCase("MobileQQ") || pathname.isFile();
    }
}
