/*
 * Immutable value holder for one order: the constructor sets all four fields once, and afterwards
 * they are only read through the getters.
 */
package com.nd.hilauncherdev.shop.ndcomplatform;

/**
 * 向支付平台下的订单: 订单号, 所购资源与价格
 */
public class ProductInfo {

    private String orderId;

    private String productId;

    private int coinPrice;

    private int productType;

    /**
     * No argument is checked, so null ids and zero or negative prices are stored exactly as given.
     */
    public ProductInfo(String orderId, String productId, int coinPrice, int productType) {
        this.orderId = orderId;
        this.productId = productId;
        this.coinPrice = coinPrice;
        this.productType = productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getCoinPrice() {
        return coinPrice;
    }

    public int getProductType() {
        return productType;
    }
}
