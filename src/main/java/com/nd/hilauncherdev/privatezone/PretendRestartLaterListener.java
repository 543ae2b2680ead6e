/*
 * Handles the restart-later choice: it shows a tip toast, dismisses the dialog and finishes
 * PretendActivity. Unlike the confirm path, it saves nothing and sets no preference.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class PretendRestartLaterListener implements DialogInterface.OnClickListener {
    final PretendRestartClickListener owner;

    PretendRestartLaterListener(PretendRestartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(owner.activity.context,
                owner.activity.getString(R.string.privatezone_pretend_restart_later_tip),
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        owner.activity.finish();
    }
}
