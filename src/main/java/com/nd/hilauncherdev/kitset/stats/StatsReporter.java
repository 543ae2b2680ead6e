package com.nd.hilauncherdev.kitset.stats;

/**
 * 功能使用统计，同com.nd.hilauncherdev.kitset.analytics.StatisticsReporter
 */
public final class StatsReporter extends com.nd.hilauncherdev.kitset.analytics.StatisticsReporter {

	private StatsReporter() {
	}
}
