/*
 * Client-side proxy that turns IBatteryService calls into Binder transactions on a remote IBinder.
 * Each method writes the interface token, transacts with a code that BatteryServiceStub dispatches
 * on, rethrows any exception the remote side reported, then reads the reply. Both parcels are
 * recycled in finally, even when the call throws.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 描述：电量服务
 */
class BatteryServiceProxy implements IBatteryService {

    private IBinder remote;

    BatteryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean fetchFlag() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean _result;
        try {
            data.writeInterfaceToken(BatteryServiceStub.DESCRIPTOR);
            // Flags 0 makes this a two-way call that blocks until the stub has written the reply.
            remote.transact(BatteryServiceStub.TRANSACTION_FETCHFLAG, data,
                    reply, 0);
            // readException throws if the stub reported an exception, so the result is read only
            // on success.
            reply.readException();
            // The stub sends the boolean as int 1 or 0, so any nonzero int reads as true.
            _result = (0 != reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

    public long fetchValue() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long _result;
        try {
            data.writeInterfaceToken(BatteryServiceStub.DESCRIPTOR);
            remote.transact(BatteryServiceStub.TRANSACTION_FETCHVALUE, data,
                    reply, 0);
            reply.readException();
            // The reply must be read as a long, matching the stub's writeLong.
            _result = reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return _result;
    }

}
