/*
 * Static helper that sets FLAG_HARDWARE_ACCELERATED on an activity's window; the mask equals the
 * flag, so no other window flags change.
 */
package com.nd.hilauncherdev.kitset;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 新版系统上的窗口设置：桌面窗口用硬件加速绘制
 */
public final class ApiCompat {

	/**
	 * The private constructor means the class only holds the static method.
	 */
	private ApiCompat() {
	}

	public static void apply(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
}
