/*
 * Task that loads media rings, then posts message 1 so the refresh handler shows the other list.
 */
package com.nd.hilauncherdev.myphone.myring;

class LoadLocalRunnable implements Runnable 
{
	final NdRingActivity activity;

	LoadLocalRunnable(NdRingActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		activity.loadMediaRings();
		activity.refreshHandler.sendEmptyMessage(1);
	}
}
