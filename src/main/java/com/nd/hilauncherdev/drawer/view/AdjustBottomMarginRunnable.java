/*
 * Runnable that raises the drawer's light bar by the button bar height. It sets that dimension, in
 * pixels, as the light bar's bottom margin and reapplies the params. If the light bar has no
 * layout params yet, nothing changes.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.widget.RelativeLayout;

class AdjustBottomMarginRunnable implements Runnable {

    final DrawerMainView drawerView;

    AdjustBottomMarginRunnable(DrawerMainView drawerView) {
        this.drawerView = drawerView;
    }

    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.drawerView.lightbar.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.bottomMargin = this.drawerView.getContext().getResources().getDimensionPixelSize(R.dimen.drawer_button_bar_height);
            this.drawerView.lightbar.setLayoutParams(layoutParams);
        }

    }
}
