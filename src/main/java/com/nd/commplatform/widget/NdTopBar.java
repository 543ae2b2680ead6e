/*
 * Top banner built in code with a fixed background and an icon at each edge, both vertically
 * centered. Only the right icon reacts to touch: its click listener calls FrameFacade.destroy
 * through TopBarClickListener.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.commplatform.request.ColorRes;
import com.nd.commplatform.request.DrawableRes;

public class NdTopBar extends RelativeLayout {
    private ImageView leftIcon, rightIcon;
    
    public NdTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcons();
    }
    
    public NdTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIcons();
    }
    
    private void initIcons() {
        // The background is a color resource applied through setBackgroundResource.
        setBackgroundResource(ColorRes.topBarBackground);
        
        leftIcon = new ImageView(super.getContext());
        leftIcon.setImageResource(DrawableRes.topBarLeftIcon);
        // FIT_XY stretches the left image to the view's bounds and ignores its aspect ratio, while
        // the right icon uses CENTER_CROP to fill and crop.
        leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(leftIcon, leftLayoutParams);

        rightIcon = new ImageView(super.getContext());
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightIcon, rightLayoutParams);
        rightIcon.setImageResource(DrawableRes.topBarRightIcon);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightIcon.setOnClickListener(new TopBarClickListener(this));
    }
}
