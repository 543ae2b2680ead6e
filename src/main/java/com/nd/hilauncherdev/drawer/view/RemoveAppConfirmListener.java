/*
 * Dialog button listener that starts removing one app from a drawer page. It closes the dialog,
 * shows a progress dialog shared through drawerView, and runs a RemoveAppTask in the background.
 * That task deletes the app and posts a RemoveAppFinishTask, which closes the same progress
 * dialog.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class RemoveAppConfirmListener implements android.content.DialogInterface.OnClickListener {

    private final Context context;
    private final ShortcutInfo2 appItem;
    final DrawerMainView drawerView;
    private final PageData sourceGroup;

    RemoveAppConfirmListener(DrawerMainView drawerView, Context context, PageData sourceGroup,
                             ShortcutInfo2 appItem) {
        this.drawerView = drawerView;
        this.context = context;
        this.sourceGroup = sourceGroup;
        this.appItem = appItem;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The progress dialog lives on drawerView and is created only on first use, then reused
        // for later removals.
        if (this.drawerView.progressDialog == null) {
            this.drawerView.progressDialog = new ProgressDialog(this.context);
            this.drawerView.progressDialog.setMessage(this.context.getText(R.string.drawer_app_removing_message));
            this.drawerView.progressDialog.setIndeterminate(true);
        }

        this.drawerView.progressDialog.show();
        // The listener itself is handed to the task so the background and UI steps can reach
        // drawerView through it.
        ThreadUtils.runInBackground(new RemoveAppTask(this, this.sourceGroup, this.appItem, this.context));
    }
}
