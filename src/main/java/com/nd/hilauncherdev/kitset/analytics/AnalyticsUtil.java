package com.nd.hilauncherdev.kitset.analytics;

/**
 * 功能使用统计，同com.nd.hilauncherdev.kitset.analytics.StatisticsReporter
 */
public final class AnalyticsUtil extends com.nd.hilauncherdev.kitset.analytics.StatisticsReporter {

	private AnalyticsUtil() {
	}
}
