/*
 * Re-resolves a launcher item's launch intent when its package is installed, stores the new intent
 * on the item and through LauncherModel, then asks the listener to refresh.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class PackageAddReceiver extends HiBroadcastReceiver{
	private HintRefreshListener listener = null;
	private ShortcutInfo2 item = null;

	public PackageAddReceiver(ShortcutInfo2 item , HintRefreshListener listener){
		this.listener = listener;
		this.item = item;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// For a package broadcast the data URI has the form package:name, so the scheme-specific
		// part is the bare package name.
		final String packageName = intent.getData().getSchemeSpecificPart();
		
		if(StringUtils.isEmpty((CharSequence)packageName)){
			return;
		}
		
		// Items without an intent or component are skipped; the match is on package name only and
		// ignores case.
		if(item != null && item.intent != null && item.componentName != null){
			if(packageName.equalsIgnoreCase(item.componentName.getPackageName())){
				
				final Intent finalIntent = AppLauncherUtils.getLaunchIntent(context, packageName);
				item.intent = finalIntent;
				
				// Persists the same intent as a URI string so the stored item matches the
				// in-memory one.
				LauncherModel.updateItemIntent(context, item.itemId, finalIntent.toUri(0));
				
				listener.onRefresh();
			}
		}
	}
}
