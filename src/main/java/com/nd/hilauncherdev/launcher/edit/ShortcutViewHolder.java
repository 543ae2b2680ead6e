package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a shortcut row's icon and label views so the adapter can reuse them through the row's tag.
 */
class ShortcutViewHolder {

	ImageView icon;
	TextView label;
	final PickShortcutActivity activity;

	ShortcutViewHolder(PickShortcutActivity activity) {
		this.activity = activity;
	}// end constructor

}// end class
