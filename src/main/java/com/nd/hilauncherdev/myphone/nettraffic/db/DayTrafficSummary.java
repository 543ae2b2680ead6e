/*
 * A plain holder that FlowConfig.query and TrafficDataManager.queryDaySummary fill; lastDate names
 * the day that todayUsed counts.
 */
package com.nd.hilauncherdev.myphone.nettraffic.db;

/**
 * The traffic of one network (or of one app on it) on a day and in its month, in KB.
 */
public class DayTrafficSummary {

	public float todayUsed;

	public float monthUsed;

	/** 统计的日期，yyyyMMdd */
	public String lastDate;
}
