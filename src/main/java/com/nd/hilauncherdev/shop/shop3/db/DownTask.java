/*
 * Mutable record with public fields and no logic. DownloadService.enqueue fills the name, urls,
 * price, cid and state; downloadFile later sets filePath to the temp path and sets totalSize,
 * saving both through DownTaskStore.
 */
package com.nd.hilauncherdev.shop.shop3.db;

/**
 * 一个主题下载任务, 对应 DowningTask 表的一行.
 * state: -1 失败, 1 下载中, 2 暂停, 3 已完成, 5 已取消
 */
public class DownTask {

    public String name;

    /** 服务器上的主题号; 装好后下载列表中换成本地主题号 */
    public String themeId;

    public int startId;

    public int isUpdate;

    public int state;

    public int themeVersion;

    public String downloadUrl;

    public String iconUrl;

    public String price;

    public String marketUrl;

    /** 下载中的临时文件, 完成后的主题包 */
    public String filePath;

    public long totalSize;

    /** 安装后桌面中的主题号 */
    public String newThemeId;

    public int usedFlag;

    public String cid;

    /** 已下载的百分比, 由临时文件大小算出, 不入库 */
    public int progress;

    public String detail;

    public String extra;
}
