/*
 * Opens the firewall screen: on click it builds an explicit intent for FireWallMainActivity with
 * no extras and starts it through the notification activity's context field.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity;

class OpenFirewallListener implements View.OnClickListener {
	
	final MyCleanerNotifyActivity activity;

	OpenFirewallListener(MyCleanerNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, FireWallMainActivity.class);
		this.activity.context.startActivity(intent);
	}
}
