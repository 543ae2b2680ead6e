/*
 * Posted through the activity's Handler after a delay, it calls handleIntent on the activity that
 * the delay runnable holds.
 */
package com.nd.hilauncherdev.shop.weixin;

class DeferredOpenRunnable implements Runnable {
    final OpenURLDelayRunnable delayRunnable;
	DeferredOpenRunnable(OpenURLDelayRunnable runnable){
		this.delayRunnable = runnable;
	}
    public void run() {
    	delayRunnable.activity.handleIntent();
    }
}
