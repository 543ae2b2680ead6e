/*
 * Plain data record for one pattern, either installed or offered online. Defaults are location
 * UNKNOW, source UNKNOW, state PAUSE, priority 1 and empty extraData, and the window and cache
 * read and write the public fields directly.
 */
package com.nd.hilauncherdev.myshop.pattern;

/**
 * @Description: 模块信息，包含本地模块和线上模块
 */
public class PatternInfo {

    private final String tag = "Pattern";

    /**
     * 资源id
     */
    public String resId;

    /**
     * 唯一标识
     */
    public String packageName;

    /**
     * 模块标题
     */
    public String title;

    /**
     * 模块描述
     */
    public String description;

    /**
     * 模块缩略图地址
     */
    public String thumbnailUrl;

    /**
     * 类型（获取方式）
     */
    public PatternLocation type = PatternLocation.UNKNOW;

    /**
     * 来源类型，apk或theme
     */
    public PatternSource source = PatternSource.UNKNOW;

    /**
     * 下载状态
     */
    public DownloadState state = DownloadState.PAUSE;

    /**
     * 进度
     */
    public int progress;

    public boolean checked = false;

    public String extraData = "";

    public int priority = 1;

    /**
     * Prints resId, packageName, title and type. For example, resId "12", package "a.b", title "X"
     * and type ONLINE give "12, identifier : a.b, name : X, type : ONLINE".
     */
    @Override
    public String toString() {

        StringBuilder bd = new StringBuilder();
        bd.append(this.resId).append(", ").append("identifier" + " : ").append(packageName).append(", ")
                .append("name" + " : ").append(title).append(", ").append("type" + " : ").append(type);
        return bd.toString();
    }

    public PatternInfo() {
        super();
    }

}
