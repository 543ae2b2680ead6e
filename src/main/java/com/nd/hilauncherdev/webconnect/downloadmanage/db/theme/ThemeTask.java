/*
 * Plain holder for one theme download's identifiers, links and temporary file path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.db.theme;

/**
 * 正在下载的主题任务，对应 ThemeDowningTask 表的一行
 */
public class ThemeTask {
    public String themeId;
    public String themeName;
    public String cid;
    public String placeId;
    public String downloadUrl;
    public String postUrl;
    public String tempFile;
    public String price;
    /** 下载的主题安装后的主题ID */
    public String newThemeId;

    /**
     * price and newThemeId are not set here and stay null until assigned directly.
     */
    public ThemeTask(String themeId, String themeName, String cid, String placeId, String downloadUrl, String postUrl, String tempFile) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.cid = cid;
        this.placeId = placeId;
        this.downloadUrl = downloadUrl;
        this.postUrl = postUrl;
        this.tempFile = tempFile;
    }
}
