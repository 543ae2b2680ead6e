/*
 * Stand-in for the platform's hidden mount service interface (android.os.storage.IMountService),
 * which no registry serves. It holds only the members this project calls. A binder that does not
 * carry this interface (newer systems name their storage service otherwise) gives no service:
 * Stub.asInterface answers null, and the callers report that the toggle cannot be done.
 */
package android.os.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMountService extends IInterface {

    boolean isUsbMassStorageConnected() throws RemoteException;

    boolean isUsbMassStorageEnabled() throws RemoteException;

    void setUsbMassStorageEnabled(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements IMountService {
        private static final String DESCRIPTOR = "IMountService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here; the platform's Stub wraps it in a
            // proxy that calls the remote service.
            return local instanceof IMountService ? (IMountService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
