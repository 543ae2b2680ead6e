/*
 * Mutable record of one request: the owning service, the action string, the product, and a retry
 * count starting at 0.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

/**
 * 一个取付费资源下载地址的任务: 支付结果与所购资源
 */
class PayTask {

    final LittlePayService service;

    String action;

    ProductInfo product;

    int retryCount = 0;

    PayTask(LittlePayService service) {
        this.service = service;
    }
}
