/*
 * Delivers an icon load result to a message item holder. When a bitmap arrived, it sets the label
 * on the model only while the model is bound and shows the bitmap as the item's status icon.
 * dispatch passes the id on as the result code.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

final class MessageIconCallback extends SessionBase {
	final MessageItemHolder owner;

	MessageIconCallback(MessageItemHolder holder) {
		owner = holder;
	}

	public void onIconLoaded(int result, NdIcon icon) {
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				owner.model.setTextIfBound(icon.getLabel());
				owner.itemView.statusIcon.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void dispatch(int id, Object result) {
		onIconLoaded(id, (NdIcon) result);
	}
}
