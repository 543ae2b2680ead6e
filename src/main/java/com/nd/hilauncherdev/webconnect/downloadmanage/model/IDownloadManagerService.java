/*
 * Declares the calls the download service offers over Binder. DownloadManagerProxy sends them as
 * numbered transactions, and DownloadManagerStub dispatches them to an implementation. Each method
 * can throw RemoteException when the cross-process call fails.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IDownloadManagerService extends IInterface {
	
	boolean isReady() throws RemoteException;

	boolean addTask(BaseDownloadInfo downloadInfo) throws RemoteException;

	boolean startTask(String id) throws RemoteException;

	void pauseAll() throws RemoteException;

	boolean deleteTask(String id) throws RemoteException;

	Map getAllTasks() throws RemoteException;

	boolean pauseTask(String id) throws RemoteException;

	int getActiveCount() throws RemoteException;

	boolean hasTask(String id) throws RemoteException;

	void deleteFile(String path) throws RemoteException;

	BaseDownloadInfo getTaskInfo(String id) throws RemoteException;
	
}
