/*
 * Cancels the font detail view's download by disabling the cancel button and then calling
 * cleanupDownload.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    CancelClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        // The button stays disabled until FontNetInfoHandler's message 1 turns it back on, so
        // repeated taps cannot start a second cleanup.
        infoView.cancelButton.setEnabled(false);
        infoView.cleanupDownload();
    }
}
