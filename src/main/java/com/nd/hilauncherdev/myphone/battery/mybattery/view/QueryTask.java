/*
 * Runs BatteryUtils.cleanMemory with the layout's context. When that returns at least two values,
 * it posts a ToastTask to the worker queue; either way, it then clears refreshing so the next tap
 * can start another cleanup.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

 class QueryTask implements Runnable {
 	final RefreshClickListener clickListener;
 	QueryTask(RefreshClickListener clickListener) {
 	    this.clickListener = clickListener;
 	}

 	public void run() {
	    int[] values = BatteryUtils.cleanMemory(this.clickListener.layout.context);
	    if (values != null && values.length >= 2) {
	        this.clickListener.layout.worker.postIdle(new ToastTask(this,values));
	    }
	    this.clickListener.layout.refreshing = false;

 	}
 }
