/*
 * Dialog click handler that, for any button, pauses launcher updates, lets the workspace handle
 * the confirmation, and resumes updates 200 ms later through a DialogClickDelayedTask.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * 对话框按钮点击事件
 * 
 */
class WorkspaceDialogClickListener implements DialogInterface.OnClickListener {

    final Workspace workspace;

    WorkspaceDialogClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        workspace.launcher.pauseUpdates();
        workspace.onDialogConfirmed();
        workspace.postDelayed(new DialogClickDelayedTask(this), 200);
    }
}
