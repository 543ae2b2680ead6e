/*
 * Opens the lucky screen only when the user is logged in and both user info flags are set;
 * otherwise one of two toasts tells which condition failed.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.menu.personal.lucky.LuckyLoadDataActivity;

class LuckyClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	LuckyClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onClick(View view) {
		if (!PersonalCenterActivity.loggedIn) {
			Toast.makeText(activity.context,
					R.string.personal_lucky_not_login_hit, Toast.LENGTH_SHORT).show();
		} else if (activity.infoFlagA && activity.infoFlagB) {
			Intent intent = new Intent(activity.context,
					LuckyLoadDataActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity.context,
					R.string.personal_lucky_read_user_info, Toast.LENGTH_SHORT).show();
		}
	}
}
