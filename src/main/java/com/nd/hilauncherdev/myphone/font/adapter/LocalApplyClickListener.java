/*
 * Handles a tap on a local font row's apply button, and applies that font only when its state is 4
 * at the moment of the click; other states do nothing.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;

class LocalApplyClickListener implements View.OnClickListener{
	
	final LocalFontAdapter owner;
	private final FontDetail font;
	
	LocalApplyClickListener(LocalFontAdapter owner, FontDetail font){
		this.owner = owner;
		this.font = font;
	}

	@Override
	public void onClick(View v) {
		
		// State is read at click time rather than at bind time, so a change made after the row was
		// bound is honored.
		int state = font.getState();
		if(state == 4){
			if(font != null){
				FontUtils.applyFont(owner.context, font);
			}else {
				FontUtils.showToast(owner.context.getString(R.string.font_apply_font_error_msg));
			}
		}
	}
	
}
