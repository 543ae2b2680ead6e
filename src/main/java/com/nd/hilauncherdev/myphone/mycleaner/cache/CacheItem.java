/*
 * Plain data holder for one cache entry: its name, path, file count and size.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

//清理缓存的Item
public class CacheItem {
    public int fileCount;
    public long size;
    public String name;
    public String path;
}
