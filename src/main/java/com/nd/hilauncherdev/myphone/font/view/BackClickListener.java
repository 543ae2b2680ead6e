/*
 * Closes the hosting activity when the tab view's back control is tapped; if the context is not an
 * Activity, the click does nothing.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final FontTabView tabView;

    BackClickListener(FontTabView fontTabView) {
        tabView = fontTabView;
    }

    @Override
    public void onClick(View view) {
        if (tabView.context instanceof Activity) {
            ((Activity) tabView.context).finish();
        }
    }
}
