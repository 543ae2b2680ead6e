/*
 * Turns notices from ApplicationChangeReceiver into notifications. Each message carries an
 * AppChangeInfo in obj, and a code in what chooses which string resources fill the notification.
 * Every handled code calls AppPermissionHelper.postNotification with the receiver's context, a
 * first string, the app icon, then two more strings built from the label and, for the danger
 * ticker, the count.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;
import android.os.Handler;
import android.os.Message;

class ReceiverMessageHandler extends Handler {
	final ApplicationChangeReceiver receiver;

	ReceiverMessageHandler(ApplicationChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message message) {
		// The cast runs before the switch, so obj must be an AppChangeInfo or null for every code;
		// a null obj then fails on info.label in any handled case.
		AppChangeInfo info = (AppChangeInfo) message.obj;
		switch (message.what) {
		// Codes 0 and 3 both use the danger ticker with label and count, for example label "Foo"
		// with count 5. Code 0 ends with the movable text, while code 3 ends with the danger text
		// plus the view-permissions text.
		case 0:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_danger_ticker, info.label, info.count), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label) + receiver.context.getString(R.string.app_change_has_danger), receiver.context.getString(R.string.app_change_movable_text));
			break;
		// Code 1 pairs the movable ticker with a title that still appends the danger string.
		case 1:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_movable_ticker, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label) + receiver.context.getString(R.string.app_change_has_danger), receiver.context.getString(R.string.app_change_movable_text));
			break;
		case 2:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_movable_ticker, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label), receiver.context.getString(R.string.app_change_movable_text));
			break;
		case 3:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_danger_ticker, info.label, info.count), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label) , receiver.context.getString(R.string.app_change_has_danger)+receiver.context.getString(R.string.app_change_view_permissions));
			break;
		// Codes 4 and 8 post identical notifications, as do codes 2 and 7.
		case 4:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_installed_done, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label), receiver.context.getString(R.string.app_change_installed_done));
			break;
		case 5:
			// Code 5 uses the apps ticker and apps title with the movable text; code 6 differs
			// only in ending with the view-permissions text.
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_apps_ticker, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_apps_title, info.label), receiver.context.getString(R.string.app_change_movable_text));
			break;
		case 6:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_apps_ticker, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_apps_title, info.label), receiver.context.getString(R.string.app_change_view_permissions));
			break;
		case 7:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_movable_ticker, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label), receiver.context.getString(R.string.app_change_movable_text));
			break;
		case 8:
			AppPermissionHelper.postNotification(receiver.context, receiver.context.getString(R.string.app_change_installed_done, info.label), info.icon, 
					receiver.context.getString(R.string.app_change_installed, info.label), receiver.context.getString(R.string.app_change_installed_done));
			break;
        // Any other code, negatives included, posts nothing.
        default:
            break;
        }
	}
}
