package com.nd.hilauncherdev.privatezone.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.nd.hilauncherdev.privatezone.receiver.PhoneStatReceiver;
import com.nd.hilauncherdev.privatezone.receiver.SmsReceiver;

/**
 * Background service that registers the phone-state, outgoing-call and incoming-SMS receivers for
 * as long as it lives.
 */
public class CommunicationMonitorService extends Service {

    private PhoneStatReceiver phoneStatReceiver = null;

    private SmsReceiver smsReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("Privacyzone", "start monitor service...");

        // Below API 18, passing an empty Notification to startForeground keeps the service in the
        // foreground.
        if (Build.VERSION.SDK_INT < 18) {
         // 设定服务为在前台运行
            startForeground(65535, new Notification());
        }

        //注册电话监控
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        // Integer.MAX_VALUE asks for the highest priority among ordered-broadcast receivers for
        // these actions.
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        phoneStatReceiver = new PhoneStatReceiver();
        registerReceiver(phoneStatReceiver, intentFilter);

        //注册收信息监控
        IntentFilter intentS = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentS.setPriority(Integer.MAX_VALUE);
        smsReceiver = new SmsReceiver();
        registerReceiver(smsReceiver, intentS);
    }

    /**
     * Both receivers are registered in onCreate, so onDestroy unregisters the same pair.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(phoneStatReceiver);
        unregisterReceiver(smsReceiver);
    }
}
