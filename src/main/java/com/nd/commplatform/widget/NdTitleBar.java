/*
 * Title bar built in code rather than from a layout: a left button, a right button and a
 * single-line title centered in the space between them. The constructors build all three children
 * at once, so the public fields are ready after construction. Hosts change the bar only through
 * setTitle, setLeftButton and setRightButton, and both button setters share applyButton.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.DrawableRes;
import com.nd.commplatform.request.StyleIds;
import com.nd.commplatform.request.ViewIds;

public class NdTitleBar extends RelativeLayout {
    public Button   leftButton;
    public Button   rightButton;
    public TextView titleText;
    
    public NdTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    public NdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    /**
     * initTitle's layout rules refer to the buttons by the ids set in initLeftButton and
     * initRightButton.
     */
    private void initViews() {
        setBackgroundResource(DrawableRes.titleBarBackground);
        initLeftButton();
        initRightButton();
        initTitle();
    }

    /**
     * Disabling blanks the text and makes the button INVISIBLE rather than GONE, so it keeps its
     * width and the title area does not shift.
     */
    private static void applyButton(Button button, boolean enabled, String title, View.OnClickListener listener) {
        if (!enabled) {
            button.setText("");
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(title);
            button.setOnClickListener(listener);
        }
    }

    private void initLeftButton() {
        leftButton = new Button(super.getContext());
        leftButton.setId(ViewIds.titleLeftButton);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Margins are raw pixels: 10 px from the left edge.
        layoutParams.setMargins(10, 0, 0, 0);
        addView(leftButton, layoutParams);

        // Text size 16 is in sp, and the color is opaque white.
        leftButton.setTextSize(16f);
        leftButton.setTextColor(0xffffffff);
        leftButton.setBackgroundResource(DrawableRes.titleLeftButtonBackground);
        leftButton.setGravity(Gravity.CENTER);
    }
    
    private void initRightButton() {
        rightButton = new Button(super.getContext());
        rightButton.setId(ViewIds.titleRightButton);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Mirrors the left button, with a 10 px right margin.
        layoutParams.setMargins(0, 0, 10, 0);
        addView(rightButton, layoutParams);
        rightButton.setTextColor(0xffffffff);
        rightButton.setTextSize(16f);
        rightButton.setBackgroundResource(DrawableRes.titleRightButtonBackground);
    }
    
    private void initTitle() {
        Context context = super.getContext();
        RelativeLayout titleLayout = new RelativeLayout(context);
        // The wrapper fills the gap between the buttons, so the centered title stays clear of
        // both.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.titleLeftButton);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, ViewIds.titleRightButton);
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleLayout, titleLayoutParams);
        
        titleText = new TextView(context);
        titleText.setId(ViewIds.titleText);
        // Single line with an end ellipsis, so long titles are cut off rather than wrapped.
        titleText.setSingleLine();
        titleText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Font and color come from this style.
        titleText.setTextAppearance(context, StyleIds.titleTextAppearance);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleText, textLayoutParams);
    }
    
    public void setTitle(String title) {
        titleText.setText(title);
    }
    
    public void setLeftButton(boolean enabled, String title, View.OnClickListener listener) {
        applyButton(leftButton, enabled, title, listener);
    }
    
    public void setRightButton(boolean enabled, String title, View.OnClickListener listener) {
        applyButton(rightButton, enabled, title, listener);
    }
}
