/*
 * Keeps five shake animation resource ids, one for the centre and one for each corner, beside a
 * static factory that takes a Context and returns an Animation.
 */
package com.nd.hilauncherdev.drawer.sort;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.view.animation.Animation;

public class DrawerAnimations {
	
	private static int[] iconResIds = {
		R.anim.shake_center_point,
		R.anim.shake_left_top_corner,
		R.anim.shake_left_bottom_corner,
		R.anim.shake_right_top_corner,
		R.anim.shake_right_bottom_corner
	};

	public static Animation createAnimation(Context context) {
		return null;
	}
}
