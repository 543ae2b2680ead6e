package com.nd.hilauncherdev.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeMenusTest {
    static final String[] NAMES = System.getProperty("probe", "").isEmpty() ? new String[] {
        "com.nd.hilauncherdev.menu.SystemSettingsActivity",
        "com.nd.hilauncherdev.menu.share.LauncherShareActivity",
        "com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity",
        "com.nd.hilauncherdev.menu.personal.PersonalCenterActivity",
        "com.nd.hilauncherdev.menu.personal.PersonalCenterSettingActivity",
        "com.nd.hilauncherdev.menu.personal.PersonalOrderListActivity",
        "com.nd.hilauncherdev.menu.personal.PersonalRechargeRecordActivity",
        "com.nd.hilauncherdev.menu.personal.assist.PersonalAssistActivity",
        "com.nd.hilauncherdev.menu.personal.assist.PhoneCallActivity",
        "com.nd.hilauncherdev.menu.personal.lucky.LuckyLoadDataActivity",
        "com.nd.hilauncherdev.menu.personal.lucky.LuckyMainActivity",
        "com.nd.hilauncherdev.menu.personal.lucky.LuckyWebActivity",
        "com.nd.hilauncherdev.mynavigation.MyNavigationMainActivity",
        "com.nd.hilauncherdev.mynavigation.NavigationSearchActivity",
        "com.nd.hilauncherdev.readme.ReadMeActivity",
        "com.nd.hilauncherdev.readme.ReadMeNewActivity",
        "com.nd.hilauncherdev.settings.SetDefaultLauncherGuideActivity",
        "com.nd.hilauncherdev.settings.IconMask.IconMaskActivity",
        "com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity",
        "com.nd.hilauncherdev.settings.AboutSettingsActivity",
        "com.nd.hilauncherdev.settings.AdvancedSettingsActivity",
        "com.nd.hilauncherdev.settings.BackupResetSettingsActivity",
        "com.nd.hilauncherdev.settings.CommunicatePreferenceActivity",
        "com.nd.hilauncherdev.settings.DrawerSettingsActivity",
        "com.nd.hilauncherdev.settings.GestureControlSettingsActivity",
        "com.nd.hilauncherdev.settings.HomeSettingsActivity",
        "com.nd.hilauncherdev.settings.IconAndFontSettingActivity",
        "com.nd.hilauncherdev.settings.LockScreenSettingActivity",
        "com.nd.hilauncherdev.settings.PersonalSettingsActivity",
        "com.nd.hilauncherdev.settings.ScreenSettingsActivity",
        "com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity",
        "com.nd.hilauncherdev.menu.personal.compaign.CompainWebViewActivity",
        "com.nd.hilauncherdev.settings.DefaultActivity",
    } : System.getProperty("probe").split(",");

    @Test
    public void probe() throws Exception {
        StringBuilder out = new StringBuilder();
        for (String name : NAMES) {
            try {
                Class<? extends Activity> c = Class.forName(name).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                out.append("OK   ").append(name).append('\n');
            } catch (Throwable t) {
                out.append("FAIL ").append(name).append(": ").append(t).append('\n');
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                if (r != t) out.append("     root: ").append(r).append('\n');
                StackTraceElement[] st = r.getStackTrace();
                for (int i = 0; i < Math.min(8, st.length); i++) out.append("       at ").append(st[i]).append('\n');
            }
        }
        System.out.println("=====PROBE=====\n" + out);
    }
}
