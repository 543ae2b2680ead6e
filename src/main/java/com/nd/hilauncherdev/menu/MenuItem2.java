/*
 * Plain data holder for one menu entry: title text, identifying tag and icon bitmap.
 */
package com.nd.hilauncherdev.menu;

import android.graphics.Bitmap;

public class MenuItem2 {
    public String title;//菜单标题
	public String tag;//菜单标记
	public Bitmap icon;//图标
}
