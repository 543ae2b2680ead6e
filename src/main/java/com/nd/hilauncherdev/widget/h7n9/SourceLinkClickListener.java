/*
 * Handles clicks on the widget's source-link image by opening a fixed web address through
 * ActivityUtils.openUrl with the widget's context.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class SourceLinkClickListener implements View.OnClickListener {
    final H7N9Widget widget;

	SourceLinkClickListener(H7N9Widget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View arg0) {
		// 打开数据来源链接
		ActivityUtils.openUrl(widget.getContext(), "http://www.chinacdc.cn/jkzt/crb/rgrgzbxqlg_5295/rgrqlgyp/");
	}

}
