/*
 * Restores the default icon when clicked. It returns the activity's current iconBitmap with
 * isDefault true, useIconMask as the inverse of isThemeIcon, and the two load flags, as result
 * code -1 (RESULT_OK), then finishes.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

class DefaultIconClickListener implements View.OnClickListener {
	final IconReplaceActivity activity;
	DefaultIconClickListener(IconReplaceActivity replaceActivity) {
		activity = replaceActivity;
	}

	public void onClick(View view) {
		Intent result = new Intent();
		result.putExtra("icon", activity.iconBitmap);
		result.putExtra("isDefault", true);
		result.putExtra("useIconMask", !activity.isThemeIcon);
		result.putExtra("isShortcutIconResourceExist", activity.hasResourceIcon);
		result.putExtra("isDockSpecialIcon", activity.isDockSpecialIcon);
		activity.setResult(-1, result);
		activity.finish();
	}
}
