/*
 * Tests the ring activity on one finished ring that setUp stores in the rings provider, backed by
 * an empty file and a media-player entry. One test plays the ring, makes it the default ringtone
 * and then gives it to a contact through the dialogs. The other opens the activity as a ringtone
 * picker and checks the result it returns.
 */
package com.nd.hilauncherdev.myphone.myring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.myring.constants.RingConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NdRingActivityTest {
    private ContentResolver resolver;
    private File ring;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyPhoneTestSupport.installProviders();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ring = new File(Environment.getExternalStorageDirectory(), "spring.mp3");
        ring.createNewFile();
        // The empty file gets a 30-second duration and no preparation delay, so the shadow media
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ring.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ContentValues values = new ContentValues();
        values.put("fileName", "Spring");
        values.put("singer", "Band");
        values.put("duration", 30000);
        values.put("size", "1.5MB");
        values.put("path", ring.getPath());
        // The ring is marked as finished downloading, and the local page lists that one ring.
        values.put("isFinished", 1);
        resolver.insert(RingConstants.RINGS_URI, values);
    }

    /**
     * Reads one column from the first row and expects at least one row to exist, since the result
     * of moveToFirst is not checked.
     */
    private static String one(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** The local page lists the downloaded ring; it plays, becomes the ringtone, then a contact's ring. */
    @Test
    public void localRingPlaysAndIsSetAsRingtoneAndContactRing() throws Exception {
        // A single contact is added so the contact dialog has exactly one row to pick.
        ContentValues contact = new ContentValues();
        contact.put("display_name", "Zhang");
        resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);

        NdRingActivity activity = Robolectric.buildActivity(NdRingActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        assertEquals(1, activity.localRings.size());
        View row = activity.listAdapters[0].getView(0, null, activity.localList);
        activity.localList.performItemClick(row, 0, 0);
        // The main looper is idled so the player's prepare and start callbacks run before
        // isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.player.isPlaying());

        row.findViewById(R.id.settingBtn).performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        setting.findViewById(R.id.call_ring).performClick();
        MyPhoneTestSupport.drainPool();
        // Setting the call ring registers the file with the media provider. The default ringtone
        // uri then points to a row whose _data is the ring's path and whose is_ringtone is 1.
        Uri media = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertEquals(ring.getPath(), one(resolver, media, "_data"));
        assertEquals("1", one(resolver, media, "is_ringtone"));

        setting.findViewById(R.id.contant_ring).performClick();
        Dialog contacts = ShadowDialog.getLatestDialog();
        ListView list = contacts.findViewById(R.id.contactsList);
        // The contact list shows the one contact inserted above. Picking row 0 and confirming
        // stores the same media uri as that contact's custom_ringtone.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        contacts.findViewById(R.id.btnOk).performClick();
        assertEquals(media.toString(), one(resolver, ContactsContract.Contacts.CONTENT_URI, "custom_ringtone"));
    }

    /** Opened as the system's ringtone picker, a chosen ring goes back as the picked uri. */
    @Test
    public void pickerReturnsChosenRing() throws Exception {
        // Opening the activity with the picker action puts it in picker mode, so a choice ends the
        // activity with a result instead of setting a ring.
        Intent pick = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        NdRingActivity activity = Robolectric.buildActivity(NdRingActivity.class, pick).setup().get();
        MyPhoneTestSupport.drainPool();
        activity.localList.performItemClick(activity.listAdapters[0].getView(0, null, activity.localList), 0, 0);
        activity.findViewById(199).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked uri is the ring's file uri, not the media uri that the ringtone setting uses.
        assertEquals(Uri.fromFile(ring),
                shadowOf(activity).getResultIntent().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }
}
