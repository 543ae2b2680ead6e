/*
 * Starts a font download from the detail view. Because the button is checked and then disabled at
 * once, further taps do nothing until it is re-enabled, so restartDownload runs once per enable.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

class DownloadClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    DownloadClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        if (infoView.downloadButton.isEnabled()) {
            infoView.downloadButton.setEnabled(false);
            infoView.restartDownload();
        }
    }
}
