/*
 * Serializable data object for one market app entry, filled through setters and read by list
 * adapters, download bars, buttons and receivers. It also implements the sliding-item contract,
 * and that contract's position is stored in the download status field. Its identity comes from
 * getIdentification, which derives a key on first use and caches it. equals compares items by that
 * key first and then by absolute local apk path, so two items with different ids can still be
 * equal.
 */
package com.nd.hilauncherdev.appmarket;

import android.text.TextUtils;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

import java.io.File;
import java.io.Serializable;

/**
 * Being Serializable lets a whole item travel as an Intent extra, as the list click listener does
 * when it opens the detail page.
 */
public class AppMarketItem implements SlidingItem, Serializable {

    /** 本地缓存icon路径 */
    private String localIconPath;
    /** 编号 */
    private long id;
    /** 应用包名 */
    private String packageName;
    /** 应用名 */
    private String title;
    /** 应用icon下载路径 */
    private String iconUrl;
    /** 下载数字描述 */
    private String downloadCountText = "";
    /** 应用大小描述 */
    private String sizeText = "";
    /** 评分描述 */
    private String ratingText = "";
    /** 展示排序  */
    private int rank;
    /** 应用描述 */
    private String description;
    /** 应用摘要 */
    private String summary;
    /** 应用星级 */
    private int starLevel;
    /** 应用下载链接 */
    private String downloadUrl;
    /** 版本 */
    private String versionName;
    /** 文件名 */
    private String fileName;
    /** 开发者 */
    private String developer;
    /** 应用标识 */
    private String identification;
    /** 下载状态 **/
    private int status;
    /** 本地apk文件存放路径**/
    private String localPath;
    /** 下载进度**/
    private int progress;
    /** 下载状态以及操作**/
    private int state = 6;
    /** 版本号 */
    private String versionCode;
    /** 详情页地址 */
    private String detailUrl;
    /** 功能编号 */
    private int funcId;

    /**
     * Every field starts at its default value, except the three text fields, which start as "",
     * and state, which starts at 6.
     */
    public AppMarketItem() {
    }

    /**
     * Position and status share one field, so setPosition changes what getStatus returns and
     * setStatus changes the position.
     */
    @Override
    public int getPosition() {
        return status;
    }

    @Override
    public void setPosition(int position) {
        this.status = position;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getDownloadCountText() {
        return downloadCountText;
    }

    public String getRatingText() {
        return ratingText;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getStatus() {
        return status;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public void setDownloadCountText(String downloadCountText) {
        this.downloadCountText = downloadCountText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocalIconPath(String path) {
        this.localIconPath = path;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStarLevel(int level) {
        this.starLevel = level;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * 获取应用标识
     */
    public String getIdentification() {
        // An identification that was set explicitly or derived by an earlier call is returned
        // unchanged. An empty value counts as unset and is derived again.
        if (!TextUtils.isEmpty(identification)) {
            return identification;
        }

        // The derived key is the package name (or "" when it is null) followed by the rating text.
        // For example, package "a.b" with the default rating "" gives "a.b", and with rating "4.5"
        // it gives "a.b4.5". The result is stored, so later changes to the package name or rating
        // do not change a non-empty key.
        identification = (packageName == null ? "" : packageName) + ratingText;
        // When both parts are empty, the download URL is used instead, and it may be null. A null
        // or empty result is derived again on the next call.
        if (TextUtils.isEmpty(identification)) {
            identification = downloadUrl;
        }
        return identification;
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Null and any object that is not an item are never equal to this one.
        if (!(o instanceof AppMarketItem)) {
            return false;
        }

        try {
            AppMarketItem i = (AppMarketItem)o;
            // The first rule is equal non-null identifications. Calling getIdentification on both
            // items may derive and store each key as a side effect.
            if (i.getIdentification() != null && i.getIdentification().equals(getIdentification()))  {
                return true;
            }

            // The second rule is that both local apk paths are set and resolve to the same
            // absolute path. This way a relative path and its absolute form under the working
            // directory match.
            return (i.getLocalPath() != null && getLocalPath() != null)
                    && (new File(i.getLocalPath()).getAbsolutePath().equals(
                        new File(getLocalPath()).getAbsolutePath()));
        } catch (Exception e) {
            // If any exception occurs during the comparison, the result falls back to reference
            // identity from Object.equals.
            return super.equals(o);
        }
    }

}
