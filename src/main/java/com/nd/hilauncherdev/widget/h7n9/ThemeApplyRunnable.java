/*
 * Applies the drawables loaded by ThemeLoadRunnable to the H7N9Widget views, and it is posted to
 * widget.handler so the views are touched on that handler's thread. It sets the bottom background,
 * builds pressed and unpressed StateListDrawables for the refresh area, the refresh icon and the
 * more icon, and recolors the header texts. It then notifies the adapter so the rows read the
 * theme color again in getView.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.DeviceInfo;
import com.nd.hilauncherdev.theme.ThemeManager;

class ThemeApplyRunnable implements Runnable {
	final ThemeLoadRunnable loader;
	private final Drawable bottomBackground;
	private final Drawable bottomNormal;
	private final Drawable bottomPressed;
	private final Drawable refreshNormal;
	private final Drawable refreshPressed;
	private final Drawable moreNormal;
	private final Drawable morePressed;

	ThemeApplyRunnable(ThemeLoadRunnable loader, Drawable db, Drawable dbn, Drawable dbp, Drawable dr, Drawable drn, Drawable dm, Drawable dmp) {
		this.loader = loader;
		bottomBackground = db;
		bottomNormal = dbn;
		bottomPressed = dbp;
		refreshNormal = dr;
		refreshPressed = drn;
		moreNormal = dm;
		morePressed = dmp;
	}

	@Override
	public void run() {
		loader.widget.bottomLayout.setBackgroundDrawable(bottomBackground);
		// widget.stateDrawable is reused as scratch: each block replaces it, so after run it holds
		// the more icon's drawable.
		loader.widget.stateDrawable = new StateListDrawable();
		// The two states cannot both hold (not pressed, pressed), so the order of the addState
		// calls does not change which drawable shows.
		loader.widget.stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, bottomNormal);
		loader.widget.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, bottomPressed);
		DeviceInfo.detachCallback(loader.widget.refreshImage.getDrawable());
		loader.widget.refreshLayout.setBackgroundDrawable(loader.widget.stateDrawable);
		
		loader.widget.stateDrawable = new StateListDrawable();
		loader.widget.stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, refreshNormal);
		loader.widget.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, refreshPressed);
		DeviceInfo.detachCallback(loader.widget.refreshImage.getDrawable());
		loader.widget.refreshImage.setImageDrawable(loader.widget.stateDrawable);
		
		loader.widget.stateDrawable = new StateListDrawable();
		loader.widget.stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, moreNormal);
		loader.widget.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, morePressed);
		DeviceInfo.detachCallback(loader.widget.moreImage.getDrawable());
		loader.widget.moreImage.setImageDrawable(loader.widget.stateDrawable);
		
		// Header colors come from the theme's text color, except the third and fourth columns,
		// which use fixed colors whatever the theme.
		loader.widget.statusView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		loader.widget.titleView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		loader.widget.firstColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		loader.widget.secondColumnView.setTextColor	( ColorUtil.parseColor( ThemeManager.getThemeText("panda_widget_text_color") ) );
		loader.widget.thirdColumnView.setTextColor	( ColorUtil.parseColor( "#d74747" ) );
		loader.widget.fourthColumnView.setTextColor	( ColorUtil.parseColor( "#39ce3c" ) );
		// Row views keep no color of their own, so this rebind recolors every visible row.
		loader.widget.adapter.notifyDataSetChanged();
	}
	
}
