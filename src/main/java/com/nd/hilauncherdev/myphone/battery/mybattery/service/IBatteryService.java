/*
 * Binder interface with two calls, a boolean flag and a long value, implemented by
 * BatteryServiceStub subclasses and BatteryServiceProxy.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 描述：电量服务接口
 */
public interface IBatteryService extends IInterface {

    /**
     * @return boolean
     * @throws android.os.RemoteException
     */
    public boolean fetchFlag() throws RemoteException;

    /**
     * BatteryServiceConnection stores this result in BatteryService.leftTimeMillis.
     */
    public long fetchValue() throws RemoteException;

}
