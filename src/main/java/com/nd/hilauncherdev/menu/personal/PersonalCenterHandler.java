/*
 * Applies messages from PersonalBroadcastReceiver on the handler's thread. Message 1 adds arg1 to
 * the coin count, message 2 adds it to the ticket count, and message 3 either replays the pending
 * button or restarts login.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler {

	final PersonalCenterActivity activity;

	PersonalCenterHandler(PersonalCenterActivity personalCenterActivity) {
		activity = personalCenterActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			// add the received delta to the shown coin count
			if (PersonalCenterActivity.coinCount != null
					&& !PersonalCenterActivity.coinCount.equals("")) {

				// The count must be a decimal string: for example, coinCount "120" with arg1 30
				// becomes "150". A null or empty count means there is no count yet, and the
				// message is dropped.
				PersonalCenterActivity.coinCount = String
						.valueOf(Integer
								.parseInt(PersonalCenterActivity.coinCount)
								+ message.arg1);
				activity.coinLabel
						.setText(PersonalCenterActivity.coinCount);

			}
			break;

		case 2:
			if (PersonalCenterActivity.ticketCount != null
					&& !PersonalCenterActivity.ticketCount.equals("")) {

				PersonalCenterActivity.ticketCount = String
						.valueOf(Integer
								.parseInt(PersonalCenterActivity.ticketCount)
								+ message.arg1);

				activity.ticketLabel
						.setText(PersonalCenterActivity.ticketCount);

			}
			break;

		case 3:
			activity.pendingLogin = true;
			// Without login and both info flags set, the tab and pager go back to page 0, and the
			// session is logged out and started again.
			if (PersonalCenterActivity.loggedIn && activity.infoFlagA
					&& activity.infoFlagB) {
				activity.autoClickPendingButton();
			} else {
				activity.tabBar.selectTab(0);
				activity.viewPager.scrollToPage(0);
				activity.logout();
				activity.startLogin();
			}
			break;

		default:
			break;
		}
	}
}
