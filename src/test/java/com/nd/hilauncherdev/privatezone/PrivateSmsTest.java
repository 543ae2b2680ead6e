/*
 * Covers the private zone's handling of SMS from a contact kept in it: a received-SMS broadcast
 * built from a real PDU is caught by the monitor service, stored in the zone database, and
 * announced by a notification or a preview screen, and the zone's activities list and answer the
 * conversation. setUp creates a fresh config and an owner identity with one contact, and makes
 * that owner current; the stored messages and listings below are all tied to its id. pdu and
 * receive produce the radio's input, while PrivacyTestSupport supplies the application, starts
 * activities and returns the next started intent.
 */
package com.nd.hilauncherdev.privatezone;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.app;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.nextStarted;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;
import com.nd.hilauncherdev.privatezone.service.CommunicationMonitorService;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Messages of a private contact: caught as they come, listed in the zone, answered from it. */
@RunWith(RobolectricTestRunner.class)
public class PrivateSmsTest {
    /**
     * Shared by setUp and the tests: the zone config, and the owner id that messages and contacts
     * belong to.
     */
    PrivateZoneConfig config;
    int owner;

    @Before
    public void setUp() throws Exception {
        config = PrivacyTestSupport.freshConfig();
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // The new identity's row id, narrowed to int, becomes the owner; the contact, the current
        // settings id and the current mode owner are all set to it.
        owner = (int) PrivateZoneDao.insertIdentityPassword(db, "", 1, -1, 1);
        // The contact is stored with the bare number; the first test sends from the number with a
        // plus and a country code and still expects the message filed under this one.
        new SmsCallLogStore().addContact(db, "13800138000", "张三", owner);
        db.close();
        config.setPrivacyCurSettingId(owner);
        config.setCurModeOwnerId(owner);
    }

    /** A GSM SMS-DELIVER PDU from FROM with a UCS-2 body, as the radio hands it over. */
    static byte[] pdu(String from, String body) {
        // Fields go out in SMS-DELIVER order: header bytes, the sender, protocol and coding bytes,
        // seven fixed bytes in the timestamp position, then the body's length and the body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.write(0);
        out.write(0x04);
        // The address length is the count of digits, taken before any padding, not the count of
        // bytes.
        out.write(digits.length());
        // The type-of-address byte depends only on whether the number had a leading plus.
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        // Digits are packed two per byte with each pair swapped, and an odd count is padded with
        // F: "10086" becomes "10086F", and its pairs are written as 0x01, 0x80 and 0xF6.
        String padded = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0);
        out.write(0x08);
        out.write(new byte[]{0x52, 0x10, 0x31, 0x21, 0x43, 0x00, 0x23}, 0, 7);
        // UTF-16BE gives two bytes per character, so a three-character body is 6 bytes; write(int)
        // keeps only the low byte, so the length is right only up to 255 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    static void receive(String from, String body) throws Exception {
        // The intent carries what the platform puts in a received SMS broadcast: an array of PDUs
        // and the 3gpp format. It is sent ordered to the receivers registered for that action, and
        // drain runs before the caller checks anything.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu(from, body)}).putExtra("format", "3gpp");
        app().sendOrderedBroadcast(sms, null);
        drain();
    }

    @Test
    public void aContactsSmsIsKeptInTheZoneListedAndAnswered() throws Exception {
        PrivacyTestSupport.smsPhone();
        // The service is created before any message arrives, since the checks below depend on it
        // catching the broadcasts.
        Robolectric.buildService(CommunicationMonitorService.class).create();
        receive("+8613800138000", "今晚见");
        // The second sender is not in the zone, so the count of 1 below shows that only the
        // contact's message was kept.
        receive("10086", "话费余额");

        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        List<?> kept = new SmsCallLogStore().listSmsByAddress(db, "13800138000", owner);
        db.close();
        assertEquals(1, kept.size());
        assertEquals("今晚见", ((SmsMessage2) kept.get(0)).body);
        // No log line may carry the message body or the contact's number.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertTrue(log.msg, !log.msg.contains("今晚见") && !log.msg.contains("13800138000"));
        }
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(201301131));

        PrivacyActivity zone = start(PrivacyActivity.class, new Intent());
        // Position 1 is the zone's message page; drain lets its thread list load before the count
        // is read.
        zone.onPositionChanged(1);
        drain();
        assertEquals(1, zone.threadView.threadAdapter.getCount());
        View row = zone.threadView.threadAdapter.getView(0, null, zone.threadView.listView);
        assertEquals("今晚见", ((TextView) row.findViewById(R.id.labelSmall)).getText().toString());
        // Tapping the conversation row must start SmsActivity, with the intent that the next line
        // builds the thread from.
        zone.threadView.listView.performItemClick(row, 0, 0);
        Intent open = nextStarted();
        assertEquals(SmsActivity.class.getName(), open.getComponent().getClassName());

        SmsActivity thread = start(SmsActivity.class, open);
        assertEquals(1, thread.messageAdapter.getCount());
        ((TextView) thread.findViewById(R.id.input)).setText("好的");
        thread.findViewById(R.id.btnSend).performClick();
        drain();
        // The reply goes through SmsManager, whose shadow records the address and text; the
        // adapter then grows from the one received message to two.
        ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800138000", sent.getDestinationAddress());
        assertEquals("好的", sent.getText());
        assertEquals(2, thread.messageAdapter.getCount());
    }

    @Test
    public void theZoneOpensOnItsContactsAndATapOnTheSmsTabListsTheConversations() throws Exception {
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // The message is written straight into the store, with no broadcast, so the list has
        // content when the page is first shown.
        new SmsCallLogStore().addSms(db, "13800138000", "今晚见", 1, 1000, owner);
        db.close();
        PrivacyActivity zone = start(PrivacyActivity.class, new Intent());
        MyPhoneViewPagerTab tabs = (MyPhoneViewPagerTab) ((ViewGroup) zone.viewPager.getParent()).getChildAt(0);
        // The zone opens on its first page, the contacts, with nothing scrolled.
        assertEquals(0, zone.viewPager.getScrollX());
        assertEquals(0, tabs.getSelectedIndex());

        // a tap on 短信, the middle tab, then the frames of its scroll
        long now = SystemClock.uptimeMillis();
        // The centre of the tab strip falls on the middle tab.
        float x = tabs.getWidth() / 2f, y = tabs.getHeight() / 2f;
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for a second runs the scroll that the tap started, and drawing the decor view
        // makes the frames that drive it; the selected tab and the loaded list are only checked
        // after both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        zone.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        drain();
        assertEquals(1, tabs.getSelectedIndex());
        assertEquals(1, zone.threadView.threadAdapter.getCount());
    }

    @Test
    public void theNotificationSettingsChooseBetweenTheBarAndAPreviewOfTheMessage() throws Exception {
        NotifyActivity settings = start(NotifyActivity.class, new Intent());
        // Choosing the bar option hides the sound row.
        settings.findViewById(R.id.private_set_nofity_bar).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.private_set_nofity_sound).getVisibility());
        settings.findViewById(R.id.private_set_nofity_sms_priview).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.private_set_nofity_sms_priview_img)).isChecked());

        Robolectric.buildService(CommunicationMonitorService.class).create();
        receive("13800138000", "到楼下了");
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the preview chosen, an incoming message posts no notification and starts
        // SmsPreviewActivity instead.
        assertEquals(0, shadowOf(notifications).size());
        Intent preview = nextStarted();
        assertEquals(SmsPreviewActivity.class.getName(), preview.getComponent().getClassName());

        ActivityController<SmsPreviewActivity> controller = Robolectric.buildActivity(SmsPreviewActivity.class, preview).setup();
        SmsPreviewActivity shown = controller.get();
        // The counter reads "1/1" for the single message shown.
        assertEquals("1/1", shown.sizeView.getText().toString());
        assertEquals("张三", ((TextView) shown.findViewById(R.id.contact_name)).getText().toString());
        shown.findViewById(R.id.sms_close).performClick();
        assertTrue(shown.isFinishing());
        controller.destroy();
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        // After the preview is closed and destroyed, the list of received messages in read state 0
        // for the owner is empty.
        assertEquals(0, new SmsCallLogStore().listReceivedSmsByReadState(db, 0, owner).size());
        db.close();

        // with notifications off, a message comes in silently
        settings.findViewById(R.id.private_set_nofity_switch).performClick();
        receive("13800138000", "开门");
        assertNull(nextStarted());
        assertEquals(0, shadowOf(notifications).size());
    }
}
