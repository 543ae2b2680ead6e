/*
 * Holds up to three optional layers and draws base, then name, then badge, so each later layer
 * paints over the earlier ones; a null layer is skipped.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Canvas;

public class IconOverlayGroup {
	private IconLayer baseLayer; // 基础图层
	private IconLabelLayer nameLayer; // 名字图层
	private BadgeLayer badgeLayer; // Badge图层

	public void draw(Canvas canvas) {
		if (baseLayer != null)
			baseLayer.draw(canvas);
		if (nameLayer != null)
			nameLayer.draw(canvas);
		if (badgeLayer != null)
			badgeLayer.draw(canvas);
	}

	// ******************* Setter Methods ****************

	public void setIconLayer(IconLayer iconLayer) {
		this.baseLayer = iconLayer;
	}

	public void setBadgeLayer(BadgeLayer badLayer) {
		this.badgeLayer = badLayer;
	}
}
