/*
 * Connection for the pay service bound in MobileSecurePayer.pay. It publishes what it gets from
 * the binder to securePayer for SecurePayRunnable.
 */
package com.nd.commplatform.request;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecurePayServiceConnection implements ServiceConnection {
    final MobileSecurePayer owner;

    SecurePayServiceConnection(MobileSecurePayer parent) {
        owner = parent;
    }

    @Override
    public void onServiceConnected( ComponentName className, IBinder service )
    {
        // Storing and notifying under lock wakes a SecurePayRunnable blocked in wait.
        synchronized( owner.lock )
        {
            owner.securePayer = com.a.a.a.b.a( service );
            owner.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected( ComponentName className )
    {
        // Once this is cleared, the next pay call binds the service again.
        owner.securePayer = null;
    }
}
