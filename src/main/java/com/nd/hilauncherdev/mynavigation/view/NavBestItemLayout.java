/*
 * A layout that carries the NavigationEntry it shows, so a click handler can get the entry back
 * from the clicked view. getItem returns null until setItem is called.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.mynavigation.model.NavigationEntry;

public class NavBestItemLayout extends LinearLayout {

    protected NavigationEntry item;

    public NavBestItemLayout(Context context) {
        super(context);
    }

    public NavBestItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavBestItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationEntry getItem() {
        return item;
    }

    public void setItem(NavigationEntry item) {
        this.item = item;
    }
}
