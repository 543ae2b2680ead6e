/*
 * Click handler that closes the theme preview screen by finishing the preview activity it was
 * built with.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {

    final LocalThemePreviewActivity activity;

    PreviewCloseClickListener(LocalThemePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
