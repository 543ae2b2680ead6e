/*
 * Service-side half of the download service's Binder interface: a service extends this Binder and
 * implements IDownloadManagerService. onTransact decodes each numbered call sent by
 * DownloadManagerProxy and calls the matching abstract method. It then writes the result back.
 * Every case checks the interface token, reads arguments in the order the proxy wrote them, and
 * writes the no-exception header before any result. That is the order the proxy's readException
 * and readInt expect. asInterface decides whether a caller talks to the object directly or through
 * a proxy.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class DownloadManagerStub extends Binder implements IDownloadManagerService {

    public DownloadManagerStub() {
		// Registers this object under the descriptor, so that queryLocalInterface in asInterface
		// returns it directly when caller and service share a process.
		this.attachInterface(this, "com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
	}
	
	/**
	 * A null binder gives null. A binder that is a local stub is returned as itself, so its calls
	 * are plain method calls with no marshalling. Any other binder is wrapped in a
	 * DownloadManagerProxy.
	 */
	public static IDownloadManagerService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
        if ((localInterface != null) && (localInterface instanceof IDownloadManagerService)) {
            return (IDownloadManagerService) localInterface;
        }
        return new DownloadManagerProxy(binder);
    }
	
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// These case numbers are the contract with DownloadManagerProxy. Changing one side alone
		// sends a call to the wrong method or leaves its fields misread.
		switch (code) {
			case 1:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				BaseDownloadInfo downloadInfo = null;
				// The proxy writes 0 for a null task and 1 before its fields, so CREATOR runs only
				// when the marker is nonzero.
				if (data.readInt() != 0) {
					downloadInfo = (BaseDownloadInfo) BaseDownloadInfo.CREATOR.createFromParcel(data);
				}
				boolean addTask = addTask(downloadInfo);
				// The exception header must precede the result, because the proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(addTask ? 1 : 0);
				return true;
			case 2:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				boolean startTask = startTask(data.readString());
				reply.writeNoException();
				reply.writeInt(startTask ? 1 : 0);
				return true;
			case 3:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				boolean pauseTask = pauseTask(data.readString());
				reply.writeNoException();
				reply.writeInt(pauseTask ? 1 : 0);
				return true;
			case 4:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				pauseAll();
				reply.writeNoException();
				return true;
			case 5:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				Map allTasks = getAllTasks();
				reply.writeNoException();
				// The proxy reads this back with readHashMap and its own class loader.
				reply.writeMap(allTasks);
				return true;
			case 6:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				int activeCount = getActiveCount();
				reply.writeNoException();
				reply.writeInt(activeCount);
				return true;
			case 7:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				deleteFile(data.readString());
				reply.writeNoException();
				return true;
			case 8:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				boolean hasTask = hasTask(data.readString());
				reply.writeNoException();
				reply.writeInt(hasTask ? 1 : 0);
				return true;
			case 9:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				boolean isReady = isReady();
				reply.writeNoException();
				reply.writeInt(isReady ? 1 : 0);
				return true;
			case 10:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				BaseDownloadInfo taskInfo = getTaskInfo(data.readString());
				reply.writeNoException();
				if (taskInfo != null) {
					reply.writeInt(1);
					// Flag 1 tells writeToParcel that the object is being written as a return
					// value. The preceding 1 is the presence marker the proxy tests before calling
					// CREATOR.
					taskInfo.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			case 11:
				data.enforceInterface("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				boolean deleteTask = deleteTask(data.readString());
				reply.writeNoException();
				reply.writeInt(deleteTask ? 1 : 0);
				return true;
			// For this code, the reply is the descriptor string alone, with no exception header
			// and no token check.
			case 1598968902:
				reply.writeString("com.nd.hilauncherdev.webconnect.downloadmanage.model.IDownloadManagerService");
				return true;
		}
		// Any code not listed falls through to Binder's own handling.
		return super.onTransact(code, data, reply, flags);
	}
	
}
