/*
 * Starts each launcher settings screen by its intent and drives it with the clicks a user makes:
 * list rows, dialog choices and buttons. After each step the test checks what PersonalSettings or
 * another preference store holds, the summary shown, and any activity or broadcast that went out.
 * Before each test the PersonalSettings singleton is cleared so it binds to the current
 * application. start, click and pick all drain the main looper after acting, so each assertion
 * sees the dialogs and results that the step posted. nextStarted removes the intent it returns
 * from the application's queue, so each test reads starts in order.
 */
package com.nd.hilauncherdev.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.SeekBar;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The settings screens, each started by its intent as the launcher starts it, driven by the clicks a
 * user makes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** PersonalSettings keeps the preferences of the application it was first built in. */
    @Before
    public void bindSettingsToThisApplication() throws Exception {
        Field instance = PersonalSettings.class.getDeclaredField("instance");
        // Reset before every test, so no test reads values another test stored.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup runs the whole lifecycle up to resume, and the idle that follows runs whatever the
        // screen posted while starting.
        T activity = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row of the preference as the user does in the screen's list. */
    static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The rows are matched by identity against the preference object itself. A key that
            // has no row, such as one that is hidden or missing, ends in the AssertionError below.
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    static void pick(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        // No view is passed, so the list's item listener gets a null view; the position is the
        // index within that dialog's own list.
        list.performItemClick(null, position, position);
        idle();
    }

    static Intent nextStarted() {
        // Reads the application's queue, which removes the returned intent, so the next call
        // returns a later start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerSettingsStoreTheChosenGrid() {
        DrawerSettingsActivity activity = start(DrawerSettingsActivity.class);
        click(activity, "settings_drawer_countxy");
        // Row 2 of the grid dialog is stored as 2 and shown as "5×5".
        pick(ShadowDialog.getLatestDialog(), R.id.drawer_list, 2);
        assertEquals(2, PersonalSettings.getInstance().getDrawerCountXY());
        assertEquals("5×5", activity.findPreference("settings_drawer_countxy").getSummary());
    }

    @Test
    public void screenSettingsStoreACustomGrid() {
        ScreenSettingsActivity activity = start(ScreenSettingsActivity.class);
        click(activity, "settings_screen_countxy");
        // Row 3 of the size list opens a second dialog for a custom size, and that dialog becomes
        // the latest one.
        pick(ShadowDialog.getLatestDialog(), R.id.messageView, 3);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((SeekBar) custom.findViewById(R.id.xSeekBar)).setProgress(2);
        ((SeekBar) custom.findViewById(R.id.ySeekBar)).setProgress(1);
        custom.findViewById(R.id.button_ok).performClick();
        int[] count = PersonalSettings.getInstance().getScreenCount();
        // Each stored count is 3 above its bar's progress: x progress 2 gives 5, and y progress 1
        // gives 4. The summary lists 4 before 5.
        assertEquals(5, count[0]);
        assertEquals(4, count[1]);
        assertEquals("自定义(4x5)", activity.findPreference("settings_screen_countxy").getSummary());
    }

    @Test
    public void gestureSettingsKeepTheChosenApp() {
        GestureControlSettingsActivity activity = start(GestureControlSettingsActivity.class);
        click(activity, "settings_personal_gesture_up");
        pick(ShadowDialog.getLatestDialog(), R.id.pane_list, 1);
        // Option 1 starts a chooser for a result, whose title extra becomes the first part of the
        // summary.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("打开应用程序", chooser.getStringExtra("title"));

        ShortcutInfo2 mail = new ShortcutInfo2();
        mail.title = "Mail";
        mail.intent = new Intent(Intent.ACTION_MAIN).setClassName("com.example.mail", "com.example.mail.Main");
        ArrayList<SerializableAppInfo> chosen = new ArrayList<SerializableAppInfo>();
        chosen.add(new SerializableAppInfo(mail));
        // Hands the chooser a result holding one app. The gesture then stores 1, and the summary
        // joins the title and the app title with "->".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("result", chosen));
        assertEquals(1, PersonalSettings.getInstance().getGestureUp());
        assertEquals("打开应用程序->Mail", activity.findPreference("settings_personal_gesture_up").getSummary());

        click(activity, "settings_personal_gesture_down");
        // Option 0 stores 0 directly, with no chooser started.
        pick(ShadowDialog.getLatestDialog(), R.id.pane_list, 0);
        assertEquals(0, PersonalSettings.getInstance().getGestureDown());
    }

    @Test
    public void personalSettingsStoreTheFolderStyleAndOpenIconsAndFonts() {
        PersonalSettingsActivity activity = start(PersonalSettingsActivity.class);
        click(activity, "settings_personal_folder_style");
        pick(ShadowDialog.getLatestDialog(), R.id.option_list, 0);
        assertEquals("经典样式", activity.findPreference("settings_personal_folder_style").getSummary());
        // Option 0 is stored as 0, and the summary shows that style's name.
        assertEquals(0, PersonalSettings.getInstance().getDefaultValueOne());

        click(activity, "settings_icon_font");
        assertEquals(IconAndFontSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void iconAndFontSettingsStoreTheNameColourAndIconSize() {
        IconAndFontSettingActivity activity = start(IconAndFontSettingActivity.class);
        // The current value is read first, so the test holds whatever the default is.
        boolean large = PersonalSettings.getInstance().isLargeIconSwitchOn();
        click(activity, "settings_personal_large_icon_switch");
        assertEquals(!large, PersonalSettings.getInstance().isLargeIconSwitchOn());
        assertEquals(!large, ((CheckBoxPreference) activity.findPreference("settings_personal_large_icon_switch")).isChecked());

        click(activity, "settings_font_app_color");
        Dialog colours = ShadowDialog.getLatestDialog();
        android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) colours
                .findViewById(R.id.common_dialog_custom_view_layout)).getChildAt(0);
        ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(0).performClick();
        colours.findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(android.graphics.Color.RED, PersonalSettings.getInstance().getFontAppColor());
        // Confirming the colour also sends the broadcast that refreshes app names.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "nd.panda.action.internal.refresh.app.name".equals(i.getAction())));

        click(activity, "settings_personal_icon_mask_switch");
        assertEquals(com.nd.hilauncherdev.settings.IconMask.IconMaskActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void communicationSettingsToggleTheBatteryReminders() {
        CommunicatePreferenceActivity activity = start(CommunicatePreferenceActivity.class);
        click(activity, "settings_communicate_battery_lowhit");
        // The default of true in getBoolean means a false result proves the click wrote the value.
        assertFalse(com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs.getInstance(activity).getSharedPreferences()
                .getBoolean("SettingLowhit", true));
        click(activity, "settings_communicate_mms");
        Intent hint = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "hilauncherdev.application.hint".equals(i.getAction())).findFirst().get();
        assertEquals("apphinttypemms", hint.getStringExtra("apphinttype"));
        assertEquals(0, hint.getIntExtra("apphintcount", -1));
    }

    @Test
    public void lockScreenSettingsOfferTheDownloadWhenTheLockIsMissing() {
        // With activity checks on, an intent that no installed activity handles is not just
        // recorded as started. The click must instead show the install offer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LockScreenSettingActivity activity = start(LockScreenSettingActivity.class);
        click(activity, "settings_personal_screen_lock_style");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(R.string.plugin_install_dialog_message_lock_screen),
                ((android.widget.TextView) offer.findViewById(R.id.common_dialog_content)).getText().toString());
    }

    @Test
    public void aboutAndAdvancedSettingsOpenTheirScreens() {
        AboutSettingsActivity about = start(AboutSettingsActivity.class);
        assertNotNull(about.findPreference("settings_about_version_upgrade").getSummary());
        click(about, "settings_about_support");
        assertEquals("market://details?id=" + about.getPackageName(), nextStarted().getDataString());

        AdvancedSettingsActivity advanced = start(AdvancedSettingsActivity.class);
        click(advanced, "settings_advanced_default_app");
        assertEquals(com.nd.hilauncherdev.myphone.appmanager.AppDefaultSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Backup copies the device's own data folders, which this host lacks; it runs up to its report. */
    @Test
    public void backupAsksFirstThenReports() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run inline, so the backup has finished by the time the confirm click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BackupResetSettingsActivity activity = start(BackupResetSettingsActivity.class);
        // Restore stays disabled in this test's starting state.
        assertFalse(activity.findPreference("settings_backup_torestore").isEnabled());
        click(activity, "settings_backup_tobackup");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(activity.getString(R.string.backup_useroption_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeSettingsShowThePanelOfTheChosenMenuItem() {
        HomeSettingsActivity activity = start(HomeSettingsActivity.class);
        android.widget.LinearLayout right = (android.widget.LinearLayout) activity.findViewById(R.id.home_settings_right);
        assertTrue(right.getChildAt(0) instanceof PersonalSettingsView);
        ListView menu = (ListView) activity.findViewById(R.id.home_settings_menu_list);
        // Seven menu entries. Picking entry 2 replaces the right-hand panel.
        assertEquals(7, menu.getAdapter().getCount());
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        assertTrue(right.getChildAt(0) instanceof DrawerSettingView);
    }

    @Test
    public void defaultLauncherGuideClosesOnGotIt() {
        SetDefaultLauncherGuideActivity activity = start(SetDefaultLauncherGuideActivity.class);
        activity.findViewById(R.id.set_default_launcher_gotit).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconMaskKeepsTheChosenMaskAndTellsTheLauncher() {
        com.nd.hilauncherdev.settings.IconMask.IconMaskActivity activity =
                start(com.nd.hilauncherdev.settings.IconMask.IconMaskActivity.class);
        // The current mask is read first, so confirming without a change must keep it unchanged
        // and still send the icon refresh broadcast.
        String mask = PersonalSettings.getInstance().getMaskId();
        activity.findViewById(R.id.icon_mask_ok_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(mask, PersonalSettings.getInstance().getMaskId());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.nd.pandahome.internal.refresh.icon".equals(i.getAction())));
    }

    /** No other launcher is installed here, so there is nothing to move the desktop from. */
    @Test
    public void moveDesktopClosesWhenNoOtherLauncherHasADesktop() throws Exception {
        com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity activity =
                start(com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemPreActivity.class);
        // The screen looks for other launchers in the background; once that finishes it closes
        // with the nothing-to-move toast.
        com.nd.hilauncherdev.menu.MenusTesting.awaitBackground();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.moveteskitem_none_to_move), ShadowToast.getTextOfLatestToast());
    }

    /** This launcher is the only home app here, so it is already the default. */
    @Test
    public void sceneModesSeeThisLauncherIsAlreadyTheDefault() {
        com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity activity =
                start(com.nd.hilauncherdev.settings.scene.HomeSceneModeSettingsActivity.class);
        click(activity, "settings_set_default_launcher");
        assertEquals(activity.getString(R.string.setting_default_launcher_has_set), ShadowToast.getTextOfLatestToast());
        click(activity, "settings_home_scene_desktop");
        // The scene desktop row opens the scene shop's main screen.
        assertEquals(com.nd.hilauncherdev.scene.shop.SceneShopMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
