/*
 * Runs through the activity's handler after a delete and puts the preview screen back to its
 * not-downloaded state. It restores the download label and icon, clears localUri, resets the
 * downloaded and bitmapReady flags, closes the progress dialog and shows a success toast.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * Reset UI after image was deleted.
 */
class DeleteUiRunnable implements Runnable {

	final DeleteImageRunnable task;

	DeleteUiRunnable(DeleteImageRunnable deleteImageRunnable) {
		task = deleteImageRunnable;
	}

	public void run() {
		task.activity.actionText.setText(R.string.common_button_download);
        ImageView imageView = (ImageView) task.activity.findViewById(R.id.btn_download_icon);
        imageView.setImageResource(R.drawable.myphone_common_download);
        task.activity.currentWallpaper.localUri = null;
        task.activity.downloaded = false;
        task.activity.bitmapReady = false;
        if (task.activity.progressDialog != null && task.activity.progressDialog.isShowing()) {
            task.activity.progressDialog.dismiss();
        }
        Toast.makeText(task.activity.getApplicationContext(),
                    task.activity.context.getResources().getString(R.string.myphone_delete_success),
                    Toast.LENGTH_SHORT).show();
		
		// Called last, after the fields above have been reset.
		task.activity.updateButtons();
	}
}
