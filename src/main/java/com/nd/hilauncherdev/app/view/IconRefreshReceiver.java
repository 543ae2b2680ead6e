/*
 * Reacts to launcher refresh broadcasts for one icon view. A receiver built for a toggle view only
 * reloads its tag bitmap, whatever the action. Otherwise a dynamic-icon broadcast naming the
 * view's component redraws the view; for item type 2012 the icon is replaced first. Any other
 * action reapplies font color, shadow, size, mask and theme settings and re-runs hitTest with the
 * current size. It then reapplies tag info, except for the app-name refresh.
 */
package com.nd.hilauncherdev.app.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.settings.PersonalSettings;

class IconRefreshReceiver extends HiBroadcastReceiver {

	/**
	 * Exactly one of view and toggleView is non-null, depending on which constructor was used.
	 */
	final AppDrawerIconMaskTextView view;

	/**
	 * Set instead of view for a settings toggle icon, which only reloads its state icon.
	 */
	final AppMaskTextView toggleView;
	
	IconRefreshReceiver(final AppDrawerIconMaskTextView view) {
		this.view = view;
		this.toggleView = null;
	}

	IconRefreshReceiver(final AppMaskTextView toggleView) {
		this.view = null;
		this.toggleView = toggleView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 全局属性修改处理
		if (intent == null || intent.getAction() == null) {
			return;
		}

		final String action = intent.getAction();

		if (toggleView != null) {
			toggleView.loadTagBitmap();
			return;
		}

		if ("nd.panda.action.internal.refresh.dynamic.icon".equals(action)) {
			if (view.itemInfo != null && view.itemInfo.intent != null) {
				final ComponentName componentName = (ComponentName) intent
						.getParcelableExtra("componentName");
				// The item intent may have no component; compare from the broadcast's component.
				if (componentName != null
						&& componentName.equals(view.itemInfo.intent.getComponent())) {
					if (view.itemInfo.itemType == 2012) {
						view.setIconBitmap(MyPhoneShortcuts
								.getShortcut(view.getContext(), componentName).icon);
						// The new bitmap is stored on the item too, so later loads that read
						// itemInfo.icon keep it.
						view.itemInfo.icon = view.iconBitmap;
						view.invalidate();
					} else {
						// 只是应用的图标发生了变化
						view.invalidate();
					}
				}
			}
		} else {// 程序全局属性发生了变化
			view.textColor = PersonalSettings.getInstance().getFontAppColor();
			view.shadowColor = ColorUtil.invertColor(255, view.textColor);
			view.textPaint.setColor(view.textColor);
			view.textPaint.setShadowLayer(1, 1, 1, view.shadowColor);
			view.textPaint.setTextSize(PersonalSettings.getInstance().getFontAppNameSize());
			FontLoader.applyFont(view.textPaint);
			view.setTitle(view.getTitle());

			view.showOverlay = PersonalSettings.getInstance().isIconMaskEnabled();
			view.useNewLayout = ThemeStorage.isCustomThemeActive();
			// Marks the view so the next IconMaskIdleUpdater run skips its onItemLoaded callback.
			view.highlighted = true;

			view.hitTest(view.getWidth(), view.getHeight());

			if (intent.getAction() != null
					&& "nd.panda.action.internal.refresh.app.name".equals(intent.getAction())) {
				view.invalidate();
			} else {
				view.applyTagInfo();
				view.invalidate();
			}

		}

	}

}
