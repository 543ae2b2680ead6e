/*
 * CallHelperService posts this with a delay; running it calls answer on the service.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

/**
 * 响铃足够次数后接听
 */
class AnswerRunnable implements Runnable {

	final CallHelperService service;

	AnswerRunnable(CallHelperService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.answer();
	}
}
