/*
 * Handles weather broadcasts for the widget. An update notice with a positive id and a state of 2,
 * 4 or 5 refreshes with type 3. Notices for another city are skipped when the forecast store
 * already holds the saved city. Any other action with ref_action 5 refreshes with type 5 and
 * re-registers the observer for the saved city.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.calendar.weather.AppComponents;
import com.nd.weather.widget.WidgetManager;

final class WeatherUpdateReceiver extends BroadcastReceiver {
    final PandaWidgetView owner;
    WeatherUpdateReceiver(PandaWidgetView view) {
        owner = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
		if ("com.calendar.hd.action.UPDATE_WEATHER".equals(action)) {
			// The id is compared with the saved city id; when it is 0 or absent, the whole notice
			// is ignored.
			int widgetId = intent.getIntExtra("id",0);
			
    		// 过滤非当前要显示的城市通知
    		if (widgetId>0) {
    			try {
    				int resId = WidgetManager.getInstance(context).getSavedCityId();
    				if (widgetId!=resId){
    					if (AppComponents.getInstance(owner.mContext)
    							.getForecastStore().containsCity(resId)){
    						return;
    					}
    				}
    			}catch(Exception e){
    				
    			}	

    			int state = intent.getIntExtra("state",0);

				switch (state) {
				case 2:
				case 4:
				case 5:
					// 通知进行天气控件更新
					owner.handleRefresh(context, intent,
							3);
					break;

				}
			}
		} else {
			int ref_type = intent.getIntExtra(
					"ref_action", 0);
			if (ref_type == 5) {
				owner.handleRefresh(context, intent,
						5);		
				// Moves the content observer to the saved city, which may have changed with the
				// refresh.
				owner.registerCityObserver(owner.widgetManager.getSavedCityId());
			}
		}
    }
}
