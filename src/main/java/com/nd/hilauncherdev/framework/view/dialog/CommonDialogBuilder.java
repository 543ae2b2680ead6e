/*
 * Collects a title, message, icon, up to two button captions with listeners, and an optional
 * custom view through chained setters. create then builds a CustomDialog from a fixed layout. Each
 * section of the layout is filled from its field, or hidden when that field is null. Button clicks
 * go through PositiveClickListener and NegativeClickListener, which read this builder's listener
 * fields and then dismiss the dialog.
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class CommonDialogBuilder {

    private Context context;

    private CharSequence title;

    private CharSequence message;

    private CharSequence positiveText;

    private CharSequence negativeText;

    private View customView;

    /**
     * Package-private so the click listener classes can read it when a button is pressed.
     */
    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    private Drawable icon;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder setTitle(int titleId) {
        // getText can return a styled non-String CharSequence, so the text is kept as a
        // CharSequence.
        title = context.getText(titleId);
        return this;
    }

    public CommonDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonDialogBuilder setCustomView(View v) {
        customView = v;
        return this;
    }

    /**
     * The drawable is loaded from resources at once, not when create runs.
     */
    public CommonDialogBuilder setIcon(int resId) {
        icon = context.getResources().getDrawable(resId);
        return this;
    }

    public CommonDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        this.positiveText = context.getText(text);
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
    

    /**
     * Each call makes a new dialog and fills a fresh layout from the current fields; the dialog is
     * returned without being shown.
     */
    public CustomDialog create() {
        final CustomDialog dialog = new CustomDialog(context,R.style.Dialog);
        dialog.setContentView(R.layout.common_dialog_layout);
        View layout = (ViewGroup) dialog.findViewById(R.id.common_dialog_layout);

        /** 竖屏/横屏取不同的限定值 **/
        int width = (int) (ScreenMetrics.getScreenWidth(context) * 0.9f);
        // The width is 90% of the screen width in portrait, and 90% of the value getScreenHeight
        // returns in landscape; for example, 720 gives 648 pixels. The height wraps the content.
        if (ScreenMetrics.isLandscape(context)) {
            width = (int) (ScreenMetrics.getScreenHeight(context) * 0.9f);
        } else {
            width = (int) (ScreenMetrics.getScreenWidth(context) * 0.9f);
        }
        layout.setLayoutParams(new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Without an icon, the icon view is set to GONE so it takes no space.
        if(icon != null){
        	((ImageView) layout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
        }else{
        	layout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
        }
        ((TextView) layout.findViewById(R.id.common_dialog_top_title)).setText(title);
        // ok按钮
        Button positiveButton = (Button) layout.findViewById(R.id.positive_button);
        Button negativeButton = (Button) layout.findViewById(R.id.negative_button);
        // A null caption hides the button, whatever listener was given.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            // A caption without a listener shows the button but sets no click handler here, so
            // pressing it neither calls back nor dismisses.
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        
        // cancel按钮
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
            	negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
        	negativeButton.setVisibility(View.GONE);
        }
        
        // 文本信息
        if (message != null) {
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setText(message);
        } else {
            ((TextView) layout.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
        }
        // 自定义View
        if (customView != null) {
            ((LinearLayout) layout.findViewById(R.id.common_dialog_custom_view_layout)).addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
        	// A supplied view is added with wrap-content size. A view can have only one parent, so
        	// calling create twice with the same custom view makes the second addView throw.
        	layout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
        }
        return dialog;
    }



}
