/*
 * Lays out a single column with the thumbnail, QR code and title centred horizontally. With a
 * 355x583 cell and the 180 QR size, qrTop is 145+583+50 = 778 and titleY is 778+180+80 = 1038,
 * which stays inside the 1090 canvas height.
 */
package com.nd.hilauncherdev.menu.share.paths;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

public class ShareDrawerBattery extends LauncherShareDrawer {

	public ShareDrawerBattery(Context context, int screenCount, boolean fixedSize, Integer... screenIds) {
		super(context, screenCount, fixedSize, screenIds);
	}

	@Override
	protected void computeLayout() {
		int pxWidth = BatteryUtils.pxToDp(context, 550);
		canvasWidth = BatteryUtils.dpToPx(context, pxWidth);
		canvasHeight = 1090;
		thumbStartX = (canvasWidth - cellWidth) / 2;
		thumbTop = 145;
		qrTop = thumbTop + cellHeight + 50;
		qrLeft = (canvasWidth - qrSize) / 2;
		titleY = qrTop + qrSize + 80;
		int textWidth = (int)titlePaint.measureText(title);
		titleX = (canvasWidth - textWidth) / 2;
	}
	
}
