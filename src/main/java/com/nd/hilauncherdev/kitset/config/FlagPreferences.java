/*
 * Reads one-time boolean flags from the "flags" preferences; a key never written reads as false.
 * Nothing here sets a flag.
 */
package com.nd.hilauncherdev.kitset.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一次性标记的存储，如"已显示过使用说明"
 */
public class FlagPreferences {

	private final SharedPreferences prefs;

	public FlagPreferences(Context context) {
		prefs = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
	}

	public boolean isSet(String key) {
		return prefs.getBoolean(key, false);
	}
}
