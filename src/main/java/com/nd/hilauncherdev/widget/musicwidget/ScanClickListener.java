/*
 * Scan button handler. While the last scan event was a found file it only shows a scanning toast;
 * otherwise it starts a new file scan through MusicPopup.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.android.pandahome.hd.R;

class ScanClickListener implements android.view.View.OnClickListener {
    ScanClickListener(MusicPopup musicPopup) {
        owner = musicPopup;
    }

    @Override
    public void onClick(View v) {
        if (owner.scanState == 1)
            ToastNotifier.showToast(owner.context, R.string.music_scanning);
        else
            owner.startFileScan();
    }
    final MusicPopup owner;
}
