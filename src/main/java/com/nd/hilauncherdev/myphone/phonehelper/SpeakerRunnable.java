/*
 * Delayed task posted by CallHelperService; it calls openSpeaker, which sets in-call mode and
 * turns on the speakerphone.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

/**
 * 通话接通后打开免提
 */
class SpeakerRunnable implements Runnable {

	final CallHelperService service;

	SpeakerRunnable(CallHelperService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.openSpeaker();
	}
}
