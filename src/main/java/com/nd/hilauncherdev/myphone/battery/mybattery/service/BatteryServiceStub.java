/*
 * Service-side base for the battery interface: a Binder that dispatches incoming transactions to
 * the subclass's fetchFlag and fetchValue and writes their results into the reply. asInterface
 * lets a client in the same process call the stub object directly and wraps any other binder in
 * BatteryServiceProxy. The descriptor and the two transaction codes here are shared with the
 * proxy, so both sides must agree on them.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 描述：电量服务存根
 */
public abstract class BatteryServiceStub extends Binder implements IBatteryService {

    /**
     * Interface token written by the proxy and checked by enforceInterface; a mismatch makes
     * enforceInterface throw.
     */
    static final String DESCRIPTOR = "com.nd.hilauncherdev.myphone.battery.mybattery.service.IBatteryService";
    /**
     * Codes start at FIRST_CALL_TRANSACTION; the proxy sends these same constants.
     */
    static final int TRANSACTION_FETCHFLAG = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_FETCHVALUE = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public BatteryServiceStub() {
        // Registers this object so queryLocalInterface with DESCRIPTOR returns it within the same
        // process.
        attachInterface(this, DESCRIPTOR);
    }

    public static IBatteryService asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A local interface is found only when the binder is a stub in this process, so calls then
        // skip parceling.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null) && (iin instanceof IBatteryService))) {
            return ((IBatteryService) iin);
        }
        return new BatteryServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Lets callers query the interface descriptor.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_FETCHFLAG: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.fetchFlag();
                reply.writeNoException();
                // Boolean encoded as 1 or 0, which the proxy reads back as nonzero or zero.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_FETCHVALUE: {
                data.enforceInterface(DESCRIPTOR);
                long _result = this.fetchValue();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
