/*
 * Handles taps on the login area. With no network it shows a toast, when the shop is not logged in
 * it shows the login result, and otherwise it starts ShopLoginTask on a worker thread.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class LoginClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	LoginClickListener(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void onClick(View view) {
		if (!TelephoneUtil.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context,
					activity.context.getString(R.string.searchbox_network_not_available), Toast.LENGTH_SHORT).show();
		} else if (!activity.isShopLoggedIn()) {
			activity.showLoginResult();
		} else {
			ThreadUtils.runInThread(new ShopLoginTask(this));
			// The login area stops taking clicks, so a second tap cannot start another task.
			activity.loginArea.setClickable(false);
		}
	}
}
