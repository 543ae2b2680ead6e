/*
 * Wraps a widget view so that, each time it is attached to a window while the launcher's workspace
 * is being edited, the workspace may be notified and setWorkspaceScreen(300) is called.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.hilauncherdev.core.widget.PandaWidgetViewContainer;
import com.nd.hilauncherdev.datamodel.ThemeStorage;

class AttachedPandaWidgetContainer extends PandaWidgetViewContainer {

	AttachedPandaWidgetContainer(Context context, View widgetView) {
		super(context, widgetView);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		Launcher appLauncher = (Launcher)ThemeStorage.getThemeContext();
		if (appLauncher != null && appLauncher.isWorkspaceEditing()) {
			// notifyWidgetAttached runs only on API 16 and later, but setWorkspaceScreen runs on
			// every version.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
				appLauncher.workspace.notifyWidgetAttached();
	        appLauncher.setWorkspaceScreen(300);
		}
	}
}
