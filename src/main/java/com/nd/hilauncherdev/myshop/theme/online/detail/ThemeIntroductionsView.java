/*
 * LinearLayout subclass with no added behaviour, offering just the constructor used when inflating
 * from layout XML.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ThemeIntroductionsView extends LinearLayout {
    public ThemeIntroductionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
