/*
 * Single-method callback receiving the index of the page that became selected.
 */
package com.nd.hilauncherdev.framework.view;

/**
 * 翻到某页时得到通知
 */
public interface PageSelectListener {

	void onPageSelected(int page);
}
