/*
 * One callback method that receives the new number of checked items.
 */
package com.nd.hilauncherdev.framework;

/**
 * 列表中勾选的项数变化时得到通知
 */
public interface SelectionListener {

	void onCheckedCountChanged(int checkedCount);
}
