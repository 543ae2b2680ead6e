/*
 * Posted work that makes the activity's progress dialog cancelable, and does nothing if no dialog
 * has been created yet.
 */
package com.nd.hilauncherdev.scene.shop;

class EnableCancelRunnable implements Runnable {
	
	final SceneShopDetailActivity activity;
	
	EnableCancelRunnable(SceneShopDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run(){
		if (activity.progressDialog != null) {
			activity.progressDialog.setCancelable(true);
		}
	}
}
