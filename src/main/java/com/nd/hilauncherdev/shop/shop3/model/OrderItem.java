/*
 * Adds id, image url and download url to OrderInfo as protected fields that subclasses fill. The
 * read-only getters map title to productName and subtitle to orderTime.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 订单列表中的一项: 已购资源, 可重新下载
 */
public class OrderItem extends OrderInfo {

    protected String id;

    protected String imageUrl;

    protected String downloadUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return productName;
    }

    public String getSubtitle() {
        return orderTime;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
