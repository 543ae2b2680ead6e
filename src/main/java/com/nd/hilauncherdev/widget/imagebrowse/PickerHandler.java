/*
 * Handles message 3, which loadFolders sends when it finishes. It gives folders to the adapter,
 * sizes the grid and shows the dialog, on the looper of the thread that created the dialog. Other
 * codes are ignored.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {

    final ImageFolderDialog owner;

    PickerHandler(ImageFolderDialog dialog) {
        owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                owner.adapter.setItems(owner.folders);
                owner.adjustGridHeight();
                owner.dialog.show();
                break;
            default:
                break;
        }
    }
}
