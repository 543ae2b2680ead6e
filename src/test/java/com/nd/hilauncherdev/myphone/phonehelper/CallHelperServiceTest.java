/*
 * Drives the phone helper service in both of its modes. The service is started with a number, a
 * repeat count and a flag. One run has to place a call at once. The other waits for that number to
 * ring and stops only after a set time on the main looper's clock.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallHelperServiceTest {
    /**
     * Both runs use the same number and a count of 2, and only isCalled differs. False means dial
     * at once; true means wait for the incoming call.
     */
    private CallHelperService start(boolean isCalled) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallHelperService.class)
                .putExtra("phoneNumber", "10086").putExtra("times", 2).putExtra("isCalled", isCalled);
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with start id 1, so
        // the intent's extras have already been read when get() returns.
        return Robolectric.buildService(CallHelperService.class, intent).create().startCommand(0, 1).get();
    }

    /** Asked to call, the helper dials the number; asked to wait, it answers that number after the set rings. */
    @Test
    public void callsOrAnswersTheNumber() {
        // The dialing run must start an ACTION_CALL activity for a tel: URI of the number, then
        // stop itself without waiting.
        CallHelperService caller = start(false);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        assertTrue(shadowOf(caller).isStoppedBySelf());

        CallHelperService waiter = start(true);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The ringing state for the same number is set on the telephony shadow; nothing moves
        // until the looper's clock is advanced.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // Five seconds of looper time after the ringing is not enough, so the service is still
        // running. Two more seconds, seven in all, must be enough for it to stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(waiter).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(waiter).isStoppedBySelf());
    }
}
