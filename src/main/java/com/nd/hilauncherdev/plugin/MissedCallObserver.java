/*
 * Watches content changes and, on each one, hands a MissedCallUpdater to ThreadUtils.runInThread;
 * the updater reads and writes lastCount and uses context and handler.
 */
package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

public class MissedCallObserver extends ContentObserver {

	int lastCount = -1;

	Context context;

	Handler handler = new Handler();

	public MissedCallObserver(Context c) {
		super(new Handler());
		context = c;
	}

	@Override
	public void onChange(boolean selfChange) {
		ThreadUtils.runInThread(new MissedCallUpdater(this));
	}

}
