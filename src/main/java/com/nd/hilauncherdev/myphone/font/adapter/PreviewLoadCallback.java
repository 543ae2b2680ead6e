/*
 * Applies an asynchronously loaded preview to a font row's title view, unless the row has since
 * been rebound.
 */
package com.nd.hilauncherdev.myphone.font.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.font.loader.ImageLoadListener;

class PreviewLoadCallback implements ImageLoadListener{
	
	final NetFontAdapter owner;
	private final TextView view;
	// The row's title tag when the load began; a recycled row holds another font's title.
	private final Object tag;
	
	PreviewLoadCallback(NetFontAdapter owner, TextView view){
		this.owner = owner;
		this.view = view;
		this.tag = view.getTag();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Compared by reference: if a rebind replaced the title tag object, the late result is
		// dropped.
		if(view.getTag() != tag){
			return;
		}
		// A null result falls back to showing the title text.
		if(drawable == null){
			view.setBackgroundDrawable(null);
			view.setText(view.getTag().toString());
		}else{
			view.setText("");
			view.setBackgroundDrawable(drawable);
		}
	}
	
}
