package com.nd.hilauncherdev.myphone.util.timepicker;

/**
 * 滚轮的数据
 */
public interface WheelAdapter {

	/** 条目个数 */
	int getItemsCount();

	/** 下标为index的条目, 越界时为null */
	String getItem(int index);

	/** 条目的最大字符长度 */
	int getMaximumLength();
}
