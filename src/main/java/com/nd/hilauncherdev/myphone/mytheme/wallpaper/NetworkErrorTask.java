/*
 * Runnable posted to the UI thread when loading fails for network reasons: when hasMore is set it
 * hides the wait layout and shows the error layout, otherwise it only hides the second wait bar,
 * and it always shows a network toast.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

/**
 * 网络不可用时向UI发送的队列任务，尝试显示网络错误布局
 *
 */
class NetworkErrorTask implements Runnable {
	final WallPaperListView view;

	NetworkErrorTask(WallPaperListView view) {
	 this.view = view;
	}

	@Override
	public void run() {
	        // 网络错误，提示用户
	        if (this.view.hasMore) {
	            // firstLoad is set back to true so the view treats its next load as a first load
	            // again.
	            this.view.firstLoad = (true);
	            this.view.waitLayout.setVisibility(View.GONE);
	            this.view.netErrorLayout.setVisibility(View.VISIBLE);
	        }else{
	        	this.view.waitLayout2.setVisibility(View.GONE);
	        }
	         ToastUtils.showToast(view.context, R.string.theme_wallpaper_txt_network_problem);
	}
}
