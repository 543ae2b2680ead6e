/*
 * Receives package broadcasts and rebuilds the preview once its own package appears. The package
 * name is the scheme-specific part of the data URI, compared case-insensitively against
 * widgetInfo.iconPackage, and a match calls refresh.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class PackageReceiver extends HiBroadcastReceiver {

	final PandaWidgetPreviewImageView widget;

	PackageReceiver(PandaWidgetPreviewImageView widget) {
		this.widget = widget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Uri uri = intent.getData();
		String packageName = uri.getSchemeSpecificPart();
		Log.e("PandaWidgetPreviewImage", "packageName=" + packageName
				+ ", info.pandaWidgetPackage="
				+ widget.widgetInfo.iconPackage);
		if (!StringUtils.isEmpty((CharSequence) packageName)
				&& packageName
						.equalsIgnoreCase(widget.widgetInfo.iconPackage)) {
			widget.refresh();
		}
	}

}
