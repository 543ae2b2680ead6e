/*
 * Dialog button handler that confirms a call log deletion by passing the chosen records and the
 * checkbox state to removeRecords on the activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.List;

class CallLogDeleteConfirmListener
        implements DialogInterface.OnClickListener {

    private final List selectedList;
    private final CheckBox checkBox;
    final CallLogsActivity activity;

    CallLogDeleteConfirmListener(CallLogsActivity callLogsActivity, List list, CheckBox checkBox) {
        activity = callLogsActivity;
        selectedList = list;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The checkbox is read when the button is pressed, so toggling it while the dialog is open
        // still counts.
        activity.removeRecords(selectedList, checkBox.isChecked());
    }
}
