package com.a.a.a;

import android.os.IBinder;

/**
 * Stand-in for the binder side of the outside secure pay service. The service itself is not
 * rebuilt: the pay it offers answers every order as not paid.
 */
public abstract class b {

	/** The status the service gives an order that was not paid. */
	public static final String UNPAID = "resultStatus={6001};memo={unpaid};result={}";

	public static a_2 a(IBinder service) {
		return new a_2() {
			public void a(d callback) {
			}

			public String a(String orderInfo) {
				return UNPAID;
			}

			public void b(d callback) {
			}
		};
	}
}
