/*
 * Wraps a DraggerLayout around the drawer's sliding view. showDrawer and hideDrawer only toggle
 * this layout's visibility through ViewHelper; neither changes the sliding view's contents.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;

import com.nd.hilauncherdev.framework.view.draggersliding.DraggerLayout;
import com.nd.hilauncherdev.framework.view.draggersliding.DraggerSlidingView;
import com.nd.hilauncherdev.kitset.ViewHelper;

/**
 * 应用Drawer
 */
public class DrawerLayout extends DraggerLayout {

    public DrawerLayout(Context context, DraggerSlidingView slidingView) {
        super(context, slidingView);
    }

    public void showDrawer() {
        ViewHelper.show(this);
    }

    public void hideDrawer() {
        ViewHelper.hide(this);
    }
}
