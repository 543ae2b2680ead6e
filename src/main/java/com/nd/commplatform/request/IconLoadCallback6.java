/*
 * Hands IconLoadCallback5 null in place of the parent, so only the view and entry reach it.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.entry.PlatformInfo;

class IconLoadCallback6 extends IconLoadCallback5 {

	IconLoadCallback6(AccountListFrame parent, ImageView view, PlatformInfo entry) {
		super(null, view, entry);
	}
}
