/*
 * Callback for when an item inside a nested sliding view scrolls, given the view, page index,
 * offset, slide count and page data.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 嵌套滑屏中某一个Item发生滑动的回调
 *
 */
public interface OnNestedSlideListener {

	public void onItemScroll(View slidingView, int pageIndex, int pageOffset, int slideCount, PageData data);
}
