/*
 * Builds an IconOverlayGroup for a launcher item. chooseLayer picks one of four icon layer classes
 * from the light-theme flag and from whether the item counts as an open-drawer shortcut.
 * createBadge adds a badge layer only for shortcuts that have a hint type. All bounds come from
 * the IconLayoutCache singleton for a cell dpi wide and dp high, so layers made for the same size
 * share cached Rect instances.
 */
package com.nd.hilauncherdev.app.c;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

public class IconOverlayFactory {

	public static IconOverlayGroup create(ItemInfo item, int dpi, int dp) {
		if (item == null)
			return null;
		IconOverlayGroup iconGroup = new IconOverlayGroup();
		iconGroup.setIconLayer(chooseLayer(item, dpi, dp));
		iconGroup.setBadgeLayer(createBadge(item, dpi, dp));
		return iconGroup;
	}

	private static void fillLayerBounds(int dpi, int dp, FrameLayer iconLayer) {
		iconLayer.setBounds(IconLayoutCache.getInstance().getIconRect(dpi, dp));
		iconLayer.setBadgeBounds(IconLayoutCache.getInstance().getBadgeRect(
				dpi, dp));
	}

	/**
	 * Anything that is not a ShortcutInfo2 counts as open-drawer, as does a shortcut with no
	 * intent or no action, or one with the drawer action and item type 2026. Such items get
	 * FrameLayer or a plain IconLayer instead of the subclasses that add theme overlays.
	 */
	private static boolean isOpenDrawerShortcut(ItemInfo item) {
		if (!(item instanceof ShortcutInfo2)) {
			return true;
		}

		ShortcutInfo2 shortcut = (ShortcutInfo2) item;
		if (shortcut.intent == null) {
			return true;
		}

		String action = shortcut.intent.getAction();
		return (action == null) || ("com.nd.android.pandahome.OPEN_DRAWER".equals(action) && item.itemType == 2026);
	}

	private static IconLayer chooseLayer(ItemInfo item, int dpi, int dp) {
		IconLayer iconLayer;
		if (IconLayoutCache.getInstance().useLightTheme) {
			iconLayer = isOpenDrawerShortcut(item) ? createFramedLayer(dpi, dp)
					: createBorderLayer(dpi, dp);
		} else {
			iconLayer = isOpenDrawerShortcut(item) ? createPlainLayer(dpi, dp)
					: createSimpleLayer(dpi, dp);
		}
		return iconLayer;
	}

	private static BadgeLayer createBadge(ItemInfo item, int dpi, int dp) {
		BadgeLayer layer = null;

		if (item == null || !(item instanceof ShortcutInfo2)) {
			return layer;
		}

		ShortcutInfo2 shortcutItem = (ShortcutInfo2) item;
		String themeId = ThemeComponentResolver.getInstance()
				.getHintType(shortcutItem.intent);
		if (StringUtils.isEmpty(themeId)) {
			return layer;
		}

		Resources res = ThemeStorage.getAppContext().getResources();
		layer = new BadgeLayer();
		Bitmap bitmap = ResourceBitmapCache.getInstance()
				.getPlaceholderBitmap(res);
		// The badge is right-aligned in the cell, with its left edge one placeholder width in from
		// dpi, and its top matches the icon rect's top; right and bottom stay 0.
		Rect bounds = new Rect(dpi - bitmap.getWidth(), IconLayoutCache.getInstance()
				.getIconRect(dpi, dp).top, 0, 0);
		// getTextPaint must run before getTextRect, because getTextRect measures with the cached
		// text paint directly.
		Paint p = IconLayoutCache.getInstance().getTextPaint();
		Rect textBounds = IconLayoutCache.getInstance().getTextRect(dpi, dp,
				bitmap.getWidth(), bitmap.getHeight());
		layer.setPaint(p);
		layer.setBounds(bounds);
		layer.setTextBounds(textBounds);
		layer.setBitmap(bitmap);
		return layer;
	}

	private static IconLayer createBorderLayer(int dpi, int dp) {
		BorderIconLayer iconLayer = new BorderIconLayer();
		fillLayerBounds(dpi, dp, iconLayer);
		return iconLayer;
	}

	private static IconLayer createSimpleLayer(int dpi, int dp) {
		IconLayer iconLayer = new SimpleIconLayer();
		iconLayer.setBounds(IconLayoutCache.getInstance().getIconRect(dpi, dp));
		return iconLayer;
	}

	private static IconLayer createFramedLayer(int dpi, int dp) {
		FrameLayer iconLayer = new FrameLayer();
		fillLayerBounds(dpi, dp, iconLayer);
		return iconLayer;
	}

	private static IconLayer createPlainLayer(int dpi, int dp) {
		IconLayer iconLayer = new IconLayer();
		iconLayer.setBounds(IconLayoutCache.getInstance().getIconRect(dpi, dp));
		return iconLayer;
	}

}
