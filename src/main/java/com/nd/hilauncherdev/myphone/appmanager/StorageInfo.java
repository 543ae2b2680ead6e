/*
 * Holder for a storage total and free amount, sent in handler messages.
 */
package com.nd.hilauncherdev.myphone.appmanager;

/**
 * 使用和剩余空间.
 */
public class StorageInfo {

    public long total;
    public long available;
}
