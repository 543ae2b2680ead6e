/*
 * Starts MoveDeskItemPreActivity with the first-move flag as its only extra; launch is the single
 * entry point.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity;

/**
 * Opens the screen that moves the desktop of another home app here.
 */
public class DeskItemSettings {

	/**
	 * @param firstMove true packs the moved items into the screens (the first move); false keeps
	 *            them where they were
	 */
	public static void launch(Context context, boolean firstMove) {
		Intent intent = new Intent(context, MoveDeskItemPreActivity.class);
		// The extra's key is spelled exactly as it stands, and whoever reads the extra must use
		// the same string.
		intent.putExtra("extra_is_fisrt_move_desk", firstMove);
		// NEW_TASK lets a non-activity context, such as a service or the application, start the
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
