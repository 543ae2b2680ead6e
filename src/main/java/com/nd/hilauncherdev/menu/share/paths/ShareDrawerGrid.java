/*
 * Lays out one row of thumbnails on the left, with the QR code and title centred in the space to
 * their right; the 1140 base width holds two screens, and each extra screen adds cellWidth plus
 * spacing. With four 355-wide cells: width 1890, thumbnails end at 40+375*4 = 1540, and qrLeft =
 * (350-180)/2+1540 = 1625.
 */
package com.nd.hilauncherdev.menu.share.paths;

import android.content.Context;

public class ShareDrawerGrid extends LauncherShareDrawer {
	
	public ShareDrawerGrid(Context context, int screenCount, boolean fixedSize, Integer... screenIds) {
		super(context, screenCount, fixedSize, screenIds);
	}

	@Override
	protected void computeLayout() {
		canvasWidth = 1140;
		canvasHeight = 745;
		if (screenIds.length > 2) {
			canvasWidth += (cellWidth + thumbSpacing) * (screenIds.length - 2);
		}
		thumbTop = 145;
		qrTop = 220;
		int thumbWidth =  thumbStartX + (cellWidth + thumbSpacing) * screenIds.length;
		int remainderWidth = canvasWidth - thumbWidth;
		qrLeft = (remainderWidth - qrSize) / 2 + thumbWidth;
		titleY = qrTop + qrSize + 100;
		int textWidth = (int)titlePaint.measureText(title);
		titleX = thumbWidth + (remainderWidth - textWidth) / 2;
	}
	
}
