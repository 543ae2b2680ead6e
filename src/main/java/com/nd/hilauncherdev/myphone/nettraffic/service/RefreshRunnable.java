/*
 * Posted on the service's handler. Each run hands a DataRefreshTask to BackgroundExecutor, so
 * FlowConfig queries run off the handler thread.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.BackgroundExecutor;

class RefreshRunnable implements Runnable {
	
	final NetTrafficBytesFloatService service;
	
	RefreshRunnable(NetTrafficBytesFloatService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
			BackgroundExecutor.execute(new DataRefreshTask(this));//重新获取当前流量数据
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
