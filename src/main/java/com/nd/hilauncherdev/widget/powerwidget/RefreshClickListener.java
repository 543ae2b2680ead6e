/*
 * On a click, starts one memory cleanup by spinning the secondary button icon.
 * RefreshAnimationListener does the work, and isRegistered stays set while the animation runs, so
 * clicks during a cleanup do nothing.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.nd.android.pandahome.hd.R;

/** Refresh Click Listener */
class RefreshClickListener implements View.OnClickListener {
	
	final PowerWidgetView view;

	RefreshClickListener(PowerWidgetView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (!view.isRegistered) {
			// rotation animation
			Animation animation = AnimationUtils.loadAnimation(view.context, R.anim.battery_cleaner_rotate);
			LinearInterpolator lin = new LinearInterpolator();
			animation.setInterpolator(lin);
			// A new Message for each click, since each one is filled by one cleanup and sent when
			// that run ends.
			final Message message = new Message();
			animation.setAnimationListener(new RefreshAnimationListener(this, message));
			view.secondaryButtonIcon.setVisibility(View.VISIBLE);
			view.secondaryButtonIcon.setImageDrawable(view.savingButtonBlue);
			view.secondaryButtonIcon.startAnimation(animation);
		}
	}
}
