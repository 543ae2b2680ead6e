/*
 * Sets a loaded thumbnail only when the drawable is non-null and the holder's image view is still
 * tagged with the request URL. A holder reused for another item therefore never receives a stale
 * image.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

/**
 * 皮肤图片回调处理
 * 
 */
class TagImageCallback implements DrawableCallback {
	
	final SceneItemHolder holder;
	
	TagImageCallback(SceneItemHolder holder){
		this.holder = holder;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String requestUrl) {
		if (drawable != null && holder.thumbnail.getTag() != null && holder.thumbnail.getTag().equals(requestUrl))
			holder.thumbnail.setImageDrawable(drawable);
	}	
}
