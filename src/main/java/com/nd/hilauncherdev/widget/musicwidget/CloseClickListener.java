/*
 * Click handler for the popup's outer container. It dismisses the MusicPopup window when it exists
 * and is showing, which also runs the window's dismiss listener.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    CloseClickListener(MusicPopup musicPopup) {
        owner = musicPopup;
    }

    @Override
    public void onClick(View v) {
        if (owner.popup != null && owner.popup.isShowing())
            owner.popup.dismiss();
    }
    final MusicPopup owner;
}
