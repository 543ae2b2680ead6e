/*
 * Exercises the zone's settings screens, each starting from an owner identity with password "2468"
 * that is both the current setting and the current mode owner. clickPreference, enterWith and
 * addGuest are the shared steps. enterWith reports whether the entrance check started the zone.
 * The tests cover how the privacy level decides whether a guest password opens the zone, and how
 * guest mode adds a guest password. They also cover the lock screen, the disguise of the zone's
 * shortcut, and the restore. The restore needs the owner's password and then resets the level,
 * flags, identities, contacts and threads.
 */
package com.nd.hilauncherdev.privatezone;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.app;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.click;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.nextStarted;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The zone's settings: privacy levels, guest mode, the lock screen, the disguise and the restore. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {
    PrivateZoneConfig config;
    int owner;

    @Before
    public void setUp() throws Exception {
        config = PrivacyTestSupport.freshConfig();
        // Killed processes are cleared so that wasKilled only reports kills made in the current
        // test.
        ShadowProcess.clearKilledProcesses();
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // The setup's owner with password "2468"; enterWith("2468") is expected to open the zone
        // for it.
        owner = (int) PrivateZoneDao.insertIdentityPassword(db, "2468", 1, -1, 1);
        db.close();
        config.setPrivacyCurSettingId(owner);
        config.setCurModeOwnerId(owner);
    }

    /** Clicks the row of the preference as the user does in the screen's list. */
    static void clickPreference(PreferenceActivity activity, String key) throws Exception {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The preference is found by object identity among the list adapter's items, then
            // clicked by position with no view.
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
                drain();
                return;
            }
        }
        // A key with no row fails the test, so a preference hidden at the current level cannot be
        // clicked by accident.
        throw new AssertionError("no row for " + key);
    }

    /** Types PASSWORD at the zone's entrance check; returns whether the zone opened. */
    static boolean enterWith(String password) throws Exception {
        PrivacyPwdValidateActivity check = start(PrivacyPwdValidateActivity.class, new Intent());
        check.pwdValidateInput.setText(password);
        click(check.container, app().getString(R.string.common_button_enter));
        Intent next = nextStarted();
        // nextStarted returns null when nothing was started, which counts as not opened.
        return next != null && PrivacyActivity.class.getName().equals(next.getComponent().getClassName());
    }

    static int addGuest(String password) {
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        int guest = (int) PrivateZoneDao.saveIdentityPassword(db, password, 1, 1);
        db.close();
        return guest;
    }

    @Test
    public void theLevelDecidesWhetherAGuestPasswordOpensTheZone() throws Exception {
        addGuest("1357");
        // Guest mode is on from the start, so only the level decides whether the guest password
        // below works.
        config.setBooleanPref(PrivateZoneConfig.KEY_GUEST_MODE_SWITCH, true);
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // At the default level 0 the disguise category is absent from the settings.
        assertNull(settings.findPreference("category_pretend"));
        clickPreference(settings, "settings_edit_privacy_level");
        PrivacyLevelEditActivity levels = start(PrivacyLevelEditActivity.class, nextStarted());
        levels.findViewById(R.id.selector_privacy_level).performClick();
        ListView options = (ListView) levels.optionPopup.getContentView();
        // Option index 1 selects level 1; the label shows the second item and the disguise
        // category appears.
        options.performItemClick(null, 1, 1);
        drain();
        assertEquals(1, config.getPrivacyLevel());
        assertEquals(app().getString(R.string.settings_privacy_level_edit_select_item_2), levels.levelText.getText().toString());
        assertNotNull(settings.findPreference("category_pretend"));
        assertTrue(enterWith("1357"));

        levels.findViewById(R.id.selector_privacy_level).performClick();
        // The popup is opened again and the list view captured earlier is reused; index 0 returns
        // the level to 0.
        options.performItemClick(null, 0, 0);
        assertEquals(0, config.getPrivacyLevel());
        // At level 0 the guest password is refused while the owner's still opens the zone.
        assertFalse(enterWith("1357"));
        assertTrue(enterWith("2468"));
    }

    @Test
    public void aGuestPasswordSetInGuestModeOpensTheGuestsOwnZoneWhileTheModeIsOn() throws Exception {
        // The level is set to 1 first, since guest passwords open the zone only at level 1 in the
        // test above.
        config.setPrivacyLevel(1);
        GuestSettingGuideActivity guide = start(GuestSettingGuideActivity.class, new Intent());
        click(guide.getWindow().getDecorView(), app().getString(R.string.common_button_use_now));
        GuestSettingActivity guest = start(GuestSettingActivity.class, nextStarted());
        // Turning the switch on shows the setting that leads to the guest password screen.
        guest.findViewById(R.id.layoutSwitch).performClick();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.layoutAutoReplySetting).getVisibility());
        guest.findViewById(R.id.layoutAutoReplySetting).performClick();

        GuestPwdSettingActivity password = start(GuestPwdSettingActivity.class, nextStarted());
        String confirm = app().getString(R.string.common_button_confirm);
        password.newPwdEdit.setText("2468");
        password.confirmPwdEdit.setText("2468");
        click(password.getWindow().getDecorView(), confirm);
        // The owner's own password is refused as a guest password.
        assertEquals(app().getString(R.string.settings_pwd_unavailable), ShadowToast.getTextOfLatestToast());
        password.newPwdEdit.setText("1357");
        password.confirmPwdEdit.setText("1357");
        click(password.getWindow().getDecorView(), confirm);
        assertEquals(app().getString(R.string.settings_guest_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());

        assertTrue(enterWith("1357"));
        // Entering with the guest password switches the current setting to the guest identity,
        // whose id was made after the owner's and so is greater.
        assertTrue(config.getPrivacyCurSettingId() > owner);
        // Turning guest mode off again makes the same guest password fail.
        guest.findViewById(R.id.layoutSwitch).performClick();
        assertFalse(enterWith("1357"));
    }

    @Test
    public void theLockScreenSetInTheSettingsOpensOnlyToAPassword() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        clickPreference(settings, "settings_lock_screen");
        LockScreenSettingActivity lockSetting = start(LockScreenSettingActivity.class, nextStarted());
        lockSetting.findViewById(R.id.lock_screen_toggle).performClick();
        // The toggle turns on password validation, which the lock screen relies on.
        assertTrue(config.isPwdValidateEnabled());

        // the launcher shows the lock when the screen goes off
        LockScreenActivity lock = start(LockScreenActivity.class, new Intent());
        assertTrue(config.isLockScreenShow());
        // Each pair holds an input and the toast it must cause: empty gives password_no_null and a
        // wrong one gives password_fail.
        Object[][] tries = {{"", R.string.password_no_null}, {"1111", R.string.password_fail}};
        for (Object[] attempt : tries) {
            lock.pwdInput.setText((String) attempt[0]);
            lock.findViewById(R.id.btn_validate_pwd_confirm).performClick();
            assertEquals(app().getString((Integer) attempt[1]), ShadowToast.getTextOfLatestToast());
            assertFalse(lock.isFinishing());
        }
        lock.pwdInput.setText("2468");
        lock.findViewById(R.id.btn_validate_pwd_confirm).performClick();
        assertTrue(lock.isFinishing());
        // The right password closes the lock, clears its shown flag and leaves the owner as
        // current mode owner.
        assertFalse(config.isLockScreenShow());
        assertEquals(owner, config.getCurModeOwnerId());
    }

    @Test
    public void theDisguiseNamesTheZonesShortcutOrHidesIt() throws Exception {
        PretendActivity pretend = start(PretendActivity.class, new Intent());
        // The name field starts with the zone's own name.
        assertEquals(app().getString(R.string.privatezone), pretend.nameEdit.getText().toString());
        pretend.nameEdit.setText("");
        String done = app().getString(R.string.common_button_complate);
        click(pretend.getWindow().getDecorView(), done);
        // An empty name is refused with a toast.
        assertEquals(app().getString(R.string.privatezone_pretend_input_error), ShadowToast.getTextOfLatestToast());

        String calculator = app().getString(R.string.privatezone_pretend_title_2);
        // Tapping a preset name fills the field with it.
        click(pretend.getWindow().getDecorView(), calculator);
        assertEquals(calculator, pretend.nameEdit.getText().toString());
        click(pretend.getWindow().getDecorView(), done);
        // Restarting from the dialog kills the app's process, and the shortcut then carries the
        // chosen name.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.privatezone_pretend_restart_now));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShortcutInfo2 shortcut = MyPhoneShortcuts.privateZoneShortcut(app());
        assertEquals(calculator, shortcut.title);

        PretendActivity again = start(PretendActivity.class, new Intent());
        assertEquals(calculator, again.nameEdit.getText().toString());
        // This preset leaves the shortcut with an empty title and a hidden label.
        click(again.getWindow().getDecorView(), app().getString(R.string.privatezone_pretend_title_7));
        click(again.getWindow().getDecorView(), done);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.privatezone_pretend_restart_now));
        shortcut = MyPhoneShortcuts.privateZoneShortcut(app());
        assertEquals("", shortcut.title);
        assertFalse(shortcut.showLabel);
    }

    @Test
    public void restoringAsksForThePasswordThenClearsTheZone() throws Exception {
        int guest = addGuest("1357");
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // The owner gets a contact and one SMS, so the restore has data to clear.
        new SmsCallLogStore().addContact(db, "13800138000", "张三", owner);
        new SmsCallLogStore().addSms(db, "13800138000", "今晚见", 1, 1000, owner);
        db.close();
        // Level 1 and a cleared first-launch flag are set first, so their reset by the restore can
        // be seen.
        config.setPrivacyLevel(1);
        config.setBooleanPref(PrivateZoneConfig.KEY_FIRST_LAUNCH_PRIVATE_ZONE, false);

        RestoreActivity restore = start(RestoreActivity.class, new Intent());
        restore.findViewById(R.id.restore).performClick();
        Intent ask = shadowOf(restore).getNextStartedActivityForResult().intent;
        PrivacyPwdValidateActivity check = start(PrivacyPwdValidateActivity.class, ask);
        String confirm = app().getString(R.string.common_button_confirm);
        // An empty password and the guest's password are both refused, so only the owner's
        // password allows the restore.
        for (String wrong : new String[]{"", "1357"}) {
            check.pwdValidateInput.setText(wrong);
            click(check.container, confirm);
            assertFalse(check.isFinishing());
        }
        check.pwdValidateInput.setText("2468");
        click(check.container, confirm);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The check's OK result is delivered to the restore screen by hand, and drain() lets the
        // restore work finish.
        shadowOf(restore).receiveResult(ask, Activity.RESULT_OK, null);
        drain();

        assertEquals(app().getString(R.string.settings_default_setting_success), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // After the restore the level is 0 and the first-launch flag is set again. The owner's
        // password is empty, the guest identity is gone, and the owner has no contacts or threads.
        assertEquals(0, config.getPrivacyLevel());
        assertTrue(config.getBooleanPref(PrivateZoneConfig.KEY_FIRST_LAUNCH_PRIVATE_ZONE, false));
        db = new PrivateZoneDbHelper(app());
        assertTrue(PrivateZoneDao.isPasswordEmpty(db, owner));
        assertNull(PrivateZoneDao.getIdentityById(db, guest));
        assertFalse(PrivateZoneDao.hasContacts(db, owner));
        assertEquals(0, new SmsCallLogStore().listThreads(db, owner).size());
        db.close();
    }
}
