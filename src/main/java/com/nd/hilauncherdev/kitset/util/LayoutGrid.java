/*
 * Works out how many columns and rows the workspace grid has from the screen's diagonal size in
 * inches. It also saves the screen orientation and size into the personal settings. The inch value
 * is measured once and stored, so later calls read the stored value. Each size band takes its
 * column and row counts from integer resources.
 */
package com.nd.hilauncherdev.kitset.util;

import com.nd.android.pandahome.hd.R;
import android.content.Context;

import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * 布局网格参数.
 */

public class LayoutGrid {

	/**
	 * 获取上次保存的屏幕方向
	 */
	public static int getLastOrientation() {
		return PersonalSettings.getInstance().getLastScreenOrientation();
	}

	/**
	 * 获取桌面的行列数
	 * 
	 * @param context
	 * 
	 * @return x(列)y(行)
	 */
	public static final int[] getGridSize(Context context) {
		// The 5 columns by 4 rows stay in force for screens whose rounded size is below 5 inches.
		// For example, 4.4 inches rounds to 4 and keeps 5x4.
		int x=5;
		int y=4;
		// -1 means not yet measured. The rounded measurement is stored so the display is only
		// measured on the first call. For example, 6.6 inches is stored as 7 and falls in the 7-8
		// band.
		int inch = PersonalSettings.getInstance().getScreenInch();
		if (inch == -1) {
			inch = ScreenMetrics.getScreenInchRounded(context);
			PersonalSettings.getInstance().setScreenInch(inch);
		}
		if (inch >= 9) {// 9寸及以上屏幕
			// Each getter builds a new array from resources, so calling it once per index reads
			// the resources twice.
			x=getLargeGridSize(context)[0];
			y=getLargeGridSize(context)[1];
		} else if ((inch >= 7 && inch <= 8)) { // 7-8寸屏幕
			x=getMediumGridSize(context)[0];
			y=getMediumGridSize(context)[1];
		} else if ((inch >= 5 && inch <= 6)) {// 5-6寸屏幕
			x=getSmallGridSize(context)[0];
			y=getSmallGridSize(context)[1];
		}

		return new int[] { x, y };

	}

	/**
	 * 获取桌面的行列数
	 * 
	 * @param context
	 * 
	 * @return x(列)y(行)
	 */
	public static final int[] getLargeGridSize(Context context) {
		return new int[] {
				context.getResources().getInteger(R.integer.column_number_for_inch_above_9),
				context.getResources().getInteger(R.integer.row_number_for_inch_above_9) };
	}

	/**
	 * 中屏幕网格布局数
	 * 
	 * @param context
	 * @return 返回行列信息
	 */
	public static final int[] getMediumGridSize(Context context) {
		return new int[] {
				context.getResources().getInteger(R.integer.column_number_for_inch_above_7_below_8),
				context.getResources().getInteger(R.integer.row_number_for_inch_above_7_below_8) };
	}

	/**
	 * 小屏幕网格布局数
	 * 
	 * @param context
	 * @return 返回行列信息
	 */
	public static final int[] getSmallGridSize(Context context) {
		return new int[] {
				context.getResources().getInteger(R.integer.column_number_for_inch_above_5_below_6),
				context.getResources().getInteger(R.integer.row_number_for_inch_above_5_below_6) };
	}

	/**
	 * 获取自定义偏移
	 */
	public static int getWorkspaceVerticalOffset() {
		return PersonalSettings.getInstance().getWorkspaceVerticalOffset();
	}

	public static void saveOrientation(Context context) {
		int ori = context.getResources().getConfiguration().orientation;
		PersonalSettings.getInstance().setLastScreenOrientation(ori);
	}

	public static void saveScreenSize(Context context) {
		int screenWidth = ScreenMetrics.getScreenWidth(context);
		// The height saved is the usable height, which drops the status bar on SDK levels 11 and
		// 12.
		int screenHeight = ScreenMetrics.getUsableScreenHeight(context);
		PersonalSettings.getInstance().setLastScreenWidth(screenWidth);
		PersonalSettings.getInstance().setLastScreenHeight(screenHeight);
	}
}
