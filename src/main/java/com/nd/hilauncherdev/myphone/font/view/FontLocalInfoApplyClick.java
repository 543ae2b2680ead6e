/*
 * Applies the font held by the detail view and closes its activity, or shows an error toast when
 * no font is set.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.app.Activity;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class FontLocalInfoApplyClick implements View.OnClickListener {
	final FontLocalInfoView infoView;

	FontLocalInfoApplyClick(FontLocalInfoView infoView) {
		this.infoView = infoView;
	}

	@Override
	public void onClick(View v) {
		if(infoView.font == null){
			FontUtils.showToast(infoView.context.getString(R.string.font_apply_font_error_msg));
		}else {
			// The view's context is cast to Activity without a check, so it must be one.
			FontUtils.applyFont(infoView.context, infoView.font);
			((Activity)
			infoView.context).finish();
		}
	}
}
