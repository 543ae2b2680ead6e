/*
 * When the popup is dismissed, fades out the launcher overlay and unregisters the UpdateReceiver
 * that show registered.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    PopupDismissListener(MusicPopup musicPopup) {
        owner = musicPopup;
    }

    @Override
    public void onDismiss() {
        owner.hideContainer();
        owner.context.unregisterReceiver(owner.resetReceiver);
    }
    final MusicPopup owner;
}
