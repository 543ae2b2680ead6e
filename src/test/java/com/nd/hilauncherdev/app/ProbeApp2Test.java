package com.nd.hilauncherdev.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProbeApp2Test {
    @Test public void open() throws Exception {
        ShadowLog.stream = System.out;
        try {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE launcher up");
            for (String action : new String[]{"com.nd.android.pandahome.hd.DOWNLOAD_MANAGER", "com.nd.android.pandahome.APP_STORE", "com.nd.android.pandahome.hd.PRETTIFY_SHOP", "com.nd.android.pandahome.OPEN_DRAWER", "com.nd.android.pandahome.DAILY_FRESH_NEWS"}) {
                ShortcutInfo2 si = new ShortcutInfo2(2015);
                si.intent = new Intent(action);
                View v = new View(launcher);
                v.setTag(si);
                try {
                    launcher.onClick(v);
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("PROBE " + action + " -> " + shadowOf(launcher).getNextStartedActivity());
                } catch (Throwable t) { System.out.println("PROBE FAIL " + action); t.printStackTrace(System.out); }
            }
            ShortcutInfo2 app = new ShortcutInfo2();
            app.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.mms", "com.android.mms.ui.ConversationList");
            View v = new View(launcher);
            v.setTag(app);
            launcher.onClick(v);
            System.out.println("PROBE app -> " + shadowOf(launcher).getNextStartedActivity());
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
