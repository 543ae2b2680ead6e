/*
 * One cache location from the sdcard_path table, with its owning package.
 */
package com.nd.hilauncherdev.datamodel;

public class SdCacheEntry {
    public String pkg;  //应用包名
    public String path; //缓存文件路径
    public String label;    //应用描述
}
