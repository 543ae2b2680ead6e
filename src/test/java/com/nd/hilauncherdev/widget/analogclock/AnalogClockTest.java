/*
 * Puts the analog clock widget on a freshly started home screen, broadcasts a time-zone change and
 * checks that the clock's time object takes the new zone.
 */
package com.nd.hilauncherdev.widget.analogclock;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.widget.WidgetTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalogClockTest {

    @Test
    public void clockOnTheHomeScreenFollowsTheTimeZone() throws Exception {
        Launcher launcher = WidgetTesting.startHome();
        AnalogClock clock = (AnalogClock) WidgetTesting.add(launcher, WidgetItem.createAnalogClockWidget());

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        // One looper step, then the background work and a final idle, let the receiver run before
        // the check.
        WidgetTesting.settle(100);
        assertEquals("Asia/Tokyo", clock.time.timezone);
    }
}
