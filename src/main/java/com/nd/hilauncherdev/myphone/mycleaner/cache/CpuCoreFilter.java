/*
 * Accepts a file by name alone, needing a full match of cpu followed by digits: cpu0 and cpu12
 * pass, while cpufreq and cpuidle fail.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Keeps the entries of /sys/devices/system/cpu/ that stand for a core: cpu0, cpu1 and so on.
 */
class CpuCoreFilter implements FileFilter {

	private static final Pattern CORE = Pattern.compile("cpu[0-9]+");

	final CpuUsageMonitor monitor;

	CpuCoreFilter(CpuUsageMonitor monitor) {
		this.monitor = monitor;
	}

	public boolean accept(File file) {
		return CORE.matcher(file.getName()).matches();
	}
}
