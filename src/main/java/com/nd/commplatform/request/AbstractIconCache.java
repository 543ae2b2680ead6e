/*
 * Base for icon caches that fetch missing icons through IconRequest2, with each subclass choosing
 * the load index given to that request. Every network load gets its own AbstractIconLoadCallback,
 * which sends the result back through notifyIconLoaded into notifyPending, and notifyCallback
 * skips sessions that are already marked done.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

public abstract class AbstractIconCache extends BaseIconCache {

	protected AbstractIconCache() {
	}


	@Override
	void notifyCallback(int type, NdIcon holder, SessionBase base) {

		if (base != null && !base.isDone()) {
			base.dispatch(type, holder);
		}

	}

	@Override
	void notifyIconLoaded(IconKey iconKey, int result, NdIcon holder) {
		notifyPending(iconKey, result, holder);
	}

	@Override
	protected void loadIconFromNetwork(String url, int screenType,
			Context context) {

		IconRequest2 request = new IconRequest2();
		AbstractIconLoadCallback callback = new AbstractIconLoadCallback(this,
				url, screenType);
		request.start(loadIndex(), url, null, screenType, context, callback);

	}

	/**
	 * Subclasses return the value passed as the first argument of IconRequest2.start;
	 * ThumbIconCache returns 2.
	 */
	abstract int loadIndex();

}
