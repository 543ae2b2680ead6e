/*
 * Category list row with a logo and a title that animates between two states. expand slides the
 * title in from the left by the logo's size and scales the logo up from its center. collapse hides
 * the logo at once and slides the title back. The listener callbacks show or hide the logo and
 * switch the title between gray and black. Views are found in onFinishInflate, so expand and
 * collapse must come after inflation.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 导航分类列表项
 *
 */
public class NavListAnimItemLayout extends RelativeLayout implements Animation.AnimationListener {

    private ImageView logoView;
    private TextView titleView;

    private Animation scaleIn;
    private Animation scaleOut;
    private Animation slideIn;
    private Animation slideBack;

    private int normalColor;
    private int highlightColor;
    /**
     * Slide distance in pixels, equal to the logo size from logoSizeFor.
     */
    private int offset = 0;

    public NavListAnimItemLayout(Context context) {
        super(context);
        init(context);
    }

    public NavListAnimItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavListAnimItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        offset = logoSizeFor(context);
        scaleIn = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleIn.setDuration(150);
        // The scale waits 150 ms and then runs 150 ms, so it ends together with the 300 ms title
        // slide.
        scaleIn.setStartOffset(150);
        scaleIn.setAnimationListener(this);
        scaleOut = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOut.setAnimationListener(this);
        slideIn = new TranslateAnimation(-offset, 0f, 0f, 0f);
        slideIn.setDuration(300);
        slideIn.setAnimationListener(this);
        slideBack = new TranslateAnimation(offset, 0f, 0f, 0f);
        slideBack.setDuration(200);
        slideBack.setAnimationListener(this);
    }

    /**
     * Cancels only an animation that has started and not yet ended.
     */
    private void cancelAnimation(Animation animation) {
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            animation.cancel();
        }
    }

    /**
     * Returns sp, not pixels: 20 below screen level 9 and 26 from level 9 up.
     */
    private int textSizeFor(Context context) {
        int level = ScreenMetrics.getScreenLevel(context);
        int px = 20;
        if (level < 6) {
            px = 20;
        } else if (level >= 6 && level < 7) {
            px = 20;
        } else if (level >= 7 && level < 9) {
            px = 20;
        } else if (level >= 9) {
            px = 26;
        }
        return px;
    }


    /**
     * 26 dp below screen level 9 and 40 dp from level 9 up, converted to pixels. It is also used
     * as the title height and the slide distance.
     */
    private int logoSizeFor(Context context) {
        int level = ScreenMetrics.getScreenLevel(context);
        int px = 26;
        if (level < 6) {
            px = 26;
        } else if (level >= 6 && level < 7) {
				px = 26;
        } else if (level >= 7 && level < 9) {
            px = 26;
        } else if (level >= 9) {
            px = 40;
        }
        return ScreenMetrics.dipToPx(context, px);
    }

    /**
     * The title starts in the highlight gray, which matches the collapsed state.
     */
    private void applySize() {
        logoView.getLayoutParams().height = logoSizeFor(getContext());
        titleView.getLayoutParams().height = logoSizeFor(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeFor(getContext()));
        titleView.setTextColor(highlightColor);
    }

    public void expand() {
        cancelAnimation(slideBack);
        cancelAnimation(scaleOut);
        titleView.startAnimation(slideIn);
        logoView.startAnimation(scaleIn);
    }

    public void collapse() {
        cancelAnimation(slideIn);
        cancelAnimation(scaleIn);
        titleView.startAnimation(slideBack);
        // The logo is hidden at once; the end of slideBack hides it again and restores the gray.
        logoView.setVisibility(GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == scaleIn) {
            // The logo becomes visible when the scale starts, so it grows from zero size.
            logoView.setVisibility(VISIBLE);
        } else if (animation == scaleOut) {

        } else if (animation == slideIn) {

        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == scaleIn) {

        } else if (animation == scaleOut) {
            logoView.setVisibility(GONE);
        } else if (animation == slideIn) {
            // After expand the title turns black.
            titleView.setTextColor(normalColor);
        } else if (animation == slideBack) {
            logoView.setVisibility(GONE);
            titleView.setTextColor(highlightColor);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == scaleIn) {

        } else if (animation == scaleOut) {

        } else if (animation == slideIn) {

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        highlightColor = ColorUtil.parseColor("#797979");
        normalColor = Color.BLACK;
        logoView = (ImageView) findViewById(R.id.nav_list_item_category_logo);
        titleView = (TextView) findViewById(R.id.nav_list_item_category_title);
        applySize();
    }


}
