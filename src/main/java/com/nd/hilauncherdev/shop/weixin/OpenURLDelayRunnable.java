/*
 * Runs on a ThreadUtils worker and only schedules DeferredOpenRunnable on the activity's handler
 * 500 milliseconds later.
 */
package com.nd.hilauncherdev.shop.weixin;

class OpenURLDelayRunnable implements Runnable{
		final OpenURLActivity activity;

		OpenURLDelayRunnable(OpenURLActivity activity){
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.handler.postDelayed(new DeferredOpenRunnable(this), 500);
		}
}
