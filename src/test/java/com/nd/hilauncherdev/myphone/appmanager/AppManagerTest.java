/*
 * Tests the app manager's screens under Robolectric, against a package manager that holds an
 * installed user app, Notes, of 5,000,000 bytes. Each test opens a screen through openMenu, which
 * taps a row of the main menu and checks the class of the started intent. openMenu then builds
 * that activity and drains background work with PhoneToolsTesting.drain, so the lists are filled
 * before any assertion. The tests read the screens' fields and rows and check the intents and
 * toasts that taps produce for uninstalling, sorting, moving to the SD card, default apps and
 * input-method settings.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.PhoneToolsTesting;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Rebuilt in setUp for every test, after Notes is installed, so each screen starts from the
     * same package list.
     */
    private AppManagerMainActivity main;

    @Before
    public void setUp() throws Exception {
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), "com.example.notes", "Notes", 5_000_000);
        main = Robolectric.buildActivity(AppManagerMainActivity.class, new Intent()).setup().get();
    }

    /** Clicks row POSITION of the app manager's menu and builds the activity it starts. */
    private <T extends Activity> T openMenu(int position, Class<T> type) throws Exception {
        ListView menu = main.findViewById(R.id.appmanager_menu_listview);
        // all four rows have room on the screen, and the row takes the tap
        assertEquals(4, menu.getChildCount());
        android.graphics.Rect row = new android.graphics.Rect();
        // The laid-out row must be visible and at least 48 pixels tall. The click goes to a fresh
        // view from the adapter, so what is tested is the listener that getView attaches.
        assertTrue(menu.getChildAt(position).findViewById(R.id.appmanager_item).getGlobalVisibleRect(row) && row.height() >= 48);
        menu.getAdapter().getView(position, null, menu).findViewById(R.id.appmanager_item).performClick();
        // A tap that starts nothing leaves null here, and the test then fails at getComponent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        PhoneToolsTesting.drain();
        return activity;
    }

    private static View row(ListView list, int position) {
        // A view made with no convert view is not attached to the list, so only its text and
        // listeners are used, never its visibility.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row of the list whose name view reads NAME. */
    private static View row(ListView list, int nameId, String name) {
        // Walks every adapter position and fails with the missing name rather than returning null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(nameId)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Position of the first AppInfo whose getPackageName equals the argument, or -1.
     */
    private static int indexOf(java.util.List apps, String label) {
        for (int i = 0; i < apps.size(); i++) {
            if (label.equals(((AppInfo) apps.get(i)).getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listsInstalledAppsAndUninstallsTheChosenOne() throws Exception {
        AppUninstallActivity uninstall = openMenu(0, AppUninstallActivity.class);

        // The header text is built from the current size of userApps.
        assertEquals("已安装" + uninstall.userApps.size() + "个", uninstall.userTitleLeft.getText().toString());
        row(uninstall.userListView, R.id.appmanager_uninstall_apkname, "Notes").performClick();
        // With Notes chosen, the footer view with id 199 starts a DELETE intent for that package's
        // Uri.
        uninstall.userFooter.findViewById(199).performClick();

        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), delete.getData());
    }

    @Test
    public void sortsAppsByNameAndBySize() throws Exception {
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), "com.example.atlas", "Atlas", 1_000_000);
        AppUninstallActivity uninstall = openMenu(0, AppUninstallActivity.class);
        // The default order puts Atlas before Notes. The second entry of the sort popup then puts
        // Notes (5,000,000 bytes) before Atlas (1,000,000), so the larger app comes first.
        assertTrue(indexOf(uninstall.userApps, "Atlas") < indexOf(uninstall.userApps, "Notes"));

        new SortMenuClickListener(uninstall).onClick(uninstall.userListView);
        ((ViewGroup) uninstall.sortMenu.getContentView()).getChildAt(1).performClick();
        assertTrue(indexOf(uninstall.userApps, "Notes") < indexOf(uninstall.userApps, "Atlas"));
        // The size kept for Notes is the PackageStats code size passed to installApp.
        assertEquals(5_000_000, ((AppInfo) uninstall.userApps.get(indexOf(uninstall.userApps, "Notes"))).getSize());

        // Nothing chosen: the uninstall button only asks to choose.
        uninstall.userFooter.findViewById(199).performClick();
        assertEquals(uninstall.getString(R.string.appmanager_software_choose_uninstall_app), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(uninstall).getNextStartedActivity());
    }

    @Test
    public void listsAppsThatCanMoveToTheSdCard() throws Exception {
        // Storage is mounted before the move screen opens. Notes is then the one app movable from
        // the phone, and the SD side shows its empty view.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppMoveActivity move = openMenu(2, AppMoveActivity.class);

        assertEquals("1个程序可以" + move.getString(R.string.appmanager_software_move_to_sd), move.phoneTitle.getText().toString());
        assertEquals("Notes", ((TextView) row(move.phoneListView, 0).findViewById(R.id.appmanager_move_apkname)).getText().toString());
        assertEquals(View.VISIBLE, move.sdNoAppView.getVisibility());
    }

    @Test
    public void showsDefaultAppsAndOffersToSetTheOthers() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), browser.getPackageName(), "Browser", 1);
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addDataScheme("http");
        // A preferred activity for http gives browsing a default app, so its row names the Browser
        // label.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(http, IntentFilter.MATCH_CATEGORY_SCHEME, null, browser);
        // Two activities handle mailto and neither is preferred, so mail has no default and is the
        // single unset entry counted in the title.
        for (String pkg : new String[] {"com.example.mail", "com.example.post"}) {
            ComponentName mail = new ComponentName(pkg, pkg + ".Send");
            IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
            mailto.addCategory(Intent.CATEGORY_DEFAULT);
            mailto.addDataScheme("mailto");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, mailto);
        }
        AppDefaultSettingActivity defaults = openMenu(3, AppDefaultSettingActivity.class);

        View notSet = row(defaults.listView, 0);
        assertEquals("未设置默认程序（1）", ((TextView) notSet.findViewById(R.id.appmanager_default_title)).getText().toString());
        assertEquals(defaults.getString(R.string.default_mail_soft), ((TextView) notSet.findViewById(R.id.appmanager_default_apkName)).getText().toString());
        View set = row(defaults.listView, 1);
        assertEquals("Browser", ((TextView) set.findViewById(R.id.appmanager_default_apkName)).getText().toString());

        // The unset row's button starts SENDTO with a mailto Uri.
        notSet.findViewById(R.id.appmanager_default_item_bn).performClick();
        Intent chooser = shadowOf(defaults).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chooser.getAction());
        assertEquals("mailto", chooser.getData().getScheme());
    }

    @Test
    public void opensTheInputMethodSettingsFromTheDefaultKeyboard() throws Exception {
        PhoneToolsTesting.installApp(RuntimeEnvironment.getApplication(), "com.example.ime", "Keys", 1);
        // The default input method setting names the Keys package, so the first row shows that
        // label.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "default_input_method", "com.example.ime/.Ime");
        AppDefaultSettingActivity defaults = openMenu(3, AppDefaultSettingActivity.class);

        View keyboard = row(defaults.listView, 0);
        assertEquals("Keys", ((TextView) keyboard.findViewById(R.id.appmanager_default_apkName)).getText().toString());
        keyboard.findViewById(R.id.appmanager_default_item_bn).performClick();
        Intent started = shadowOf(defaults).getNextStartedActivity();
        assertEquals(InputMthodActivity.class.getName(), started.getComponent().getClassName());

        InputMthodActivity input = Robolectric.buildActivity(InputMthodActivity.class, started).setup().get();
        // Called directly with a null view, checkInputMthod starts the system input-method
        // settings action.
        input.checkInputMthod(null);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(input).getNextStartedActivity().getAction());
        assertTrue(input.findViewById(android.R.id.content) != null);
    }
}
