/*
 * An image view that plays a dock in-out animation and hides itself when touched. Lifting a finger
 * notifies the readme listener if one is set, clears the animation and sets the view to GONE. Any
 * change to a non-visible state clears the animation and removes the pending hide runnable from
 * the handler.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nd.hilauncherdev.readme.ReadMeStateListener;

public class TopMenuImageView extends ImageView {
    Animation animation;
    Handler handler = new Handler();
    /**
     * Runnable built with this view; setVisibility removes it from the handler whenever the view
     * stops being visible.
     */
    TopMenuImageRunnable hideTask;
    
    private ReadMeStateListener readmeController;

    public TopMenuImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation(context);
    }

    public TopMenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        hideTask = new TopMenuImageRunnable(this);
        // mContext is filled in by the View constructor, which is why this runs only after super
        // in each constructor.
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_dock_in_out);
        animation.setAnimationListener(new ImageAnimationListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // readmeController is never assigned in this class, so it is only notified when it has
        // been set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (readmeController != null) {
                readmeController.onStateChanged(0);
            }
            clearAnimation();
            setVisibility(View.GONE);
        }
        // Returning true for every event, including the first down, keeps the gesture coming to
        // this view so that the up event arrives.
        return true;
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            Log.v("TopMenuImageView", "TopMenuImageView != View.VISIBLE");
            clearAnimation();
            handler.removeCallbacks(hideTask);
        } 
    }

}
