/*
 * Tab view whose refresh posts a delayed task on a handler, while release and reloadData clear the
 * refreshing flag and cancel every pending copy of that task. Its only constructor passes a null
 * context to the base view.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.os.Handler;

import com.nd.hilauncherdev.myphone.nettraffic.view.base.NetTrafficTabBaseView;

public class NetTrafficRankingView extends NetTrafficTabBaseView {
	
	private boolean refreshing;
	private Handler handler;
	private Runnable refreshTask;
	private int refreshInterval;
	
	@Override
	public void refresh() {
		refreshing = true;
		handler.postDelayed(refreshTask, refreshInterval);
	}

	@Override
	public void release() {
		refreshing = false;
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void reloadData() {
		refreshing = false;
		handler.removeCallbacks(refreshTask);
	}
	
	protected NetTrafficRankingView() {
		super(null);
	}

}
