/*
 * Works out and caches the release channel. getChannel reads the "channel" meta-data from the
 * app's own manifest once and keeps it in a static field, and the boolean checks compare it with
 * OFFICIAL_CHANNEL.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * 发行渠道：取自清单中名为channel的meta-data，没有时为官方渠道；定制渠道不带百度挂件、热词和推荐应用
 */
public class ChannelUtils {

	public static final String OFFICIAL_CHANNEL = "official";

	/**
	 * 是否支持渠道预置的推荐应用(assets/channel_recommend.xml)
	 */
	public static boolean enabled = true;

	private static String channel;

	private ChannelUtils() {
	}

	public static synchronized String getChannel(Context context) {
		if (channel == null && context != null) {
			// Set before the lookup, so a missing meta-data entry or a failed lookup still caches
			// the official channel and the manifest is read only once.
			channel = OFFICIAL_CHANNEL;
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (info.metaData != null && info.metaData.get("channel") != null)
					channel = String.valueOf(info.metaData.get("channel"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With a null context and nothing cached yet, the official value is returned without being
		// cached, so a later call with a context still reads the manifest.
		return channel == null ? OFFICIAL_CHANNEL : channel;
	}

	public static boolean isOfficialChannel() {
		return OFFICIAL_CHANNEL.equals(getChannel(ThemeStorage.getContext()));
	}

	public static boolean isDefaultChannel() {
		return isOfficialChannel();
	}

	public static boolean isCustomChannel() {
		return !isOfficialChannel();
	}

	public static boolean isRestricted() {
		return isCustomChannel();
	}

	public static boolean isChannelBlocked() {
		return isCustomChannel();
	}
}
