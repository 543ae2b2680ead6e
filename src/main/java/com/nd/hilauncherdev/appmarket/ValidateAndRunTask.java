/*
 * Runnable that checks a file through AppMarketUtils.checkFile with the given key, path and name,
 * and dispatches to the callback only when the check passes and a callback was given.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class ValidateAndRunTask implements Runnable {

	private final String key;

	private final String path;

	private final String name;

	private final EventCallback callback;

	ValidateAndRunTask(String key, String path, String name, EventCallback callback) {
		this.key = key;
		this.path = path;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (AppMarketUtils.checkFile(key, path, name) && callback != null) {
			callback.dispatch(new Void[0]);
		}
	}
}
