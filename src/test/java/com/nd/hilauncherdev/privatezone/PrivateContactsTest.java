/*
 * Follows one private contact through its whole life. The phone's stores are seeded with messages
 * and calls, and the contact is added through the zone's manual form. Its phone records are then
 * imported into the zone, and removing the contact hands them back. The checks alternate between
 * the zone's widgets, toasts and dialogs and the row counts of the phone's sms and calls tables,
 * so every step is seen on both sides.
 */
package com.nd.hilauncherdev.privatezone;

import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.app;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.click;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.drain;
import static com.nd.hilauncherdev.privatezone.PrivacyTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;
import com.nd.hilauncherdev.privatezone.sms.SmsCallLogStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Private contacts: added by hand, their phone records taken into the zone, removed with the records handed back. */
@RunWith(RobolectricTestRunner.class)
public class PrivateContactsTest {
    /**
     * Read after the manual add to find the identity the new contact was filed under.
     */
    PrivateZoneConfig config;

    @Before
    public void setUp() throws Exception {
        config = PrivacyTestSupport.freshConfig();
        PhoneStores.install();
    }

    /**
     * Takes alternating key and value arguments and stores every value as a string through
     * String.valueOf. An odd count of arguments or a key that is not a String throws before
     * anything is inserted.
     */
    static void phoneHas(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        PhoneStores.db.insert(table, null, values);
    }

    @Test
    public void aContactAddedByHandTakesItsRecordsIntoTheZoneAndGivesThemBackWhenRemoved() throws Exception {
        long thread = PhoneStores.threadOf("13900139000");
        phoneHas("sms", "thread_id", thread, "address", "13900139000", "body", "在吗", "date", 1000, "type", 1);
        phoneHas("sms", "thread_id", thread, "address", "13900139000", "body", "明天见", "date", 2000, "type", 2);
        // The +86 form of the contact's number. The import below still takes this row, which
        // leaves only the 10086 call on the phone.
        phoneHas("calls", "number", "+8613900139000", "type", 1, "new", 0, "date", 3000, "duration", 60);
        phoneHas("calls", "number", "10086", "type", 1, "new", 0, "date", 4000, "duration", 5);

        // The zone has no contacts yet, so its empty layout is showing.
        PrivacyActivity zone = start(PrivacyActivity.class, new Intent().putExtra("guideOpen", true));
        ContactActivity contacts = zone.contactView;
        assertEquals(View.VISIBLE, contacts.noDataLayout.getVisibility());
        click(contacts, app().getString(R.string.contact_button_add));
        ListView sources = (ListView) zone.contextMenuDialog.findViewById(R.id.operList);
        // Item 1 of the add menu is the manual entry, which the zone starts for a result.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        Intent manual = shadowOf(zone).getNextStartedActivityForResult().intent;
        assertEquals(ManualAddContactActivity.class.getName(), manual.getComponent().getClassName());

        ManualAddContactActivity add = start(ManualAddContactActivity.class, manual);
        click(add.getWindow().getDecorView(), app().getString(R.string.common_button_addto));
        // The empty form is refused with a toast.
        assertEquals(app().getString(R.string.contact_msg_add_error2), ShadowToast.getTextOfLatestToast());
        add.nameInput.setText("李四");
        add.numberInput.setText("13900139000");
        click(add.getWindow().getDecorView(), app().getString(R.string.common_button_addto));
        assertTrue(add.isFinishing());
        // The first add leaves a current identity id above zero in the config.
        assertTrue(config.getPrivacyCurSettingId() > 0);
        // The add activity's result is passed back by hand, so the zone refreshes its list to show
        // the one contact.
        shadowOf(zone).receiveResult(manual, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        drain();
        assertEquals(1, contacts.contactAdapter.getCount());
        View row = contacts.contactAdapter.getView(0, null, contacts.contactListView);
        assertEquals("李四", ((TextView) row.findViewById(R.id.label)).getText().toString());

        // the same number again is refused
        ManualAddContactActivity again = start(ManualAddContactActivity.class, manual);
        // The same intent is reused for a second form, and only the number is filled in; the
        // duplicate check refuses it.
        again.numberInput.setText("13900139000");
        click(again.getWindow().getDecorView(), app().getString(R.string.common_button_addto));
        assertEquals(app().getString(R.string.contact_msg_add_error_contact_exist), ShadowToast.getTextOfLatestToast());

        // its records on the phone: the zone offers to take them in
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.contact_button_import_imd));
        // After the import, both messages and the +86 call have left the phone, and only the 10086
        // call stays.
        assertEquals(0, PhoneStores.count("sms"));
        assertEquals(1, PhoneStores.count("calls"));
        PrivateZoneDbHelper db = new PrivateZoneDbHelper(app());
        long owner = config.getPrivacyCurSettingId();
        assertEquals(2, new SmsCallLogStore().listSmsByAddress(db, "13900139000", owner).size());
        // The call is found under the plain number, though the phone logged it with +86.
        assertEquals(1, PrivateZoneDao.listCallLogs(db, owner, "13900139000").size());
        db.close();

        // removed, with its records handed back to the phone
        contacts.contactListView.getOnItemLongClickListener().onItemLongClick(contacts.contactListView, row, 0, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.miRemove).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.common_button_confirm));
        assertEquals(app().getString(R.string.contact_msg_remove_succ), ShadowToast.getTextOfLatestToast());
        // The counts are back to 2 and 2: the two messages and the contact's call are on the phone
        // again beside the 10086 call.
        assertEquals(2, PhoneStores.count("sms"));
        assertEquals(2, PhoneStores.count("calls"));
        assertEquals(0, contacts.contactAdapter.getCount());
    }
}
