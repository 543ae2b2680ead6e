/*
 * Runs FontMainActivity's page refreshes by message code: 1 rescans local fonts, 2 reloads the
 * online list, 3 does both, and 4 reloads the shared font list. Each code then updates the local
 * view's default text, and any other code is ignored.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class FontMainHandler extends Handler {
	final FontMainActivity activity;

	FontMainHandler(FontMainActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 获取字体列表
		case 1:
			activity.localView.rescan();
			activity.localView.updateDefaultText();
			break;
		case 2:
			activity.netView.reloadList();
			activity.localView.updateDefaultText();
			break;
		case 3:
			activity.localView.rescan();
			activity.netView.reloadList();
			activity.localView.updateDefaultText();
			break;
		case 4:
			FontUtils.reloadFontList();
			activity.localView.updateDefaultText();
			break;
		}
	}
}
