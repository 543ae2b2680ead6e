package com.nd.hilauncherdev.privatezone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbePrivacyTest {
    static void start(Class<? extends Activity> c, Intent i) {
        try {
            Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }
    @Test public void all() {
        Class[] cs = {EntranceActivity.class, PrivacyPwdValidateActivity.class, PrivacyActivity.class, SettingsActivity.class,
            EditContactActivity.class, ManualAddContactActivity.class, GuestSettingActivity.class, GuestPwdSettingActivity.class,
            GuestSettingGuideActivity.class, PrivacyPwdEditActivity.class, PrivacyLevelEditActivity.class, SingleCallLogsActivity.class,
            NotifyActivity.class, AutoReplaySmsActivity.class, CustomAutoReplySmsContentActivity.class, LockScreenActivity.class,
            LockScreenSettingActivity.class, RestoreActivity.class, PretendActivity.class, TipsActivity.class,
            com.nd.hilauncherdev.safecenter.SafeCenterActivity.class, com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity.class,
            com.nd.hilauncherdev.wifi.WifiSetMainActivity.class, com.nd.hilauncherdev.wifi.WifiInfoDialogActivity.class,
            com.nd.hilauncherdev.wifi.WifiStaticIpDialogActivity.class};
        for (Class c : cs) start(c, new Intent());
        start(SmsActivity.class, new Intent().putExtra("threadId", 1L));
        start(SmsPreviewActivity.class, new Intent());
    }
}
