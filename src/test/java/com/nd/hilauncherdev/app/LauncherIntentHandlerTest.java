/*
 * Checks that Launcher.onClick starts the right activity for a home-screen icon. An app shortcut
 * opens its named component, and shortcuts carrying the launcher's own actions open its download
 * manager, shop and WiFi screens. click hands onClick a View tagged with the item, runs the main
 * looper and takes the next started intent.
 */
package com.nd.hilauncherdev.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.menu.personal.AllDownloadManagerActivity;
import com.nd.hilauncherdev.myshop.MyShopMainActivity;
import com.nd.hilauncherdev.wifi.WifiSetMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherIntentHandlerTest {

    /** Clicks an icon of the home screen that carries ITEM, as the workspace does. */
    private static Intent click(Launcher launcher, ShortcutInfo2 item) {
        View icon = new View(launcher);
        // The item travels on the view's tag, the only thing set on the view.
        icon.setTag(item);
        launcher.onClick(icon);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static ShortcutInfo2 launcherShortcut(String action) {
        // Unlike the plain app shortcut, these items are built with 2015 and hold only an action,
        // with no component.
        ShortcutInfo2 item = new ShortcutInfo2(2015);
        item.intent = new Intent(action);
        return item;
    }

    @Test
    public void iconsOpenTheirAppsAndTheLaunchersOwnScreens() {
        // The launcher is built as the home activity, and the looper is run so its start-up work
        // is done before any click.
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShortcutInfo2 app = new ShortcutInfo2();
        app.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.android.mms", "com.android.mms.ui.ConversationList");
        assertEquals("com.android.mms.ui.ConversationList", click(launcher, app).getComponent().getClassName());

        assertEquals(AllDownloadManagerActivity.class.getName(),
                click(launcher, launcherShortcut("com.nd.android.pandahome.hd.DOWNLOAD_MANAGER")).getComponent().getClassName());
        assertEquals(MyShopMainActivity.class.getName(),
                click(launcher, launcherShortcut("com.nd.android.pandahome.hd.PRETTIFY_SHOP")).getComponent().getClassName());
        // The one-key WiFi intent is checked by resolving it through the package manager, which
        // must name WifiSetMainActivity.
        Intent wifiSwitch = click(launcher, launcherShortcut("com.nd.android.pandahome.SETTING_WIFI_ONEKEY"));
        assertEquals(WifiSetMainActivity.class.getName(),
                launcher.getPackageManager().resolveActivity(wifiSwitch, 0).activityInfo.name);
    }
}
