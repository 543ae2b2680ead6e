/*
 * Click handler for AppChooseDialogActivity that opens FolderRenameActivity with the current title
 * text in the "name" extra. The activity is started for result under request code 2, so the new
 * name can come back.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.folder.activity.FolderRenameActivity;

/**
 * 打开改名界面，以当前标题为初值；新名称由onActivityResult的请求码2带回
 */
class RenameClickListener implements View.OnClickListener {

	private final AppChooseDialogActivity activity;

	RenameClickListener(AppChooseDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FolderRenameActivity.class);
		intent.putExtra("name", activity.titleView.getText().toString());
		activity.startActivityForResult(intent, 2);
	}
}
