/*
 * Closes the owner's popup window when a key goes down, and never consumes the key event, so other
 * handlers still receive it.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.KeyEvent;
import android.view.View;

class DismissOnKeyListener implements View.OnKeyListener {

	final MusicPopup owner;
	
    DismissOnKeyListener(MusicPopup popup) {
    	owner = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events are ignored, so each press acts only on its down action.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if ((owner.popup != null) && (owner.popup.isShowing())) {
            owner.popup.dismiss();
        }
        // don't consume the event
        return false;
    }
}
