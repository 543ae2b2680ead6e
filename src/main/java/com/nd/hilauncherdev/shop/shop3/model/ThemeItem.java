/*
 * Base bean for shop themes. Several setters and getters are aliases for one field, so a value set
 * under one name reads back under another. ProductInfo, ThemeDetail and ThemeInfo add more fields
 * and aliases on top.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 主题商店列表中的一个主题. 名字即标题, 价格是以币计的价格, 图标即缩略海报.
 */
public class ThemeItem {

    private String id;

    private String name;

    private String price;

    private String originalPrice;

    private String downloadUrl;

    private String iconUrl;

    private String largePostersUrl;

    private String previewUrl;

    private String author;

    private String rank;

    private String extra;

    private String marketUrl;

    /**
     * Stays -1 until setPlaceId is called.
     */
    private int placeId = -1;

    private String diggNum;

    private String starNum;

    private String downloadNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        // Alias of name, as setTitle below is for writing.
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCoinPrice(String coinPrice) {
        // Writes the same field as setPrice, so whichever is called last wins.
        this.price = coinPrice;
    }

    /** 打折前的价格; 没有折扣时为 null */
    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPostersUrl(String postersUrl) {
        // Writes iconUrl, so getIconUrl and getThumbnailUrl then return it.
        this.iconUrl = postersUrl;
    }

    public String getThumbnailUrl() {
        return iconUrl;
    }

    public String getLargePostersUrl() {
        return largePostersUrl;
    }

    public void setLargePostersUrl(String largePostersUrl) {
        this.largePostersUrl = largePostersUrl;
    }

    /** 大图, 没有大图时用缩略图 */
    public String getImageUrl() {
        // Example: a null or "" largePostersUrl gives iconUrl; "b.jpg" gives "b.jpg".
        return largePostersUrl == null || largePostersUrl.length() == 0 ? iconUrl : largePostersUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Writes largePostersUrl, the same field that setLargePostersUrl writes.
        this.largePostersUrl = imageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public String getDiggNum() {
        // Also written by ThemeDetail.setDiggCount.
        return diggNum;
    }

    public void setDiggNum(String diggNum) {
        this.diggNum = diggNum;
    }

    public String getStarNum() {
        // Read by ProductInfo.getRating.
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getDownloadNum() {
        // Read by ProductInfo.getDownloadCount and ThemeInfo.getCount.
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }
}
