/*
 * Finds the activity the system would pick by default for the held intent, asking the package
 * manager again on every call.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * 查出处理该意图的默认程序，如默认桌面
 */
public class DefaultLauncherResolver {

	private final Context context;
	private final Intent intent;

	public DefaultLauncherResolver(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	public ResolveInfo resolve() {
		// MATCH_DEFAULT_ONLY limits the match to activities that accept the default category; the
		// result is null when nothing matches.
		return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
	}

	public ResolveInfo getResolveInfo() {
		return resolve();
	}
}
