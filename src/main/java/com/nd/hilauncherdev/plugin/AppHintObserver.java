package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

/**
 * 短信会话变化时在后台重数未读短信，数目变了就广播给短信图标的角标
 */
public class AppHintObserver extends ContentObserver {

	int lastCount = -1;

	final Context context;

	public AppHintObserver(Context context) {
		super(new Handler());
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				int count = CallLogCounter.getUnreadMessageCount(context);
				if (count != lastCount) {
					lastCount = count;
					Intent intent = new Intent("hilauncherdev.application.hint");
					intent.putExtra("apphinttype", "apphinttypemms");
					intent.putExtra("apphintcount", count);
					context.sendBroadcast(intent);
				}
			}
		});
	}
}
