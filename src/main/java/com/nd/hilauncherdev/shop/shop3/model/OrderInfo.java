/*
 * Plain public-field record; subclasses read these fields through their getters.
 */
package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 一条购买记录: 资源名, 价格, 购买时间
 */
public class OrderInfo {

    public String productName;

    public String price;

    public String orderTime;
}
