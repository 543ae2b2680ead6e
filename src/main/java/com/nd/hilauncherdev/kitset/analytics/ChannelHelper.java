package com.nd.hilauncherdev.kitset.analytics;

import com.nd.hilauncherdev.kitset.util.ChannelUtils;

/**
 * 发行渠道，同ChannelUtils
 */
public final class ChannelHelper extends ChannelUtils {

	private ChannelHelper() {
	}
}
