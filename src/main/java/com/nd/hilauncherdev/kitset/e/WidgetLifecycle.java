/*
 * Calls a widget object's lifecycle methods by name through public reflection, so any class with
 * matching public methods works. Each notify method returns false when the lookup or the call
 * itself throws, and true otherwise.
 */
package com.nd.hilauncherdev.kitset.e;

import com.nd.hilauncherdev.launcher.CustomShortcutInfo;
import com.nd.hilauncherdev.widget.pandawidget.WidgetRegistry;

import java.lang.reflect.Method;

public final class WidgetLifecycle {

	public static boolean notifyAttachedToWindow(Object widget) {
		try {
			Method onAttachedToWindow = widget.getClass().getMethod("onAttachedToWindow", null);
            onAttachedToWindow.invoke(widget, null);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
		return true;
	}
	
	public static boolean notifyOnLoad(Object widget, int widgetId) {
		try {
			Method onAttachedToWindow = widget.getClass().getMethod("onLoad", int.class);
			onAttachedToWindow.invoke(widget, widgetId);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
		return true;
	}
	
	public static boolean initWidget(Object widget, CustomShortcutInfo info) {
		// Widgets whose iconPackage is registered also get onAttachedToWindow first; that result
		// is ignored and only the onLoad result is returned.
		if (WidgetRegistry.widgets.containsKey(info.iconPackage)) {
			notifyAttachedToWindow(widget);
			return notifyOnLoad(widget, info.appWidgetId);
		} else {
			return notifyOnLoad(widget, info.appWidgetId);
		}
	}

	public static boolean notifyOnDestroy(Object widget, int widgetId) {
		try {
			// Looks up a public method named exactly onDestory that takes an int.
			Method onAttachedToWindow = widget.getClass().getMethod("onDestory", int.class);
			onAttachedToWindow.invoke(widget, widgetId);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
		return true;
	}
}
