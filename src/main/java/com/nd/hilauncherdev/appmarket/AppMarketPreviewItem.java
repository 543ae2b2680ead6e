/*
 * Serializable screenshot entry for sliding galleries. It holds the owning app id, a slot position
 * and an image URL that is resolved against baseUrl each time it is read. getImageId derives a
 * cache key from that resolved URL.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.kitset.Md5Utils;

import java.io.Serializable;

/**
 * 应用详情中的一张截图: 所属应用与图片地址 (相对地址接在 baseUrl 之后)
 */
public class AppMarketPreviewItem implements SlidingItem, Serializable {

    private String id;

    private String baseUrl;

    private String imageUrl;

    private int position;

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return id;
    }

    /** 截图的缓存名, 由图片地址得出 */
    public String getImageId() {
        // Hashes the resolved URL rather than the stored one, so setting or changing baseUrl also
        // changes the id of a relative image.
        return Md5Utils.md5Hex(getImageUrl());
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        if (imageUrl == null)
            return "";
        // A missing base, or an absolute http or https URL, passes through unchanged. Otherwise
        // the two strings are simply concatenated with no separator added. For example, base
        // "img/" with "a.png" gives "img/a.png", so the base must end with a slash.
        if (baseUrl == null || imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
            return imageUrl;
        return baseUrl + imageUrl;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
