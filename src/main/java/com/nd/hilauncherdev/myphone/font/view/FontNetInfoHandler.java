/*
 * Updates the font detail view from numbered messages. Message 1 follows a cancelled download and
 * message 2 a finished delete. Both reset the font to state 0 when its price is the string "0" and
 * to state 6 otherwise, redraw through applyState, show a toast and re-enable the button that
 * started the action. Message 4 schedules checkRunnable, and message 3, sent by
 * ProgressUpdateRunnable, refreshes the progress bar and percentage text.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;

class FontNetInfoHandler extends Handler {
    final FontNetInfoView infoView;

    FontNetInfoHandler(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                if ("0".equals(infoView.font.getPrice())) {
                    infoView.font.setState(0);
                } else {
                    infoView.font.setState(6);
                }
                infoView.applyState(infoView.font.getState());
                FontUtils.showToast(infoView.context.getString(R.string.myphone_font_download_cancel_msg));
                infoView.cancelButton.setEnabled(true);
                return;
            case 2:
                if ("0".equals(infoView.font.getPrice())) {
                    infoView.font.setState(0);
                } else {
                    infoView.font.setState(6);
                }
                infoView.applyState(infoView.font.getState());
                FontUtils.showToast(infoView.context.getString(R.string.myphone_delete_success));
                infoView.localDeleteButton.setEnabled(true);
                return;
            case 4:
                // checkRunnable runs on the view's second handler after a one-second delay, not on
                // this handler.
                infoView.handler.postDelayed(infoView.checkRunnable, 1000L);
                return;
            case 3:
                // A font in state 4 is redrawn as a whole through applyState instead of updating
                // the bar.
                if (infoView.font.getState() == 4) {
                    infoView.applyState(4);
                } else if (infoView.cacheManager.contains(infoView.font.getResId()
                        + "")) {
                    // When a download thread is cached under the font's id string, its font object
                    // supplies the live sizes; otherwise the font's own stored sizes are used
                    // below.
                    FontDownloadThread fontDownloadThread = (FontDownloadThread) infoView.cacheManager
                            .get(infoView.font.getResId() + "");
                    if (fontDownloadThread != null) {
                        int total = (int) fontDownloadThread.getFont().getTotalSize();
                        int downloaded = (int) fontDownloadThread.getFont().getDownloadedSize();
                        // Progress never shown beyond the total size
                        if (fontDownloadThread.getFont().getTotalSize() <= fontDownloadThread
                                .getFont().getDownloadedSize()) {
                            downloaded = total;
                        }
                        infoView.progressBar.setMax(total);
                        infoView.progressBar.setProgress(downloaded);
                        // A total of zero leaves the previous percentage text in place and avoids
                        // dividing by zero.
                        if (total > 0) {
                            // Example: 3,500,000 of 7,000,000 bytes gives 350,000,000 / 7,000,000
                            // = 50, so "50%" is shown.
                            int percent = downloaded * 100 / total;
                            infoView.progressText.setText(percent + "%");
                        }
                    }
                } else {
                    int total = (int) infoView.font.getTotalSize();
                    int downloaded = (int) infoView.font.getDownloadedSize();
                    infoView.progressBar.setMax(total);
                    infoView.progressBar.setProgress(downloaded);
                    if (total > 0) {
                        int percent = downloaded * 100 / total;
                        infoView.progressText.setText(percent + "%");
                    }
                }
                return;
            default:
                return;
        }
    }
}
