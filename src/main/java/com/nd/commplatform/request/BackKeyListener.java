/*
 * Dialog key listener that consumes the back key by returning true for KEYCODE_BACK, so the dialog
 * gets no default back handling; every other key returns false.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final PasswordSetContent owner;

	BackKeyListener(PasswordSetContent passwordSetContent) {

		owner = passwordSetContent;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int keyCode,
			KeyEvent event) {
		boolean handled = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	handled = true;
        	break;
			
		default:
			break;
		}
		return handled;
	}
}
