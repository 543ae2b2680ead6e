/*
 * Drives the private zone's call handling end to end under Robolectric. Each test files private
 * contacts under one identity, makes that identity current in the config, then feeds in
 * phone-state broadcasts and call-log rows the way the phone would. phoneState raises the
 * telephony state that the monitor service reacts to. phoneLogsCall writes the phone's own log row
 * and wakes the launcher's call-log observer. The assertions read both the phone's calls table
 * through PhoneStores and the zone's own records through its activities, so each call is checked
 * on both sides.
 */
package com.nd.hilauncherdev.privatezone;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.app;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.click;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.nextStarted;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.plugin.MissedCallObserver;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.Calendar;

/** Calls of private contacts: their log moved into the zone, and a hung-up caller answered by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallsTest {
    /**
     * Held so the tests can read the flags the monitor sets while a call runs, such as
     * isDelLatestCallLog.
     */
    PrivateZoneConfig config;
    /**
     * Identity id returned by insertIdentityPassword; every contact and zone log entry in these
     * tests is filed under it.
     */
    long owner;

    @Before
    public void setUp() throws Exception {
        config = PrivacyTestSupport.freshConfig();
        PhoneStores.install();
        PrivacyTestSupport.smsPhone();
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        owner = PrivateZoneDao.insertIdentityPassword(db, "", 1, -1, 1);
        // The two contacts differ only in the last flag. The auto-reply test shows the effect: 赵六,
        // added with 1, is hung up on and answered by SMS, while 王五, added with 0, is not.
        new SmsCallLogStore().addContactWithFlags(db, "13700137000", "王五", owner, 0);
        new SmsCallLogStore().addContactWithFlags(db, "13600136000", "赵六", owner, 1);
        db.close();
        // The same id goes into both settings, cast to int for the first, so the zone's lists and
        // the monitor look at this identity.
        config.setPrivacyCurSettingId((int) owner);
        config.setCurModeOwnerId(owner);
        // The service is created after the contacts and the current identity exist, so they are
        // already in place when the first broadcast below arrives.
        Robolectric.buildService(CommunicationMonitorService.class).create();
    }

    static void phoneState(int state, String number) throws Exception {
        // The shadow's call state is set before the broadcast, so a receiver that asks
        // TelephonyManager for the state during the broadcast sees the new state and not the
        // previous one.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        drain();
    }

    /** The phone writes the call in its log; the launcher's call-log observer is told. */
    static void phoneLogsCall(String number) throws Exception {
        ContentValues call = new ContentValues();
        call.put("number", number);
        // Type 1 is CallLog.Calls.INCOMING_TYPE, and duration 42 seconds makes this row an
        // answered incoming call.
        call.put("type", 1);
        call.put("new", 0);
        call.put("date", System.currentTimeMillis());
        call.put("duration", 42);
        PhoneStores.db.insert("calls", null, call);
        // onChange is called directly, so the test does not depend on the content store notifying
        // the observer of the insert.
        new MissedCallObserver(app()).onChange(false);
        drain();
        // Moves the main looper's clock forward 3 seconds, so any work the observer posted with a
        // delay of up to that long runs before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aPrivateContactsCallLeavesThePhonesLogForTheZone() throws Exception {
        phoneState(TelephonyManager.CALL_STATE_RINGING, "10086");
        phoneState(TelephonyManager.CALL_STATE_IDLE, "10086");
        phoneLogsCall("10086");
        // The number is not a private contact, so its row stays in the phone's log.
        assertEquals(1, PhoneStores.count("calls"));

        // The +86 form still matches 王五, who was stored as 13700137000, so this call is handled as
        // a private one.
        phoneState(TelephonyManager.CALL_STATE_RINGING, "+8613700137000");
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, "+8613700137000");
        phoneState(TelephonyManager.CALL_STATE_IDLE, "+8613700137000");
        // Hanging up on a private call sets the flag before the phone has written its row.
        assertTrue(config.isDelLatestCallLog());
        phoneLogsCall("+8613700137000");
        // The count is still one, the 10086 row: the private call's row left the phone as soon as
        // it was logged, and the flag is then cleared so later calls are left alone.
        assertEquals(1, PhoneStores.count("calls"));
        assertFalse(config.isDelLatestCallLog());

        PrivacyActivity zone = start(PrivacyActivity.class, new Intent());
        // Page 2 of the zone's pager holds the call list, which getChildAt(2) reads below.
        zone.onPositionChanged(2);
        drain();
        CallLogsActivity calls = (CallLogsActivity) zone.viewPager.getChildAt(2);
        assertEquals(1, calls.adapter.getCount());
        View row = calls.adapter.getView(0, null, calls.listView);
        assertEquals("王五", ((TextView) row.findViewById(R.id.label)).getText().toString());
        calls.listView.performItemClick(row, 0, 0);
        // The row click starts the history of that number, and the history activity is started
        // here from the captured intent.
        SingleCallLogsActivity history = start(SingleCallLogsActivity.class, nextStarted());
        ExpandableListView days = (ExpandableListView) history.findViewById(R.id.single_listview_today);
        // Group 0 holds today's calls: just the one logged above.
        assertEquals(1, days.getExpandableListAdapter().getChildrenCount(0));

        // a call on this date a year ago makes a day of its own
        CallLogEntry old = new CallLogEntry();
        old.address = history.address;
        old.identityId = owner;
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        old.date = lastYear.getTimeInMillis();
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        PrivateZoneDao.insertCallLog(db, old);
        db.close();
        // The broadcast makes the open history reload, so the same adapter now holds two day
        // groups, today and a year ago.
        app().sendBroadcast(new Intent("nd.android.privacy.refresh_calllogs_list"));
        drain();
        assertEquals(2, days.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theCallListShowsTheZonesOwnLastCallOfANumberThatAnotherZoneAlsoKeeps() throws Exception {
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        long other = PrivateZoneDao.insertIdentityPassword(db, "5678", 1, -1, 1);
        new SmsCallLogStore().addContactWithFlags(db, "13700137000", "王五", other, 0);
        // Each row is {identity, type, date}: the owner's incoming call at 1000 and the other
        // identity's missed call at 2000.
        for (long[] call : new long[][] {{owner, CallLog.Calls.INCOMING_TYPE, 1000}, {other, CallLog.Calls.MISSED_TYPE, 2000}}) {
            CallLogEntry log = new CallLogEntry();
            log.address = "13700137000";
            log.identityId = call[0];
            log.type = (int) call[1];
            log.date = call[2];
            PrivateZoneDao.insertCallLog(db, log);
        }
        db.close();

        PrivacyActivity zone = start(PrivacyActivity.class, new Intent());
        zone.onPositionChanged(2);
        drain();
        CallLogsActivity calls = (CallLogsActivity) zone.viewPager.getChildAt(2);
        // The other identity's missed call is newer, 2000 against 1000, yet the first row shows
        // the owner's incoming call, because the list takes the zone's own last call.
        assertEquals(CallLog.Calls.INCOMING_TYPE, ((CallLogEntry) calls.adapter.getItem(0)).type);
    }

    @Test
    public void aHungUpCallerIsAnsweredWithTheReplyTheUserWrote() throws Exception {
        // Auto-reply is switched on first, and then the content row opens the dialog of replies.
        AutoReplaySmsActivity settings = start(AutoReplaySmsActivity.class, new Intent());
        ((CheckBox) settings.findViewById(R.id.auto_reply_switch)).setChecked(true);
        settings.findViewById(R.id.auto_reply_content_layout).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_data);
        // The dialog offers five replies. The fifth, at index 4, starts the editor for a reply of
        // the user's own, and it is started for a result.
        assertEquals(5, choices.getAdapter().getCount());
        choices.getAdapter().getView(4, null, choices).performClick();
        Intent editor = shadowOf(settings).getNextStartedActivityForResult().intent;

        CustomAutoReplySmsContentActivity custom = start(CustomAutoReplySmsContentActivity.class, editor);
        custom.contentEditText.setText("  开会中，稍后回电  ");
        // The confirm button is found by its text. The editor's result intent is then handed back
        // to the settings as if the editor had returned.
        click(custom.getWindow().getDecorView(), app().getString(R.string.common_button_confirm));
        shadowOf(settings).receiveResult(editor, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // The spaces typed around the reply are trimmed before it is shown.
        assertEquals("开会中，稍后回电", settings.contentText.getText().toString());

        // 王五 is answered as usual; 赵六 is hung up on and gets the reply
        phoneState(TelephonyManager.CALL_STATE_RINGING, "13700137000");
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Ringing alone decides it: nothing is sent while 王五 rings.
        assertNull(sms.getLastSentTextMessageParams());
        phoneState(TelephonyManager.CALL_STATE_RINGING, "13600136000");
        // For 赵六 the RINGING state alone is enough for the reply to go out, sent to the number as
        // it rang.
        assertEquals("13600136000", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("开会中，稍后回电", sms.getLastSentTextMessageParams().getText());
    }
}
