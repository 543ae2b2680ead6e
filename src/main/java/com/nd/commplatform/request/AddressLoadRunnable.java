/*
 * Runnable posted by AddressCache.fetchRemote; it requests version data and routes the reply to
 * AddressLoadCallback.
 */
package com.nd.commplatform.request;

import android.content.Context;

class AddressLoadRunnable implements Runnable{
	private final Context context;
	
	AddressLoadRunnable(Context context)
	{
		this.context = context;
	}
	public void run()
	{
		VersionDataRequest request = new VersionDataRequest();
		request.request(context, new AddressLoadCallback(this, context));
	}
}
