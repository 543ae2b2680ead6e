/*
 * Scales TimeEstimator's full-battery time by a charge percent. estimateTime clamps the level to
 * 0..100: with a full time of 36 hours, level 50 gives 18 hours and 150 counts as 100.
 * estimateTimeForMode uses the battery's current level as it comes. Multiplying before dividing
 * keeps the fraction of the percent.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

/**
 * The time left on the battery, for the screens and widgets: at a charge level with the current
 * settings, or at the current level with the settings of a pattern.
 */
public class EstimatorFacade {

	private TimeEstimator estimator;

	public EstimatorFacade(TimeEstimator estimator) {
		this.estimator = estimator;
	}

	/**
	 * Milliseconds left at the level (percent) with the phone's current settings.
	 */
	public long estimateTime(int level) {
		return estimator.fullTimeNow() * Math.max(0, Math.min(100, level)) / 100;
	}

	/**
	 * Milliseconds left at the current level once the pattern's settings are applied.
	 */
	public long estimateTimeForMode(BatteryPattern pattern) {
		return estimator.fullTime(pattern) * estimator.currentLevel() / 100;
	}
}
