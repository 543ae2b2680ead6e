/*
 * Applies theme drawables to the views of a TaobaoWidget. ThemeDrawableLoader builds it off the
 * main thread and posts it to the widget's handler, so the view changes run on the thread that
 * owns that Handler.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

class DrawableUpdater implements Runnable {
	final ThemeDrawableLoader loader;
	private final Drawable logoDrawable;
	private final Drawable chargeDrawable;
	private final Drawable lottDrawable;
	private final Drawable searchBgDrawable;
	DrawableUpdater(ThemeDrawableLoader loader, Drawable logoDrawable,
			Drawable chargeDrawable, Drawable lottDrawable,
			Drawable searchBgDrawable) {
		super();
		this.loader = loader;
		this.logoDrawable = logoDrawable;
		this.chargeDrawable = chargeDrawable;
		this.lottDrawable = lottDrawable;
		this.searchBgDrawable = searchBgDrawable;
	}

	/**
	 * Each view's current drawable must be read and handed to BitmapUtils.detachCallback before
	 * the replacement is set; doing it afterwards would pass the new drawable instead. Any
	 * argument may be null, which clears that view's image.
	 */
	public void run() {
		BitmapUtils.detachCallback(loader.widget.logoView.getDrawable());
		loader.widget.logoView.setImageDrawable(logoDrawable);

		BitmapUtils.detachCallback(loader.widget.insuranceView.getDrawable());
		loader.widget.insuranceView.setImageDrawable(chargeDrawable);

		BitmapUtils.detachCallback(loader.widget.lotteryView.getDrawable());
		loader.widget.lotteryView.setImageDrawable(lottDrawable);

		// Detaches the search text background before the new background is put on the search text.
		BitmapUtils
		.detachCallback(loader.widget.searchText.getBackground());
		loader.widget.searchText.setBackgroundDrawable(searchBgDrawable);
	}
}
