package com.nd.hilauncherdev.drawer.sort;

import android.content.Context;
import android.view.animation.Animation;

public class DrawerAnimations {
	
	private static int[] iconResIds = {
		2130968625,
		2130968627,
		2130968626,
		2130968629,
		2130968628
	};

	/**
	 * Always returns null, so callers must handle a missing animation.
	 */
	public static Animation createAnimation(Context context) {
		return null;
	}
}
