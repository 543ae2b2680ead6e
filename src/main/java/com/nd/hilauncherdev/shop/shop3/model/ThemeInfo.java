/*
 * Adds a charge flag and an update time to ThemeItem. getItemId and getCount alias id and
 * downloadNum, and setResStatus stores its value as chargeFlag.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 每日推荐中的一个主题: 另有收费标记与更新时间
 */
public class ThemeInfo extends ThemeItem {

    private String chargeFlag;

    private String updateTime;

    public String getItemId() {
        return getId();
    }

    public String getThumbUrl() {
        // Never returns null: a missing icon url gives "".
        return getIconUrl() == null ? "" : getIconUrl();
    }

    public String getCount() {
        return getDownloadNum();
    }

    /** 资源状态, "0" 为已购买或可直接下载 */
    public String getChargeFlag() {
        return chargeFlag;
    }

    public void setResStatus(String resStatus) {
        this.chargeFlag = resStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
