/*
 * Button listener that asks the theme shop API to apply the stored theme key, passing empty
 * strings for the two other arguments.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.os.SystemClock;
import android.view.View;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

class ThemeShopClickListener implements View.OnClickListener {

	final LocalThemeGrid grid;

	private final String themeKey;

	ThemeShopClickListener(LocalThemeGrid grid, String themeKey) {
		this.grid = grid;
		this.themeKey = themeKey;
	}

	@Override
	public void onClick(View v) {
		ThemeShopV3LauncherExAPI.requestThemeApply(PandaPaths.getContext(),
				this.themeKey, "", "");
		// Then blocks the calling thread for 3000 ms before returning.
		SystemClock.sleep(3000);
	}
}
