/*
 * Background step of the cache clean: it calls JunkScanner.requestFreeStorage with the activity's
 * context, then posts message 6 so RubbishHandler clears the cache list and reports the freed
 * size.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

class RubbishCleanTask implements Runnable {
	final RubbishCleanListener owner;

	RubbishCleanTask(RubbishCleanListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		JunkScanner.requestFreeStorage(owner.activity.context);
		owner.activity.handler.sendEmptyMessage(6);
	}
}
