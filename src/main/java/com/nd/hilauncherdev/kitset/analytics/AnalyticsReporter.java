package com.nd.hilauncherdev.kitset.analytics;

/**
 * 功能使用统计，同com.nd.hilauncherdev.kitset.analytics.StatisticsReporter
 */
public final class AnalyticsReporter extends com.nd.hilauncherdev.kitset.analytics.StatisticsReporter {

	private AnalyticsReporter() {
	}
}
