package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 下载调度队列，即 {@link DownloadQueue} 的任务队列
 */
public class DownloadScheduler extends DownloadQueue {
}
