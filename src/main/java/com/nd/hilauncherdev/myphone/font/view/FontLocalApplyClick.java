/*
 * Click listener that sends the font reset broadcast only while the local view's default button
 * shows the apply label.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;

class FontLocalApplyClick implements View.OnClickListener {
	final FontLocalView localView;

	FontLocalApplyClick(FontLocalView localView) {
		this.localView = localView;
	}

	@Override
	public void onClick(View v) {
        // Matching the shown text against the string resource means the click does nothing once
        // the label changes.
        if (localView.defaultText.getText().equals(localView.context.getString(R.string.myphone_font_btn_apply))) {
            FontUtils.sendResetBroadcast(localView.context);
        }
	}
}
