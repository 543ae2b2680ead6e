/*
 * Holds the ranking view and is the delayed task that its refresh methods post and remove.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

class IdleRefreshRunnable implements Runnable {

	final NetTrafficRankingGprsWifiView view;

	IdleRefreshRunnable(NetTrafficRankingGprsWifiView view) {
		this.view = view;
	}

	@Override
	public void run() {
	}
}
