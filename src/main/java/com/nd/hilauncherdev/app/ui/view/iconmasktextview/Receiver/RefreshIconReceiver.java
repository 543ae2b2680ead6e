/*
 * Turns icon, app-name and dynamic-icon broadcasts into HintRefreshListener callbacks for one
 * target item. The dynamic-icon branch acts only when the target is a ShortcutInfo2 whose
 * component equals the broadcast's componentName extra; for item type 2012 it reloads the icon
 * through MyPhoneShortcuts before calling onDynamicIconRefresh, otherwise it calls onRefresh.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.Receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.HintRefreshListener;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

/**
 * 图标更换广播
 *
 */
public class RefreshIconReceiver extends HiBroadcastReceiver {
	private HintRefreshListener listener;
	private Object target;
	private Context context = null;

	public RefreshIconReceiver(Context context , HintRefreshListener listener , Object target) {
		this.listener = listener;
		this.target = target;
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return;
		}
		
		String action = intent.getAction();
		if(action!=null){
			if("nd.panda.action.internal.refresh.dynamic.icon".equals(action)){
				//获取新图标
				if(target!=null && target instanceof ShortcutInfo2){
					ShortcutInfo2 item = (ShortcutInfo2)target;
					if(item.intent!=null && item.intent.getComponent()!=null){
						// A missing extra gives null, which never equals the item's non-null
						// component, so such a broadcast is ignored.
						ComponentName origComponentName = intent.getParcelableExtra("componentName");
						if(item.intent.getComponent().equals(origComponentName)){
							if(item.itemType == 2012){
								// Uses the Context saved at construction, not the one passed to
								// onReceive.
								item.icon = MyPhoneShortcuts.getShortcut(this.context, origComponentName).icon;
								listener.onDynamicIconRefresh();
							}else{
								listener.onRefresh();
							}
						}
					}
				}
			}else if("com.nd.pandahome.internal.refresh.icon".equals(action)){
				// An icon refresh fires three callbacks in this order: icon, name, then a full
				// refresh.
				listener.onIconRefresh();
				listener.onAppNameRefresh();
				listener.onRefresh();
			}else if("nd.panda.action.internal.refresh.app.name".equals(action)){
				listener.onAppNameRefresh();
			}else{
				// Any other non-null action falls back to a full refresh.
				listener.onRefresh();
			}
		}
	}
}
