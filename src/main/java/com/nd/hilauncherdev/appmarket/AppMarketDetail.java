/*
 * Serializable value holder for one app's detail page. AppMarketUtils.fetchDetail fills it field
 * by field, and screens read it through the getters.
 */
package com.nd.hilauncherdev.appmarket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情: 基本信息, 截图与权限
 */
public class AppMarketDetail implements Serializable {

    String id;

    String title;

    String versionName;

    /**
     * Parsed from the server's star text; fetchDetail uses "0" when the text is absent.
     */
    int starLevel;

    /**
     * Kept as the server's text rather than as a number.
     */
    String downloadCount;

    String sizeText;

    String developer;

    String statusText;

    /**
     * Stays null when the response has no preview node.
     */
    String previewBaseUrl;

    /**
     * Created empty and final, so it is never null; fetchDetail appends the text of each preview
     * node in order.
     */
    final List<String> imageUrls = new ArrayList<String>();

    /**
     * Null when the response had no permissions node.
     */
    AppPermissionInfo permissionInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getDeveloper() {
        return developer;
    }

    /** 应用介绍 */
    public String getStatusText() {
        return statusText;
    }

    public String getPreviewBaseUrl() {
        return previewBaseUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Raw-typed alias that returns the same list instance as getImageUrls, so changes made through
     * either one are shared.
     */
    public List getPreviewUrls() {
        return imageUrls;
    }

    public AppPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }
}
