/*
 * Starts a VIEW activity for the given URL with NEW_TASK, which lets a context that isn't an
 * activity start it; a null context or URL does nothing.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page the secure pay service asks to show.
 */
class SecurePayCallback implements com.a.a.a.d {

	final MobileSecurePayer owner;

	SecurePayCallback(MobileSecurePayer owner) {
		this.owner = owner;
	}

	public void a(String url) {
		if (owner.context == null || url == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}
}
