/*
 * Handles the delete button on a local font's detail view. A font in state 7 only gets a toast;
 * any other font is reported to statistics and a delete broadcast is sent.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class FontLocalInfoDeleteClick implements View.OnClickListener {
	final FontLocalInfoView infoView;

	FontLocalInfoDeleteClick(FontLocalInfoView infoView) {
		this.infoView = infoView;
	}

	@Override
	public void onClick(View v) {
		if (infoView.font.getState() == 7) {
			FontUtils
					.showToast(infoView.context
							.getString(R.string.myphone_font_applying_del_msg));
		} else {
			// 统计：字体列表删除按钮
			StatisticsReporter.onEvent(infoView.context, 8003002, "");

			// The intent carries no extras; whatever receives this action does the deletion.
			Intent intent = new Intent("com.nd.android.action.ACTION_DEL_LOCAL_INFO");
			infoView.context.sendBroadcast(intent);
		}
	}
}
