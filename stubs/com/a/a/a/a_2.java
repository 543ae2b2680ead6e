package com.a.a.a;

/**
 * Stand-in for the interface of the outside secure pay service (a separate app that no registry
 * serves): take a callback, pay an order, drop the callback. Pay services are not rebuilt here.
 */
public interface a_2 {

	void a(d callback) throws android.os.RemoteException;

	String a(String orderInfo) throws android.os.RemoteException;

	void b(d callback) throws android.os.RemoteException;
}
