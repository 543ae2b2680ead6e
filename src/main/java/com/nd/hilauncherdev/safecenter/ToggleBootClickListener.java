/*
 * Handles a tap on a boot-optimization row. With root it shows a non-cancelable progress dialog,
 * flips the item's flag at once and runs ToggleBootTask through ThreadUtils; without root it
 * offers the package for uninstall.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.ProgressDialog;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

class ToggleBootClickListener implements View.OnClickListener {

    final BootOptimizeAdapter owner;
    private final AppInfo item;

    ToggleBootClickListener(BootOptimizeAdapter owner, AppInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.rootAccess) {
            // The prior state picks the wording: an enabled entry is being forbidden, so
            // forbidText fills the pattern.
            boolean wasEnabled = item.isBootEnabled();
            owner.progressDialog = ProgressDialog.show(owner.context,
                    owner.doingText, String.format(owner.actioningText,
                    wasEnabled ? owner.forbidText : owner.allowText), true, false);
            // The flag flips before the task runs, so the task recovers the prior state by
            // negating the flag.
            item.setBootEnabled(!wasEnabled);
            ThreadUtils.runInBackground(new ToggleBootTask(this, item, wasEnabled));
        } else {
            // Without root the app can only be offered for uninstall
            owner.pendingPackageName = item.getPackageName();
            owner.buildNoRootDialog(R.string.safe_danger_noroot_action);
        }
    }
}
