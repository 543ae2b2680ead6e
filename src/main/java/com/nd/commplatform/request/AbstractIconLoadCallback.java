/*
 * Takes the result of one IconRequest2 load for an AbstractIconCache, stores or evicts the icon,
 * and releases requests waiting on the same key.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

class AbstractIconLoadCallback extends SessionBase {

	final AbstractIconCache owner;

	private String iconKey;
	private int iconType;

	public AbstractIconLoadCallback(AbstractIconCache cache, String key, int type) {
		super();
		owner = cache;

		iconKey = key;
		iconType = type;
	}

	/**
	 * A null holder still triggers a notification, with the key rebuilt from the url and type kept
	 * at construction, so waiters on a failed load are released.
	 */
	public void onIconLoaded(int result, NdIcon holder) {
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

			// When the label equals this fixed string, the key is evicted and the bitmap dropped
			// instead of cached; waiters are notified in both cases.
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
