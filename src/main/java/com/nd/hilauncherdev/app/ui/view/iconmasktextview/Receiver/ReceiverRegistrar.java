/*
 * Creates and registers, per launcher item, the broadcast receivers that feed a
 * HintRefreshListener, and keeps a reference to each so unregisterAll can remove them together.
 * Each register method checks the item first and registers nothing when it does not qualify,
 * leaving that field null. registerStateReceivers gives an item either a StateChangeReceiver or a
 * RefreshIconReceiver, never both. Hint counts, package installs and new-mask refreshes each have
 * their own method and receiver.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.nd.hilauncherdev.app.DateBatteryWidgetRenderer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.framework.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.recommend.ComponentHelper;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;

public class ReceiverRegistrar {
	private RefreshIconReceiver refreshIconReceiver;
	private AppHintBrocastRecevier hintReceiver;
	private RefreshNewMaskReceiver refreshNewMaskReceiver;
	private PackageAddReceiver packageAddReceiver;
	private StateChangeReceiver stateChangeReceiver;
	
	/**
	 * True only for items whose intent action is one of the two connection or ring-mode setting
	 * actions; a null intent gives false.
	 */
	private boolean isConnectionSetting(ShortcutInfo2 item){
		if (item.intent != null) {
			return ( ("com.nd.android.pandahome.SETTING_CONN_DATA".equals(item.intent.getAction()))
					|| ("com.nd.android.pandahome.SETTING_RING_MODE_TRI".equals(item.intent.getAction())) );
		}
		
		return false;
	}
	
	public void registerHintReceiver(Context context,ShortcutInfo2 item , HintRefreshListener listener){
		// The hint type comes from the theme resolver; null means no hint receiver is registered
		// for this item.
		String hintType = ThemeComponentResolver.getInstance().getHintType(item.intent);

		if (hintType != null) {
			// All hint receivers listen on this one action and filter by their own hint type
			// inside onReceive.
			final IntentFilter hintReceiverFilter = new IntentFilter("hilauncherdev.application.hint");
			hintReceiver = new AppHintBrocastRecevier(hintType,listener);
			context.registerReceiver(hintReceiver, hintReceiverFilter);
		}
	}
	
	public void unregisterAll(View view){
		final Context context = view.getContext();
		
		// Each receiver is unregistered and its field cleared, so a second call does nothing.
		if (refreshIconReceiver != null) {
			context.unregisterReceiver(refreshIconReceiver);
			refreshIconReceiver = null;
		}
		if (hintReceiver != null) {
			context.unregisterReceiver(hintReceiver);
			hintReceiver = null;
		}
		if (refreshNewMaskReceiver != null) {
			context.unregisterReceiver(refreshNewMaskReceiver);
			refreshNewMaskReceiver = null;
		}
		
		if (packageAddReceiver != null) {
			context.unregisterReceiver(packageAddReceiver);
			packageAddReceiver = null;
		}
		
		if(stateChangeReceiver!=null){
			context.unregisterReceiver(stateChangeReceiver);
			stateChangeReceiver = null;
		}
	}
	
	public void registerPackageAddReceiver(Context context,final ShortcutInfo2 item,HintRefreshListener listener){
		// Only items whose component ComponentHelper reports as removable watch for package
		// installs.
		if(item != null && item.componentName != null && 
				ComponentHelper.isRemovable( context , item.componentName )){
			final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			// Package broadcasts carry a package: data URI, so the filter needs this scheme to
			// match them.
			filter.addDataScheme("package");
			packageAddReceiver = new PackageAddReceiver(item,listener);
			context.registerReceiver(packageAddReceiver , filter);
		}
	}
	
	public void registerStateReceivers(Context context,final ShortcutInfo2 item,HintRefreshListener listener){
		// Connection and ring-mode setting shortcuts also listen for connectivity and ringer-mode
		// changes on top of the icon and name refresh actions.
		if(item!=null &&isConnectionSetting(item)){
			final IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
			filter.addAction("com.nd.pandahome.internal.refresh.icon");
			filter.addAction("nd.panda.action.internal.refresh.app.name");
			stateChangeReceiver = new StateChangeReceiver(listener);
			context.registerReceiver(stateChangeReceiver , filter);
		}else{
			final IntentFilter filter = new IntentFilter("com.nd.pandahome.internal.refresh.icon");
			filter.addAction("nd.panda.action.internal.refresh.app.name");
			// The dynamic icon action is added only for items DateBatteryWidgetRenderer handles.
			if(DateBatteryWidgetRenderer.getInstance().isItemHandled(item)){
				filter.addAction("nd.panda.action.internal.refresh.dynamic.icon");
			}
			refreshIconReceiver =new RefreshIconReceiver(context,listener,item);
			context.registerReceiver(refreshIconReceiver , filter);
		}
	}

	
	public void registerNewMaskReceiver(Context context,final ShortcutInfo2 item,HintRefreshListener listener){
		// Only special shortcuts get the new-mask receiver.
		if (ShortcutHelper.isSpecialShortcut(item)) {
			final IntentFilter refreshNewMaskFilter = new IntentFilter("com.nd.android.pandahome.ACTION_REFRESH_NEW_MASK");
			refreshNewMaskReceiver = new RefreshNewMaskReceiver(item, listener);
			context.registerReceiver(refreshNewMaskReceiver, refreshNewMaskFilter);
		}
	}
}
