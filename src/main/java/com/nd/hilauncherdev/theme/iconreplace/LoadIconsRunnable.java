package com.nd.hilauncherdev.theme.iconreplace;

import android.content.ComponentName;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeIconKeys;

class LoadIconsRunnable implements Runnable {
	final ThemeIconsPreviewActivity activity;

	LoadIconsRunnable(ThemeIconsPreviewActivity paramThemeIconsPreviewActivity) {
		this.activity = paramThemeIconsPreviewActivity;
	}

	public void run() {
		AptThemeInfo localAptThemeInfo = new AptThemeInfo(this.activity.context,
				this.activity.themeId);
		int i = 0;
		while (true) {
			// Once every key has been tried, message 0 tells the handler to show the collected
			// icons.
			if (i >= ThemeIconKeys.KEYS.length) {
				this.activity.handler.sendEmptyMessage(0);
				return;
			}
			Object localObject2 = localAptThemeInfo
					.getIconDrawable(ThemeIconKeys.KEYS[i]);
			// A key with no theme icon falls back to the real app's launcher icon. If that cannot
			// be resolved, the key is skipped, so icons may hold fewer entries than KEYS.
			if (localObject2 == null) {
				// Fall back to the icon of the app the key maps to
				String[] arrayOfString = ThemeComponentResolver.getInstance()
						.resolvePackageClass(ThemeIconKeys.KEYS[i]);
				if (arrayOfString != null) {
					Intent localIntent = new Intent(
							"android.intent.action.MAIN");
					localIntent.addCategory("android.intent.category.LAUNCHER");
					localIntent.setComponent(new ComponentName(
							arrayOfString[0], arrayOfString[1]));
					// 270532608 is FLAG_ACTIVITY_NEW_TASK together with
					// FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
					localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					localObject2 = AppLauncherUtils.getActivityIcon(localIntent,
							this.activity.context);
					if (localObject2 != null)
						this.activity.icons.add(localObject2);
				}
			} else {
				this.activity.icons.add(localObject2);
			}
			i++;
		}
	}
}
