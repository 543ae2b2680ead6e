/*
 * Registers PandahomeProvider under ProviderConfig.authority and works the weather table through a
 * ContentResolver: two inserts, queries by row and over the whole table, an update by row, a
 * selection by city code, and a delete, with counts checked at each step.
 */
package com.nd.calendar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weather table as other programs and the weather part reach it, through the provider that the
 * manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PandahomeProviderTest {

    @Test
    public void rowsAreAddedReadChangedAndRemovedByTheirNumber() {
        // Without this setup the resolver has no provider for the authority, and the calls below
        // would not reach PandahomeProvider.
        Robolectric.setupContentProvider(PandahomeProvider.class, ProviderConfig.authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri table = WeatherContract.getCurrentUri();
        ContentValues city = new ContentValues();
        city.put("strText", "北京");
        city.put("strCode", "101010100");
        Uri row = resolver.insert(table, city);
        // The row number is the last path segment of the returned URI.
        long id = ContentUris.parseId(row);
        // The same ContentValues is changed and inserted again, giving a second row.
        city.put("strText", "上海");
        city.put("strCode", "101020100");
        resolver.insert(table, city);

        // A row URI limits the query to that row, so only the first city comes back.
        Cursor c = resolver.query(row, new String[] {"strText"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("北京", c.getString(0));
        c.close();
        c = resolver.query(table, null, null, null, null);
        assertEquals(2, c.getCount());
        c.close();

        ContentValues now = new ContentValues();
        now.put("strNowweathJson", "{\"temp\":\"5\"}");
        // The update by row URI changes one row, and the selection on strCode then confirms the
        // JSON landed on the first city.
        assertEquals(1, resolver.update(row, now, null, null));
        c = resolver.query(table, new String[] {"strNowweathJson"}, "strCode=?", new String[] {"101010100"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("{\"temp\":\"5\"}", c.getString(0));
        c.close();

        // No city chosen yet: the row number -1 matches nothing.
        c = resolver.query(ContentUris.withAppendedId(table, -1), null, null, null, null);
        assertFalse(c.moveToFirst());
        c.close();

        // Deleting by row URI removes only that row, leaving the second city.
        assertEquals(1, resolver.delete(row, null, null));
        c = resolver.query(table, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }
}
