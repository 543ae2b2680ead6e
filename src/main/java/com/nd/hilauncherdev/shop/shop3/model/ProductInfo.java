/*
 * Extends ThemeItem with fields for the detail page. Several getters are aliases that read
 * ThemeItem fields under other names, so rating, download count and resource id change only
 * through ThemeItem's setters.
 */
package com.nd.hilauncherdev.shop.shop3.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下载或购买的一个主题资源, 带详情页所需的信息
 */
public class ProductInfo extends ThemeItem {

    private String version;

    private String cid;

    private String size;

    private String description;

    /**
     * Starts as "0", so a product never given a state reads as not bought.
     */
    private String payState = "0";

    private String commentCount;

    private String itemId;

    private String detail;

    private String subtitle;

    private String payType;

    private String flag;

    private ArrayList previewUrls = new ArrayList();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** 资源所属分类 */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** "0" 为尚未购买 */
    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getRating() {
        return getStarNum();
    }

    public String getDownloadCount() {
        return getDownloadNum();
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getResourceId() {
        return getId();
    }

    /** 下载任务中的资源号, 没有单独设置时即主题号 */
    public String getItemId() {
        // Example: with id "123" and no setItemId call this returns "123"; after setItemId("9") it
        // returns "9".
        return itemId == null ? getId() : itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayList getPreviewUrls() {
        // Returns the held list itself, so a caller's changes show up here.
        return previewUrls;
    }

    public void setPreviewList(List previews) {
        // Stores a copy, so later changes to the passed list do not show here. Null gives an empty
        // list, so getPreviewUrls never returns null.
        previewUrls = previews == null ? new ArrayList() : new ArrayList(previews);
    }
}
