/*
 * Calls ApplicationChangeReceiver.onReceive directly with package-added and package-removed
 * broadcasts and checks what each one changes. For an install, the app must join the drawer's app
 * table, be recorded in notify_new_app, and be announced by a notification about its sensitive
 * permissions that opens AppPermissionActivity. For a removal, every entry of the removed package
 * must leave the table while the remaining entries keep their order and are renumbered without
 * gaps. Settings that outlive a test are restored in a finally block.
 */
package com.nd.hilauncherdev.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.drawer.appdb.AppTableHelper;
import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.PersonalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationChangeReceiverTest {

    @Test
    public void anInstalledAppJoinsTheDrawerAndItsPermissionsAreNotified() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KitTestSupport.installApp(context, "com.example.mail", "Mail");
        // The app list is loaded before the broadcast, so the receiver sees the new app join an
        // existing drawer.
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
            // Idling runs the work the receiver posted; idleFor then advances the clock by three
            // seconds so work delayed by up to that long also runs before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // Loading the table again and searching its text for the title shows the new app was
            // stored.
            assertTrue(AppDataFactory.loadAppsFromTable(context, false).toString().contains("短信助手"));
            assertEquals("com.example.sms", context.getSharedPreferences("drawer_preferences", 0).getString("notify_new_app", ""));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is looked up by the id under which the receiver posts it.
            Notification notification = shadowOf(manager).getNotification(9876);
            // The ticker text holds the app's label and the count of its sensitive permissions, 1
            // here.
            assertEquals("短信助手 含有 1 项敏感权限", notification.tickerText.toString());
            // a tap opens the permission screen
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AppPermissionActivity.class.getName(), tap.getComponent().getClassName());
        } finally {
            // the settings object outlives the test
            PersonalSettings.getInstance().setCommunicateAppMove(false);
        }
    }

    @Test
    public void anUninstalledAppWithTwoActivitiesLeavesTheOthersInOrderWithoutGaps() {
        Context context = RuntimeEnvironment.getApplication();
        List<ShortcutInfo2> items = new ArrayList<ShortcutInfo2>();
        // Each string is a flattened package/class; the title is the class part, and
        // com.example.two contributes two activities, One and Two, interleaved with the other
        // apps.
        for (String app : new String[] {"com.example.a/A", "com.example.two/One", "com.example.b/B", "com.example.two/Two", "com.example.c/C"}) {
            ShortcutInfo2 item = new ShortcutInfo2();
            item.title = app.substring(app.indexOf('/') + 1);
            item.setComponentAndIntent(ComponentName.unflattenFromString(app));
            items.add(item);
        }
        // The five items are stored in list order, so One and Two sit between A, B and C.
        AppTableHelper.appendItems(context, items);

        new ApplicationChangeReceiver().onReceive(context,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.two")));

        AppDatabase db = new AppDatabase(context);
        // Each row is appended as title followed by position, so "A1 B2 C3 " means both
        // com.example.two entries are gone and the other three are renumbered 1 to 3 in their old
        // order.
        Cursor rows = db.rawQuery("select tit, pos from AppTable order by pos");
        StringBuilder order = new StringBuilder();
        while (rows.moveToNext()) {
            order.append(rows.getString(0)).append(rows.getInt(1)).append(' ');
        }
        rows.close();
        db.close();
        assertEquals("A1 B2 C3 ", order.toString());
    }
}
