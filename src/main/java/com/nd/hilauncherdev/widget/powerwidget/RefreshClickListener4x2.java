/*
 * On a click, starts one memory cleanup for the 4x2 widget by spinning its secondary button icon.
 * RefreshAnimationListener4x2 does the work, and isRegistered stays set while the animation runs,
 * so clicks during a cleanup do nothing.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.nd.android.pandahome.hd.R;

class RefreshClickListener4x2 implements View.OnClickListener {
    final PowerWidgetView4x2 view;

    RefreshClickListener4x2(PowerWidgetView4x2 widgetView) {
        view = widgetView;
    }

    @Override
    public void onClick(View clickedView) {
        if (!view.isRegistered) {
            // rotation animation
            Animation animation = AnimationUtils.loadAnimation(view.context, R.anim.battery_cleaner_rotate);
            // A linear interpolator keeps the spin at a constant speed.
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            // A new Message for each click, since each one is filled by one cleanup and sent when
            // that run ends.
            Message message = new Message();
            animation.setAnimationListener(new RefreshAnimationListener4x2(this, message));
            view.secondaryButtonIcon.setVisibility(View.VISIBLE);
            view.secondaryButtonIcon.setImageDrawable(view.savingButtonBlue);
            view.secondaryButtonIcon.startAnimation(animation);
        }
    }
}
