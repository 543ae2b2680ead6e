/*
 * Handles each broadcast whose intent is not null by starting the widget service first, then
 * returning early when the pad calendar check is true. Only a connectivity change goes further: it
 * refreshes the widgets and, if a network is available, sets up the timer and deletes a stored
 * error-time key. Any other action only starts the service.
 */
package com.nd.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.nd.calendar.net.client.NetUtils;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            // The application context is used because the context handed to a receiver is valid
            // only while onReceive runs.
            Context start_context = context.getApplicationContext();
            // 启动服务
            WidgetManager.startWidgetService(start_context);

            if (WidgetManager.isPadCalendarVersion2(start_context)) return;

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 进行widget刷新
                WidgetUpdateHelper.updateWidgetsNormal(start_context);
                // 进行定时器的设置
                if (NetUtils.isNetworkAvailable(start_context)) {
                    TimeService.setupTimer(start_context);
                    Context s1c_context = start_context;
                    // 去除时间检查标记
                    SharedPreferences p = s1c_context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
                    // commit writes synchronously before onReceive returns; removing a key that is
                    // absent leaves the file unchanged.
                    p.edit().remove("huang_li_last_error_time").commit();
                }
            }
        }
    }
}
