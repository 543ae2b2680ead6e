/*
 * Builds a themed CustomDialog from a fixed layout. The setters store texts and listeners and
 * return the builder for chaining. create() inflates the layout, fills or hides each slot, and
 * wires the buttons through PositiveClickListener and NegativeClickListener. Those wrappers read
 * this builder's listener fields only when clicked, so changing a listener after create() changes
 * what an already built dialog calls.
 */
package com.nd.weather.widget.UI;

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

public final class DialogBuilder {
    private Context context;
    
    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View customView;
    
    /**
     * Package-private so the click wrappers can read them when a button is pressed.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    
    public DialogBuilder(Context context) {
        
        this.context = context;
    }
    
    public final DialogBuilder setPositiveButton(int iResId, DialogInterface.OnClickListener btnOnClickListener) {
       
        // getText can return a styled non-String CharSequence, so the text is kept as a
        // CharSequence.
        this.positiveText = context.getText(iResId);
        this.positiveListener  = btnOnClickListener;
        return this ;
    }
    
    public final DialogBuilder setMessage(CharSequence cs) {
        
        this.message = cs;
        return this ;
    }
    
    public final CustomDialog create() {
        
        CustomDialog customDialog = new CustomDialog(context, R.style.Dialog);
        customDialog.setContentView(R.layout.weather_common_dialog_layout);
        ViewGroup customDialogLayout = ((ViewGroup)  customDialog.findViewById(R.id.common_dialog_layout));
        
        // Replaces the root's layout params with wrap_content in both directions, so the dialog
        // sizes itself to its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customDialogLayout.setLayoutParams(layoutParams);
        
        if (icon != null)
            ((ImageView) customDialogLayout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
        else customDialogLayout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
        
        ((TextView) customDialogLayout.findViewById(R.id.common_dialog_top_title)).setText(title);
        
        // A button is shown only when its text was set. If it has text but no listener, create()
        // attaches no click handler, so pressing it neither calls back nor dismisses.
        if (positiveText != null) {
            ((Button) customDialogLayout.findViewById(R.id.positive_button)).setText(positiveText);
            if (positiveListener != null)
                ((Button) customDialogLayout.findViewById(R.id.positive_button)).setOnClickListener(new PositiveClickListener(this, customDialog));                
        } else customDialogLayout.findViewById(R.id.positive_button).setVisibility(View.GONE);
        
        if (negativeText != null) {
            ((Button) customDialogLayout.findViewById(R.id.negative_button)).setText(negativeText);
            if (negativeListener != null)
                ((Button) customDialogLayout.findViewById(R.id.negative_button)).setOnClickListener(new NegativeClickListener( this, customDialog));
        } else customDialogLayout.findViewById(R.id.negative_button).setVisibility(View.GONE);
        
        // A null message hides the content text view instead of leaving an empty gap.
        if (message != null)
            ((TextView) customDialogLayout.findViewById(R.id.common_dialog_content)).setText(message);
        else ((TextView) customDialogLayout.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
        
        // The custom view is added with wrap_content size; without one, its container is hidden.
        if (customView != null)
            ((LinearLayout) customDialogLayout.findViewById(R.id.common_dialog_custom_view_layout)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        else customDialogLayout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
        
        return customDialog;     
    }
    
    /**
     * Like setPositiveButton, this resolves the resource text at once through the builder's
     * context.
     */
    public final DialogBuilder setNegativeButton(int iResId, DialogInterface.OnClickListener btnOnClickListener) {
        
        this.negativeText = context.getText(iResId);
        this.negativeListener  = btnOnClickListener;
        return this ;
    }
    
    public final DialogBuilder setTitle(CharSequence title) {
       
        this.title = title;
        return this ;
    }
}
