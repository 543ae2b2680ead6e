/*
 * Runs on the helper's handler with the database result of a SIM-belong query. It saves the
 * result's code and number as "sim_message" and broadcasts a refresh so the message content can
 * reload. A null result does nothing.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.model.FlowResult;

class ResultRunnable implements Runnable {
    final SimBelongQueryListener listener;
    private final FlowResult result;

    ResultRunnable(SimBelongQueryListener listener, FlowResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            // A null code only adds a warning toast; saving still goes ahead and stores the text
            // "null" as the content part.
            if (result.getCode() == null) {
                Toast.makeText(
                        listener.helper.context,
                        listener.helper.context
                                .getString(R.string.net_traffic_simbelong_from_net_code_error),
                        Toast.LENGTH_LONG).show();
            }
            String messageStr = result.getCode() + "|"
                    + result.getNumber();
            TrafficPrefs.getInstance(listener.helper.context).putString("sim_message", messageStr);
            listener.helper.context.sendBroadcast(new Intent("com.refresh.flow.message.content"));
        }
    }
}
