/*
 * The server-named setters write the inherited OrderInfo and OrderItem fields: resId to id,
 * resName to productName, payTime to orderTime and previewUrl to imageUrl. Only resType is a field
 * of its own; the other values are read through OrderItem's getters.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 服务端订单列表中的一个已购资源
 */
public class ResourceItem extends OrderItem {

    private String resType;

    public void setResId(String resId) {
        this.id = resId;
    }

    public void setResName(String resName) {
        this.productName = resName;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getResType() {
        return resType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayTime(String payTime) {
        this.orderTime = payTime;
    }

    public void setPreviewUrl(String previewUrl) {
        this.imageUrl = previewUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
