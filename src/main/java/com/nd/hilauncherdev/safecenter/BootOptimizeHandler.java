/*
 * Applies the outcome of a boot toggle. It refreshes the list for every message, then for code 1
 * (success) or 2 (failure) closes the progress dialog and shows a toast, and for code 3 asks the
 * listener to keep a row visible.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BootOptimizeHandler extends Handler {
    final BootOptimizeAdapter owner;

    BootOptimizeHandler(BootOptimizeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int action = msg.what;
        // arg1 is 1 when the entry was enabled before the toggle, meaning the action was a forbid,
        // so forbidText fills the pattern; 0 gives allowText.
        boolean wasEnabled = msg.arg1 == 1;
        owner.notifyDataSetChanged();
        switch (action) {
            case 1:
                owner.progressDialog.dismiss();
                if (owner.listener != null) {
                    owner.listener.onListChanged(wasEnabled);
                }
                Toast.makeText(owner.context,
                        String.format(owner.changeSucText,
                                wasEnabled ? owner.forbidText
                                        : owner.allowText), Toast.LENGTH_LONG).show();
                break;
            case 2:
                owner.progressDialog.dismiss();
                Toast.makeText(owner.context,
                        String.format(owner.changeFailText,
                                wasEnabled ? owner.forbidText
                                        : owner.allowText), Toast.LENGTH_LONG).show();
                break;
            case 3:
                // For code 3, arg1 carries a row position instead of the prior state.
                if (owner.listener != null) {
                    owner.listener.keepPositionVisible(msg.arg1);
                }
                break;

        }
    }
}
