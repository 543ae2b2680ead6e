/*
 * Reads and writes per-platform strings in one dedicated preferences file. Each key is prefixed
 * with com_nd_thirdplatform_, so platform type "3" is stored as com_nd_thirdplatform_3.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

public class ThirdPlatformStorage {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("com.nd.thirdplatform", 32768);
	}

	public static String getThirdPlatformValue(Context context, String key) {
		// Returns an empty string when nothing is stored for the key.
		return getPrefs(context).getString(
				new StringBuilder().append("com_nd_thirdplatform_")
						.append(key).toString(), "");
	}

	public static String saveThirdPlatformValue(Context context, String key,
			String value) {
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				new StringBuilder().append("com_nd_thirdplatform_")
						.append(key).toString(), value);
		// commit writes synchronously, and the value is returned exactly as passed in.
		editor.commit();
		return value;
	}

}
