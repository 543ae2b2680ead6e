/*
 * Runs the upgrade check service against a local server that returns one upgrade entry, then
 * checks what the service stores, broadcasts and schedules. The check URL is a static field in
 * ServerUrls, so it is swapped in for the run and put back in finally, along with stopping the
 * server, even if the wait fails. Results are read from UpgradeHintDao and the alarm shadow once
 * the hint broadcast shows the check has ended.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.webconnect.ServerUrls;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class BeautyUpgradeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every broadcast sent so far and keeps the last one with the given action, returning
     * null when none matches, so the wait below can poll it.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void checkSavesTheUpgradesTheServerNamesAndComesBackNextDay() throws Exception {
        // The identifier contains an apostrophe, which checks that it is stored and found again
        // intact; versionCode is sent as a string.
        HttpServer server = ThemeTestSupport.serve(("{\"Code\":0,\"Result\":[{\"identifier\":\"com.nd.widget.o'clock\","
                + "\"downloadUrl\":\"http://apps.example/clock.apk\",\"versionCode\":\"12\"}]}").getBytes("UTF-8"));
        String serverUrl = ServerUrls.upgradeCheckUrl;
        ServerUrls.upgradeCheckUrl = ThemeTestSupport.url(server, "/softs.ashx?act=208");
        try {
            Robolectric.buildService(BeautyUpgradeService.class, new Intent(app, BeautyUpgradeService.class))
                    .create().startCommand(0, 1);
            ThemeTestSupport.waitFor(() -> lastBroadcast("com.nd.android.smarthome.UPGRADE_THEME_HINT") != null);
        } finally {
            ServerUrls.upgradeCheckUrl = serverUrl;
            server.stop(0);
        }

        // Looks the entry up under 5 with its identifier; the value then stored for 5 is 1,
        // matching the single server entry.
        UpgradeHintInfo hint = UpgradeHintDao.queryHint(5, "com.nd.widget.o'clock");
        assertNotNull(hint);
        assertEquals("12", hint.versionCode);
        assertEquals("http://apps.example/clock.apk", hint.downloadUrl);
        assertEquals(1, UpgradeHintDao.queryHintValue(5));
        assertNotNull(lastBroadcast("com.nd.android.pandahome.refresh_widgets_update_count"));
        // The theme hint broadcast goes out without a hint extra.
        assertFalse(lastBroadcast("com.nd.android.smarthome.UPGRADE_THEME_HINT").hasExtra("hint"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next check is scheduled about a day ahead: more than 23 hours and at most 24 hours
        // from now, which leaves room for the time the test itself took.
        long next = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(next > 23 * 3600 * 1000L && next <= 24 * 3600 * 1000L);
    }
}
