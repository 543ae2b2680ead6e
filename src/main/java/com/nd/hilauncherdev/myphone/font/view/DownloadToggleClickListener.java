/*
 * Switches a font download between paused and running from the detail view. The download thread is
 * looked up in the view's cache manager under the font's resource id converted to a string. Each
 * branch attaches a fresh DownloadProgressListener for the font and thread, flips the paused flag,
 * swaps the button background and moves the font between states 1 and 5. States other than 1 and 5
 * are ignored.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.FontDownloadThread;
import com.nd.hilauncherdev.myphone.util.download.DownloadProgressListener;

class DownloadToggleClickListener implements android.view.View.OnClickListener {
    final FontNetInfoView infoView;

    DownloadToggleClickListener(FontNetInfoView fontNetInfoView) {
        infoView = fontNetInfoView;
    }

    @Override
    public void onClick(View view) {
        switch (infoView.font.getState()) {
            case 1:
                FontUtils.showToast(infoView.context.getString(R.string.myphone_font_download_parse));
                FontDownloadThread fontDownloadThread = (FontDownloadThread) infoView.cacheManager
                        .get(infoView.font.getResId() + "");
                // Without a cached thread the toast has already appeared, but the background and
                // the state stay as they were.
                if (fontDownloadThread != null) {
                    fontDownloadThread.setListener(new DownloadProgressListener(
                            infoView.font, fontDownloadThread));
                    fontDownloadThread.setPaused(true);
                    infoView.parseStateText
                            .setBackgroundResource(R.drawable.font_start_download_bt);
                    infoView.font.setState(5);
                }
                break;

            case 5:
                FontUtils.showToast(infoView.context.getString(R.string.myphone_font_download_restart));
                FontDownloadThread fontDownloadThread1 = (FontDownloadThread) infoView.cacheManager
                        .get(infoView.font.getResId() + "");
                if (fontDownloadThread1 != null) {
                    fontDownloadThread1.setListener(new DownloadProgressListener(
                            infoView.font, fontDownloadThread1));
                    // This branch mirrors case 1 in reverse: it unpauses the thread and goes back
                    // to state 1 with the pause-style background.
                    fontDownloadThread1.setPaused(false);
                    ThreadUtils.cancel(fontDownloadThread1);
                    // The newly attached listener is told about the restart with the font's save
                    // path before the state is set back to 1.
                    fontDownloadThread1.getListener().onDownloadStart(infoView.font.getSavePath());
                    infoView.parseStateText
                            .setBackgroundResource(R.drawable.font_parse_download_bt);
                    infoView.font.setState(1);
                }
                break;
        }
    }
}
