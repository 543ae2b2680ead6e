/*
 * Plain holder for a file's size, name and path.
 */
package com.nd.hilauncherdev.myphone.framework.data;

/**
 * The Class FileEntry.
 */
public class FileEntry {

    public int size;

    public String name;

    public String path;
}
