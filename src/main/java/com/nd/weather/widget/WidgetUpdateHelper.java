/*
 * Thin wrappers over PandaWidgetView.updateWidgets: the normal update passes 0, the forced update
 * passes 3, and each returns the result unchanged.
 */
package com.nd.weather.widget;

import android.content.Context;

import com.nd.weather.widget.PandaHome.PandaWidgetView;

public final class WidgetUpdateHelper {

	private static String cachedName = null;

	public static final String startupReceiverName = StartupReceiver.class.getName();
	
	public static final boolean updateWidgetsNormal(Context context) {
		return PandaWidgetView.updateWidgets(context, 0);
	}
	
	public static final boolean updateWidgetsForced(Context context) {
		return PandaWidgetView.updateWidgets(context, 3);
	}
}
