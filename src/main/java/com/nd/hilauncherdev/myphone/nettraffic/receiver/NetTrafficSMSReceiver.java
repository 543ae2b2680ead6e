/*
 * Handles incoming SMS only within ten minutes after TrafficSmsAdjuster sets lastAdjustTime for a
 * query. It joins the message parts and strips a +86 prefix from the sender. When the sender
 * equals the number saved in "sim_message", it passes the text to handleSmsReply and clears
 * lastAdjustTime. An accepted reply aborts the ordered broadcast so later receivers do not get it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficSmsAdjuster;

public class NetTrafficSMSReceiver extends BroadcastReceiver {

    private void handleIncomingSms(Context context, Intent intent) {
        boolean filter = false;
        StringBuilder body = new StringBuilder();// 短信内容
        String phoneNumber = new String();// 发送短信的地址

        Bundle bundle = intent.getExtras();// 获取短信内容
        if (bundle != null) {
            // Each pdu is one part of a possibly multi-part message; parts are decoded in order
            // and their bodies concatenated.
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] msg = new SmsMessage[pdus.length];
            // 将Object对象转换，以获取短信中的相关内容
            for (int i = 0; i < pdus.length; i++) {
                msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            for (SmsMessage currentMsg : msg) {
                body.append(currentMsg.getMessageBody());
                // The address of the last part is the one kept.
                phoneNumber = currentMsg.getDisplayOriginatingAddress();
            }

            String msgBody = body.toString(); // 获取内容
            String smsNumber = phoneNumber.toString();
            // Removes the first three characters whenever +86 appears anywhere, so "+86" followed
            // by digits d becomes d.
            if (smsNumber.contains("+86")) {
                smsNumber = smsNumber.substring(3);
            }

            //过滤条件:发件人匹配;短信内容不为空
            String messageStr = TrafficPrefs.getInstance(context).getString("sim_message", "");
            if (messageStr != null && !messageStr.equals("")) {
                // Splits on a literal bar; exactly two parts are required, and the second is the
                // number the sender must equal.
                String[] message = messageStr.split("[|]");
                if (message.length == 2) {
                    if (smsNumber.equals(message[1])) {
                        filter = new TrafficSmsAdjuster(context).handleSmsReply(smsNumber, msgBody);
                        // Clearing the time closes the ten-minute window, so later messages are
                        // ignored until the next query.
                        TrafficSmsAdjuster.lastAdjustTime = 0L;
                        Log.d("NetTrafficSMSReceiver", "smsNumber=" + smsNumber + ";filter=" + filter);
                        Log.d("NetTrafficSMSReceiver", "smsBody=" + msgBody);
                    }
                    // 拦截广播
                    if (filter) {
                        abortBroadcast();
                    }
                }
            }
        }
    }

    //检查最近是否是发给运营商的指令
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            //在配置的最大时长内有效
            if (TrafficSmsAdjuster.lastAdjustTime != 0 && System.currentTimeMillis() - TrafficSmsAdjuster.lastAdjustTime < 10 * 60 * 1000) {
                handleIncomingSms(context, intent);// 手机流量校准
            }
        } catch (Exception e) {
            // Errors such as a missing pdus extra are printed, and the broadcast then carries on
            // normally.
            e.printStackTrace();
        }
    }

}
