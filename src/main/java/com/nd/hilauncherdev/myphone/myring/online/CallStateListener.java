/*
 * Stops ring preview playback whenever the call state leaves idle, on ringing or during a call.
 * The play controller registers this listener with the telephony service.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final RingPlayController controller;

    CallStateListener(RingPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallStateChanged(int state, String callNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (controller.player != null) {
                controller.player.stop();
            }
        }
    }
}
