/*
 * Runs on BackgroundExecutor at start: refreshes the app traffic cache, then drops any pending
 * refreshRunnable and posts one 2500 ms later, so repeated starts never stack loops.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.AppTrafficCache;

class ServiceStartRunnable implements Runnable {
	
	final NetTrafficBytesFloatService service;
	
	ServiceStartRunnable(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		AppTrafficCache.refreshAppTraffic(service);
		service.handler.removeCallbacks(service.refreshRunnable);
		service.handler.postDelayed(service.refreshRunnable, 2500);
	}
}
