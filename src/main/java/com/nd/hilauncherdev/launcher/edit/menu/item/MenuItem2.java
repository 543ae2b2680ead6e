/*
 * Base menu entry holding a type code, title and icon, which implements SlidingItem with fixed
 * answers: setPosition ignores its index, getPosition always returns 0 and isSelected always
 * returns false.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

public class MenuItem2 implements SlidingItem {

	public int type;

	public String title;

	public Drawable icon;

	@Override
	public void setPosition(int index) {

	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

}
