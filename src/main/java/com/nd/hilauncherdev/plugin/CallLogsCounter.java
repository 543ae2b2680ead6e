package com.nd.hilauncherdev.plugin;

/**
 * 未接来电和未读短信的条数，同CallLogCounter
 */
public final class CallLogsCounter extends CallLogCounter {

	private CallLogsCounter() {
	}
}
