/*
 * Receives the avatar icon result for the profile screen. When a bitmap came back, it shows that
 * bitmap in place of the placeholder.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback2 extends SessionBase {

	final UserProfileContent owner;

	IconCallback2(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int actionId, Object e) {
		onResult(actionId, (NdIcon) e);
	}

	public void onResult(int actionId, NdIcon icon) {
		// The loading indicator is lowered whatever the result. A null icon or null bitmap leaves
		// every avatar view as it was.
		owner.updateLoadingDepth(false);
		if (icon != null && (icon.getBitmap() != null)) {
			owner.avatarImage.setImageBitmap(icon.getBitmap());
			owner.avatarContainer.setBackgroundDrawable(null);
			owner.avatarPlaceholder.setVisibility(View.GONE);
			owner.avatarImage.setVisibility(View.VISIBLE);
			owner.avatarEditHint.setVisibility(View.VISIBLE);
		}
	}

}
