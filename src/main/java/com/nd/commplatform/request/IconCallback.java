/*
 * Delivers an icon load result to a message item holder. When a bitmap arrived, it sets the holder
 * model's text to the icon's label and shows the bitmap in the item's avatar view. dispatch casts
 * the result to NdIcon and passes the id on as the result code.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback extends SessionBase {
	final MessageItemHolder owner;

	IconCallback(MessageItemHolder holder) {
		owner = holder;
	}

	public void onIconLoaded(int result, NdIcon icon) {
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				owner.model.setText(icon.getLabel());
				owner.itemView.avatar.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void dispatch(int id, Object result) {
		onIconLoaded(id, (NdIcon) result);
	}
}
