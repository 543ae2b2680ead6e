/*
 * Handles the result of one PhotoRequest for IconCache, storing or evicting the icon and notifying
 * waiters on its key.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

class IconLoadCallback4 extends SessionBase {

	 final IconCache owner;

	private String iconKey;
	private int iconType;

	public IconLoadCallback4(IconCache cache, String key, int type) {
		super();
		owner = cache;

		iconKey = key;
		iconType = type;
	}

	public void onIconLoaded(int result, NdIcon holder) {
		// With no holder, the requested url and type form the key so pending requests are still
		// released.
		if (holder == null) {
			IconKey iconKey = new IconKey();
			iconKey.setName(this.iconKey);
			iconKey.setType(iconType);
			owner.notifyIconLoaded(iconKey, result, holder);
		} else {
			holder.setVisible(false);

			IconKey iconKey = new IconKey();
			iconKey.setName(holder.getUrl());
			iconKey.setType(holder.getType());

			// This fixed label marks an icon to evict rather than cache; its bitmap is cleared
			// before waiters are told.
			if (!"ffffffffffffffffffffffffffffffff".equals(holder.getLabel())) {
				owner.cacheIcon(iconKey, holder);
			} else {
				owner.removeIcon(iconKey);
				holder.setBitmap((Bitmap) null);
			}

			owner.notifyIconLoaded(iconKey, result, holder);
		}

	}

	@Override
	public void dispatch(int result, Object data) {
		onIconLoaded(result, (NdIcon) data);
	}

}
