/*
 * A CompoundButton whose toggle does nothing, so clicks run the click listener but never change
 * the checked state; only setChecked changes it.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class NdCheckBox extends CompoundButton {
    public NdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NdCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void toggle() {
        
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
