package com.nd.hilauncherdev.kitset.stat;

/**
 * 功能使用统计，同com.nd.hilauncherdev.kitset.analytics.StatisticsReporter
 */
public final class StatUtil extends com.nd.hilauncherdev.kitset.analytics.StatisticsReporter {

	private StatUtil() {
	}
}
