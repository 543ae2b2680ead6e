/*
 * Reset button handler: it moves the owner's seek bar to the default size resource, and the seek
 * listener then updates currentSize and the preview. Nothing is stored until confirm is clicked.
 */
package com.nd.hilauncherdev.settings.custom;

import com.nd.android.pandahome.hd.R;

import android.view.View;

class ResetSizeClickListener implements View.OnClickListener{
	 final FontSizeDialog owner;
	 
	 ResetSizeClickListener(FontSizeDialog owner){
		 this.owner = owner;
	 }
	 
	 @Override
     public void onClick(View v) {
		 // The float dimension is truncated to int before minSize is subtracted; a default of 16
		 // gives progress 6.
		 this.owner.seekBar.setProgress((int)this.owner.getContext().getResources().getDimension(R.dimen.setting_default_font_size) - this.owner.minSize);
	 }
}
