/*
 * Handles back presses while the loading dialog is up. The first press shows an exit hint and arms
 * a two-second reset timer; a second press while still pending finishes the activity.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * 进度对话框监听
 *
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final OnlineSearchWallPaperActivity activity;

	ProgressKeyListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The key's release does not count as a second press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!activity.exitPending) {
				activity.exitPending = true;
				Toast.makeText(activity, R.string.myphone_exit_onlinering,
						Toast.LENGTH_SHORT).show();
				// A TimerTask runs at most once, so after it fires, exitTimeoutPassed stays true
				// and later presses are not timed.
				if (!activity.exitTimeoutPassed) {
					activity.exitTimer.schedule(activity.exitTask, 2000L);
				}
			} else {
				activity.finish();
			}
		}
		// Returns false, so the dialog also sees the key; being non-cancelable, it stays open.
		return false;
	}
}
