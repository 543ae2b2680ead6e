/*
 * Client-side half of a Binder call to the download service. Each IDownloadManagerService method
 * writes the interface token and its arguments into a Parcel and sends it over the held IBinder
 * under a fixed numeric code. The reply is unpacked only after readException has rethrown any
 * failure the remote side reported. The codes, and the order of fields within each call, must
 * agree with DownloadManagerStub.onTransact, which reads them back in the same order. Booleans
 * travel as an int where nonzero means true, and objects are preceded by a 1/0 presence marker.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * DownloadManagerStub.asInterface builds one of these when the binder has no local implementation
 * in this process.
 */
class DownloadManagerProxy implements IDownloadManagerService {

    /**
     * Every call goes through this binder, and asBinder hands it back, so the proxy and the stub
     * on the other side identify the same service object.
     */
    private IBinder remote;

    DownloadManagerProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public boolean isReady() throws RemoteException {
        boolean booleanValue = false;
        // Both parcels come from the shared pool and are recycled in finally, so they go back even
        // when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub's enforceInterface checks this exact descriptor first, so with a different
            // string the remote side rejects the call before reading any argument.
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            // Code 9 must match case 9 in the stub. No arguments follow the token, and flags 0
            // makes this a blocking call that waits for the reply.
            remote.transact(9, data, reply, 0);
            // This must come before readInt: it consumes the header the stub writes with
            // writeNoException, and it rethrows here any exception raised remotely.
            reply.readException();
            if (reply.readInt() != 0) {
                booleanValue = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return booleanValue;
    }

    @Override
    public boolean addTask(BaseDownloadInfo downloadInfo) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            // A present task is sent as 1 followed by its fields, and a null task as a lone 0. The
            // stub's case 1 reads this marker before deciding whether to call CREATOR, so null
            // reaches the service as null.
            if (downloadInfo != null) {
                data.writeInt(1);
                downloadInfo.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Code 1, matching case 1 in the stub.
            remote.transact(1, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public boolean startTask(String id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            // A null id is carried as null and read back by the stub's readString as null.
            data.writeString(id);
            // Code 2, matching case 2 in the stub.
            remote.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void pauseAll() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            // Code 4. The reply carries only the exception header, so nothing is read after
            // readException.
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean deleteTask(String id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            data.writeString(id);
            // Code 11. The codes follow no particular order relative to the interface, so each one
            // must be checked against the stub's switch.
            remote.transact(11, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public Map getAllTasks() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            remote.transact(5, data, reply, 0);
            reply.readException();
            // Code 5. The stub writes the map with writeMap, and this class's loader lets
            // readHashMap rebuild app-defined Parcelable values. The map is read before finally
            // recycles the reply.
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean pauseTask(String id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            data.writeString(id);
            // Code 3, matching case 3 in the stub.
            remote.transact(3, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public int getActiveCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            // Code 6. The stub writes the count as a plain int, and it is returned without
            // conversion.
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean hasTask(String id) throws RemoteException {
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            data.writeString(id);
            // Code 8, matching case 8 in the stub.
            remote.transact(8, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                result = true;
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public void deleteFile(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            data.writeString(path);
            // Code 7. Only the path string is sent, and the reply holds nothing beyond the
            // exception header.
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public BaseDownloadInfo getTaskInfo(String id) throws RemoteException {
        BaseDownloadInfo taskInfo = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
            data.writeString(id);
            // Code 10, matching case 10 in the stub.
            remote.transact(10, data, reply, 0);
            reply.readException();
            // The stub writes 1 followed by the object, or 0 when the service has no such task. On
            // 0, taskInfo stays null and null is returned.
            if (reply.readInt() != 0) {
                taskInfo = ((BaseDownloadInfo) BaseDownloadInfo.CREATOR.createFromParcel(reply));
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return taskInfo;
    }

}
