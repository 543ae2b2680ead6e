/*
 * Closes the given icon replacement activity when the title bar back button is clicked; it holds
 * only that activity.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

/**
 * 标题栏的返回按钮
 */
class BackClickListener implements View.OnClickListener {

    final IconReplaceActivity activity;

    BackClickListener(IconReplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
