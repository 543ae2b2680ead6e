/*
 * Holds the remote battery interface obtained when an Android service binds, and reads the
 * charging flag and remaining time through it. onServiceConnected wraps the binder with
 * BatteryServiceStub.asInterface and then notifies the optional callback, and
 * onServiceDisconnected drops the reference. Both fetch methods store each successful result in
 * static fields of BatteryService and return those fields, so a failed call returns the previous
 * value.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 描述：电量服务连接
 */
public class BatteryServiceConnection implements ServiceConnection {

    /**
     * Remote battery interface; null before onServiceConnected and after onServiceDisconnected,
     * which is what isBound reports.
     */
    private IBatteryService fetchFlag = null;
    private BatteryServiceCallback callback = null;

    public BatteryServiceConnection() {
    }

    public BatteryServiceConnection(BatteryServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * 从绑定的服务获取充电标志，失败时返回上次的值
     *
     * @return boolean
     */
    public boolean fetchCharging() {
        // If the call throws, including when fetchFlag is null because nothing is bound, the
        // exception is printed and the last value kept in BatteryService.charging is returned.
        try {
            BatteryService.charging = fetchFlag.fetchFlag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BatteryService.charging;
    }

    public long fetchLeftTime() {
        // Same caching as fetchCharging, using BatteryService.leftTimeMillis.
        try {
            BatteryService.leftTimeMillis = fetchFlag.fetchValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BatteryService.leftTimeMillis;
    }

    /**
     * 是否已经绑定服务
     *
     * @return boolean
     */
    public boolean isBound() {
        return (fetchFlag != null);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        try {
            // asInterface gives the stub itself for an in-process service and a
            // BatteryServiceProxy otherwise; the callback runs only after the field is set, so it
            // can fetch at once.
            fetchFlag = BatteryServiceStub.asInterface(service);
            if (callback != null) {
                callback.onConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is cleared; the callback is not told about the disconnect.
        fetchFlag = null;
    }
}
