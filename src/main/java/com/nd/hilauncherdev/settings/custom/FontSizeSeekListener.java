/*
 * Seek bar listener that turns progress into a font size on the owning FontSizeDialog and updates
 * its preview text. When the size equals the default size resource, the reset label is appended.
 */
package com.nd.hilauncherdev.settings.custom;

import com.nd.android.pandahome.hd.R;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener{
	final FontSizeDialog owner;
	
	FontSizeSeekListener(FontSizeDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// With minSize 10, progress 8 gives size 18.
		this.owner.currentSize = progress + this.owner.minSize;
		// getDimension returns a float in pixels; the int size is widened and compared exactly, so
		// a fractional default never matches.
		if(this.owner.currentSize == this.owner.getContext().getResources().getDimension(R.dimen.setting_default_font_size)){
			this.owner.previewText.setText(this.owner.currentSize + "(" + owner.getContext().getResources().getString(R.string.app_reset) + ")");
		}else{
			this.owner.previewText.setText(this.owner.currentSize + "");
		}
	}
}
