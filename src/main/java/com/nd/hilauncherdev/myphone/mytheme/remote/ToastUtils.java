/*
 * Thin wrappers: show and showToast both display a short toast from a string resource, and
 * isNetworkAvailable forwards to TelephoneUtil.
 */
package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.content.Context;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 提示与网络状态
 */
public class ToastUtils {

	public static void show(Context context, int resId) {
		// Toast.makeText needs a thread with a Looper, normally the UI thread.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static boolean isNetworkAvailable(Context context) {
		return TelephoneUtil.isNetworkAvailable(context);
	}
}
