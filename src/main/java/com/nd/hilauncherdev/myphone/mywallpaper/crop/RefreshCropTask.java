/*
 * Builds the default CropHighlightView for the displayed image, stores it as both the default and
 * the selected highlight, adds it to the crop view and reports its source-pixel size through
 * updateSizeText.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 在图片中间放一个默认裁剪框: 滚动壁纸为两屏宽, 固定壁纸为一屏宽, 高为一屏
 */
class RefreshCropTask implements Runnable {

	final CropImageActivity activity;

	RefreshCropTask(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.displayBitmap == null)
			return;
		int width = activity.displayWidth;
		int height = activity.displayHeight;
		int aspectX = activity.isWallpaperRolling ? activity.screenWidth * 2 : activity.screenWidth;
		int aspectY = activity.screenHeight;
		int cropWidth = width;
		// Box width fills the image unless the height would overflow. Example: image 1000x800,
		// screen 720x1280, rolling: ratio 1440:1280, height 888 is over 800, so height 800, width
		// 900, x 50.
		int cropHeight = cropWidth * aspectY / aspectX;
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = cropHeight * aspectX / aspectY;
		}
		float x = (width - cropWidth) / 2F;
		float y = (height - cropHeight) / 2F;
		CropHighlightView highlight = new CropHighlightView(activity.cropImageView);
		// The image rect is the display size in displayed-image units; the ratio stays fixed, and
		// scaleFactor lets getCropSize report source pixels.
		highlight.setup(activity.cropImageView.getImageMatrix(), new Rect(0, 0, width, height),
				new RectF(x, y, x + cropWidth, y + cropHeight), true, activity.scaleFactor);
		highlight.setFocus(true);
		activity.defaultHighlight = highlight;
		activity.selectedHighlight = highlight;
		activity.cropImageView.addHighlight(highlight);
		int[] size = highlight.getCropSize();
		activity.updateSizeText(size[0], size[1]);
	}
}
