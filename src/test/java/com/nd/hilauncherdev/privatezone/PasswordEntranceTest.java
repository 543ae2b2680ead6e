/*
 * Walks the private zone's entrance through its password screens using Robolectric activities and
 * the shared helpers. The first test covers the first launch, the setting of a password for an
 * owner identity with an empty password, and the check that then admits only that password. The
 * second starts with no owner. The empty check opens the zone with its guide, the guide adds a
 * contact manually, and a password is then set in its popup. That password then works at the
 * check. Results between activities are passed on by hand.
 */
package com.nd.hilauncherdev.privatezone;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.app;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.click;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.nextStarted;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordEntranceTest {
    /**
     * Rebuilt for each test by freshConfig so it is bound to that test's application.
     */
    PrivateZoneConfig config;

    @Before
    public void setUp() throws Exception {
        config = PrivacyTestSupport.freshConfig();
    }

    @Test
    public void firstEntranceLeadsToTheCheckWhichOpensTheZoneOnlyWithTheSetPassword() throws Exception {
        EntranceActivity entrance = start(EntranceActivity.class, new Intent());
        // Starting the entrance also starts the communication monitor service.
        assertEquals(CommunicationMonitorService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        entrance.findViewById(R.id.open).performClick();
        assertEquals(PrivacyPwdValidateActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The entrance hands off to the check and closes itself.
        assertTrue(entrance.isFinishing());
        // Clicking open clears the first-launch flag, so later entrances skip the first-launch
        // path.
        assertFalse(config.getBooleanPref(PrivateZoneConfig.KEY_FIRST_LAUNCH_PRIVATE_ZONE, true));

        // the owner, as the zone makes it with its first contact
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // The owner starts with an empty password. Its id is made both the current setting id and
        // the current mode owner, so the password edit below applies to it.
        int owner = (int) PrivateZoneDao.insertIdentityPassword(db, "", 1, -1, 1);
        db.close();
        config.setPrivacyCurSettingId(owner);
        config.setCurModeOwnerId(owner);

        PrivacyPwdEditActivity edit = start(PrivacyPwdEditActivity.class, new Intent().putExtra("pwdtype", 1));
        edit.pwdNewInput.setText("2468");
        edit.pwdConfirmInput.setText("1357");
        click(edit.container, app().getString(R.string.common_button_confirm));
        // Different new and confirm inputs are refused with a toast, and the screen stays open.
        assertEquals(app().getString(R.string.password_diffrent), ShadowToast.getTextOfLatestToast());
        edit.pwdConfirmInput.setText("2468");
        click(edit.container, app().getString(R.string.common_button_confirm));
        assertEquals(app().getString(R.string.password_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // a later entrance goes straight to the check
        start(EntranceActivity.class, new Intent());
        assertEquals(PrivacyPwdValidateActivity.class.getName(), nextStarted().getComponent().getClassName());

        PrivacyPwdValidateActivity check = start(PrivacyPwdValidateActivity.class, new Intent());
        String enter = app().getString(R.string.common_button_enter);
        // A wrong password and an empty one both show the failure hint and keep the check open,
        // because the owner now has a password.
        for (String wrong : new String[]{"1111", ""}) {
            check.pwdValidateInput.setText(wrong);
            click(check.container, enter);
            assertEquals(app().getString(R.string.password_fail),
                    ((TextView) check.rootView.findViewById(R.id.privacy_pwd_hint1)).getText().toString());
            assertFalse(check.isFinishing());
        }
        check.pwdValidateInput.setText("2468");
        click(check.container, enter);
        // The right password opens the zone, shows the login toast and closes the check.
        assertEquals(PrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
    }

    @Test
    public void aFirstUserIsGuidedToAContactAndAPasswordThatThenOpensTheZone() throws Exception {
        // The phone's message and call stores are installed before the guide adds its first
        // contact.
        PhoneStores.install();
        // no owner yet: the empty check opens the zone with its guide
        PrivacyPwdValidateActivity check = start(PrivacyPwdValidateActivity.class, new Intent());
        // With no owner identity, pressing enter on an empty input still opens the zone, with the
        // guide flag set.
        click(check.container, app().getString(R.string.common_button_enter));
        Intent open = nextStarted();
        assertTrue(open.getBooleanExtra("guideOpen", false));

        PrivacyActivity zone = start(PrivacyActivity.class, open);
        // Window focus is given by hand; the guide is then read as the latest popup window.
        zone.onWindowFocusChanged(true);
        View guide = shadowOf(app()).getLatestPopupWindow().getContentView();
        guide.findViewById(R.id.fromInput_btn).performClick();
        // The manual-add screen is started for a result, so it is taken from the zone's
        // started-for-result queue, not from the application's queue.
        Intent manual = shadowOf(zone).getNextStartedActivityForResult().intent;
        ManualAddContactActivity add = start(ManualAddContactActivity.class, manual);
        add.numberInput.setText("13900139000");
        click(add.getWindow().getDecorView(), app().getString(R.string.common_button_addto));
        // The add screen's result intent is delivered back to the zone by hand, and drain() lets
        // the zone finish handling it before the next popup is read.
        shadowOf(zone).receiveResult(manual, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        drain();

        View step2 = shadowOf(app()).getLatestPopupWindow().getContentView();
        Button confirm = (Button) step2.findViewById(R.id.confirm_btn);
        // Confirm stays invisible until the new and confirm fields are filled; with both set to
        // "8642" it becomes visible.
        assertEquals(View.INVISIBLE, confirm.getVisibility());
        ((EditText) step2.findViewById(R.id.privacy_pwd_new)).setText("8642");
        ((EditText) step2.findViewById(R.id.privacy_pwd_confirm)).setText("8642");
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        // Confirming closes the guide's password popup.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());

        PrivacyPwdValidateActivity again = start(PrivacyPwdValidateActivity.class, new Intent());
        again.pwdValidateInput.setText("");
        click(again.container, app().getString(R.string.common_button_enter));
        // Now that a password exists, an empty input is refused and the check stays open.
        assertFalse(again.isFinishing());
        again.pwdValidateInput.setText("8642");
        click(again.container, app().getString(R.string.common_button_enter));
        assertEquals(PrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
