package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.settings.PersonalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplicationChangeReceiverTest {

    @Test
    public void anInstalledAppJoinsTheDrawerAndItsPermissionsAreNotified() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KitTestSupport.installApp(context, "com.example.mail", "Mail");
        AppDataFactory.loadAppList(context);
        PersonalSettings.getInstance().setCommunicateAppMove(true);
        try {
            // the system's permission, and the new app that asks for it
            PermissionGroupInfo group = new PermissionGroupInfo();
            group.name = "android.permission-group.SMS";
            group.nonLocalizedLabel = "短信";
            shadowOf(context.getPackageManager()).addPermissionGroupInfo(group);
            PermissionInfo sms = new PermissionInfo();
            sms.name = "android.permission.READ_SMS";
            sms.group = group.name;
            sms.nonLocalizedLabel = "读取短信";
            shadowOf(context.getPackageManager()).addPermissionInfo(sms);
            KitTestSupport.installApp(context, "com.example.sms", "短信助手");
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.sms").requestedPermissions =
                    new String[]{"android.permission.READ_SMS"};

            // Robolectric's manifest receivers lose their <data> scheme, so the receiver is handed the
            // system's broadcast itself
            new ApplicationChangeReceiver().onReceive(context,
                    new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sms")));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            assertTrue(AppDataFactory.loadAppsFromTable(context, false).toString().contains("短信助手"));
            assertEquals("com.example.sms", context.getSharedPreferences("drawer_preferences", 0).getString("notify_new_app", ""));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getNotification(9876);
            assertEquals("短信助手 含有 1 项敏感权限", notification.tickerText.toString());
            // a tap opens the permission screen
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AppPermissionActivity.class.getName(), tap.getComponent().getClassName());
        } finally {
            // the settings object outlives the test
            PersonalSettings.getInstance().setCommunicateAppMove(false);
        }
    }
}
