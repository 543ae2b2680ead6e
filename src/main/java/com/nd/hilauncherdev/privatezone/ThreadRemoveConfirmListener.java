/*
 * Dialog button handler that removes the given threads and passes along whether the dialog's
 * checkbox was ticked.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.List;

class ThreadRemoveConfirmListener implements DialogInterface.OnClickListener {
    final ThreadActivity activity;
    private final List items;
    private final CheckBox checkBox;

    ThreadRemoveConfirmListener (ThreadActivity activity, final List items,
                                 final CheckBox checkBox) {
        this.activity = activity;
        this.items = items;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // The checkbox is read at click time, so its final state sets the second argument. The
        // button index in which is not checked.
        activity.removeThreads(items, checkBox.isChecked());
    }
}
