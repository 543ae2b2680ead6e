package com.nd.hilauncherdev.myphone.font.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.font.loader.ImageLoadListener;

class PreviewLoadCallback implements ImageLoadListener{
	
	final NetFontAdapter owner;
	private final TextView view;
	
	PreviewLoadCallback(NetFontAdapter owner, TextView view){
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if(drawable == null){
			view.setBackgroundDrawable(null);
			view.setText(view.getTag().toString());
		}else{
			view.setText("");
			view.setBackgroundDrawable(drawable);
		}
	}
	
}
