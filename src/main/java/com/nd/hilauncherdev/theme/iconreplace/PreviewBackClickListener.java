/*
 * Closes the theme icon preview activity when its title bar back button is clicked; the only state
 * it holds is that activity.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.view.View;

/**
 * 主题图标预览标题栏的返回按钮
 */
class PreviewBackClickListener implements View.OnClickListener {

    final ThemeIconsPreviewActivity activity;

    PreviewBackClickListener(ThemeIconsPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
