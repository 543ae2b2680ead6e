/*
 * Shared shop constants: the data path reused from ShopUtils, plus the primary and accent colors
 * as packed RGB ints.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.Color;

import com.nd.hilauncherdev.shop.ShopUtils;

public class SceneShopConstants {

	public static final String dataPath = ShopUtils.DATA_PATH;
	
	public static final int primaryColor = Color.rgb(30, 131, 223);
	public static final int accentColor = Color.rgb(1, 204, 0);
	
}
