/*
 * Keeps an icon view's badge count in step with hint broadcasts. When a broadcast's hint type
 * matches the view's hintText, its count extra becomes view.badgeCount, and the view is redrawn.
 * For phone or message hints the count is forced to 0 while the matching communication setting is
 * off.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.settings.PersonalSettings;

class AppHintReceiver extends HiBroadcastReceiver {

	final AppDrawerIconMaskTextView view;
	
	AppHintReceiver(final AppDrawerIconMaskTextView view) {
		this.view = view;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String hintType = intent.getStringExtra("apphinttype");

		if (StringUtils.isEmpty(hintType)) {
			return;
		} else if (hintType.equals(view.hintText)) {
			// A missing count extra gives 0.
			view.badgeCount = intent.getIntExtra("apphintcount", 0);
			if ("apphinttypephone".equals(view.hintText)
					&& !PersonalSettings.getInstance()
							.isCommunicatePhone()) {
				view.badgeCount = 0;
			}
			if ("apphinttypemms".equals(view.hintText)
					&& !PersonalSettings.getInstance()
							.isCommunicateMms()) {
				view.badgeCount = 0;
			}
			view.invalidate();
		}
	}

}
