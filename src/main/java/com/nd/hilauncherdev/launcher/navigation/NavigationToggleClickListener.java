/*
 * Toggles the navigation view's favorite title area between expanded and collapsed with an
 * animation. Each toggle also flips the arrow icon, shows or hides the blank bottom view, and
 * reports which way it went.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

class NavigationToggleClickListener implements View.OnClickListener {
	final private ImageView arrowIcon;
	final NavigationView navigationView;
	
	NavigationToggleClickListener(NavigationView navigationView, ImageView arrowIcon) {
		this.navigationView = navigationView;
		this.arrowIcon = arrowIcon;
	}
	
	@Override
	public void onClick(View sender) {
		ExpandCollapseAnimation anim;
		ScreenMetrics.adjustLayout(navigationView.context, navigationView.favoriteTitle);
		
		// A visible title collapses with duration 250, shows the blank bottom view and reports 0.
		// Any other visibility expands with duration 500, hides the blank view and reports 1.
		if (navigationView.favoriteTitle.getVisibility() == View.VISIBLE) {
			anim = new ExpandCollapseAnimation(navigationView.favoriteTitle, 250, ExpandCollapseAnimation.COLLAPSE);
			arrowIcon.setBackgroundResource(R.drawable.navigation_arrow_left);
			navigationView.blankBottomView.setVisibility(View.VISIBLE);
			StatisticsReporter.report(navigationView.context, 3041218, String.valueOf(0));
		} else {
			anim = new ExpandCollapseAnimation(navigationView.favoriteTitle, 500, ExpandCollapseAnimation.EXPAND);
			arrowIcon.setBackgroundResource(R.drawable.navigation_arrow_right);
			navigationView.blankBottomView.setVisibility(View.GONE);
			StatisticsReporter.report(navigationView.context, 3041218, String.valueOf(1));
		}
		
		navigationView.favoriteTitle.startAnimation(anim);
	}
}
