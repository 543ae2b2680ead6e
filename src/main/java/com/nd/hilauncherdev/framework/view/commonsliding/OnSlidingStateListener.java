package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑屏状态监听
 *
 */
public interface OnSlidingStateListener {
	//分屏切换结束
	public void onSlideFinished();
	//选中某一分屏
	public void onPageSelected(int pageIndex);
}
