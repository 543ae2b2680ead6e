package com.nd.hilauncherdev.screen;

import com.nd.android.pandahome.hd.R;
import android.content.Context;

public class OrientationHelper {

	private static int currentMode = -1;

	/**
	 * Returns 0 when no size is given or it matches the first configured size,
	 * 1 or 2 when it matches the second or third, and 3 otherwise.
	 */
	public int resolveOrientation(Context c, int[] screenSize) {
		if (screenSize == null) {
			return 0;
		} else {
			// Sizes are compared as {first, second} against resource integer pairs; a partial
			// match on one side falls through to the next pair.
			if (screenSize[0] == c.getResources().getInteger(R.integer.column_number_for_inch_above_5_below_6) && screenSize[1] == c.getResources().getInteger(R.integer.row_number_for_inch_above_5_below_6)) {
				return 0;
			} else if (screenSize[0] == c.getResources().getInteger(R.integer.column_number_for_inch_above_7_below_8) && screenSize[1] == c.getResources().getInteger(R.integer.row_number_for_inch_above_7_below_8)) {
				return 1;
			} else if (screenSize[0] == c.getResources().getInteger(R.integer.column_number_for_inch_above_9) && screenSize[1] == c.getResources().getInteger(R.integer.row_number_for_inch_above_9)) {
				return 2;
			} else {
				return 3;
			}
		}
	}
}
