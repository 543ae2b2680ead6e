/*
 * Runs on the looper of the thread that created it and turns two message codes into
 * LittlePayService calls.
 */
package com.nd.hilauncherdev.shop.util.payment.space;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

/**
 * 100: 拿到下载地址, 交给下载服务; 101: 队列已空且请求过停止, 结束服务
 */
class PayHandler extends Handler {

    final LittlePayService service;

    PayHandler(LittlePayService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // msg.obj must be an Object[] with the download address String first and the
                // ProductInfo second, or the casts throw.
                Object[] payload = (Object[]) msg.obj;
                service.startDownload((String) payload[0], (ProductInfo) payload[1]);
                break;
            case 101:
                service.stopSelf();
                break;
            default:
                break;
        }
    }
}
