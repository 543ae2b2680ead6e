/*
 * Callback that BatteryServiceConnection runs after it has stored the interface obtained from a
 * newly bound service.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

/**
 * 描述：电量服务回调
 */
public interface BatteryServiceCallback {

    public void onConnected();

}
