/*
 * All methods are static and clamp their output, so any int input gives a value in range.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

/**
 * Turns system settings into the levels that battery patterns store, and back: brightness 0 to 10
 * (0 is automatic), screen timeout 0 to 6 (an index into the timeout steps) and ring volume 0 to
 * 100 (percent of the loudest).
 */
public class LevelConverter {

	/**
	 * The screen timeout steps, in seconds.
	 */
	private static final int[] TIMEOUTS = new int[] { 15, 30, 60, 120, 300, 600, 1800 };

	/**
	 * The ring volume steps that the percent is counted on.
	 */
	private static final int RING_STEPS = 7;

	/**
	 * Brightness 1 to 255 becomes 1 to 10; 0, the automatic mode, stays 0.
	 */
	public static int toBrightnessLevel(int brightness) {
		if (brightness <= 0) {
			return 0;
		}
		// Example: 128 gives 1280/255 = 5.02, which rounds to 5; 1 gives 0.04, which rounds to 0
		// and is raised to 1.
		return Math.min(10, Math.max(1, Math.round(brightness * 10f / 255f)));
	}

	public static int toBrightness(int level) {
		// Integer division: level 5 gives 1275/10 = 127, so a brightness of 128 read back through
		// toBrightnessLevel returns as 127.
		return Math.min(255, Math.max(0, level * 255 / 10));
	}

	/**
	 * The index of the largest step not above the timeout; a timeout below 15 seconds gives 0.
	 */
	public static int toTimeoutLevel(int seconds) {
		int index = 0;
		for (int i = 0; i < TIMEOUTS.length; i++) {
			// Example: 45 seconds passes the 15 and 30 steps, giving index 1.
			if (seconds >= TIMEOUTS[i]) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * The timeout in seconds of a level; levels out of range are held to the first or last step.
	 */
	public static int toTimeout(int level) {
		return TIMEOUTS[Math.min(TIMEOUTS.length - 1, Math.max(0, level))];
	}

	public static int toRingerLevel(int volume) {
		// Example: volume 4 gives 400/7 = 57, and any volume above 7 is held to 100.
		return Math.min(100, Math.max(0, volume * 100 / RING_STEPS));
	}
}
