/*
 * Collects preview icons for a theme on a worker, one attempt per key in ThemeIconKeys.KEYS, in
 * key order. The theme's own drawable is used first; failing that, the key is resolved to a
 * package and class and that activity's icon is used. Keys with neither are skipped, so icons can
 * end up shorter than KEYS. After the last key, message 0 goes to the activity's handler.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.ComponentName;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeIconKeys;

class LoadIconsRunnable implements Runnable {
	final ThemeIconsPreviewActivity activity;

	LoadIconsRunnable(ThemeIconsPreviewActivity previewActivity) {
		this.activity = previewActivity;
	}

	public void run() {
		AptThemeInfo theme = new AptThemeInfo(this.activity.context,
				this.activity.themeId);
		int i = 0;
		while (true) {
			if (i >= ThemeIconKeys.KEYS.length) {
				this.activity.handler.sendEmptyMessage(0);
				return;
			}
			Object icon = theme
					.getIconDrawable(ThemeIconKeys.KEYS[i]);
			if (icon == null) {
				// Fall back to the icon of the app the key maps to
				String[] packageClass = ThemeComponentResolver.getInstance()
						.resolvePackageClass(ThemeIconKeys.KEYS[i]);
				if (packageClass != null) {
					// Builds a launcher-style MAIN intent aimed at the resolved component, with
					// packageClass[0] as the package and packageClass[1] as the class.
					Intent intent = new Intent(
							"android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					intent.setComponent(new ComponentName(
							packageClass[0], packageClass[1]));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					icon = AppLauncherUtils.getActivityIcon(intent,
							this.activity.context);
					if (icon != null)
						this.activity.icons.add(icon);
				}
			} else {
				this.activity.icons.add(icon);
			}
			i++;
		}
	}
}
