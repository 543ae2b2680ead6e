/*
 * Runs under Robolectric and reads the favorites provider through the application's content
 * resolver to check the default desktop and dock rows. A helper turns each matching row into a
 * short text of title, item type, screen and cell, sorted by screen, then cellX, then _id, so that
 * a whole page can be compared as one list.
 */
package com.nd.hilauncherdev.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favorites provider writes the default layout when the program first asks for its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private static List<String> rows(Application app, String selection) {
        Cursor c = app.getContentResolver().query(FavoritesContract.notifyUri,
                new String[] {"title", "itemType", "screen", "cellX", "cellY", "intent"}, selection, null, "screen, cellX, _id");
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            // The intent column is fetched but never read, so two rows that differ only in intent
            // produce the same text. For example, a row with itemType 2, screen 2, cellX 0 and
            // cellY 3 becomes "title 2 2:0,3".
            rows.add(c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + ":" + c.getInt(3) + "," + c.getInt(4));
        }
        c.close();
        return rows;
    }

    @Test
    public void firstQueryWritesDefaultDesktopAndDock() {
        Application app = RuntimeEnvironment.getApplication();
        // the desktop: the shop shortcut and the folder of recommended applications on the middle
        // screen, the app market's and the personal center's shortcuts on the next
        assertEquals(Arrays.asList("推荐程序 2 2:0,3", "新商店 2012 2:1,3", "装机必备 2015 3:0,0", "热门游戏 2015 3:1,0",
                "每日新鲜事 2015 3:2,0"), rows(app, "container=-100"));
        // the dock's own page (screen 1): dialer, messages, contacts and browser of this screen size
        assertEquals(Arrays.asList("拨号 1 1:0,0", "短信 1 1:1,0", "联系人 1 1:2,0", "浏览器 1 1:3,0"),
                rows(app, "container=-101 and screen=1"));
        // the side pages of the dock: system items before, tools after
        assertEquals(5, rows(app, "container=-101 and screen=0").size());
        // The side pages are checked by count only, so their order and content can change without
        // this test failing.
        assertEquals(4, rows(app, "container=-101 and screen=2").size());

        Cursor c = app.getContentResolver().query(FavoritesContract.notifyUri, new String[] {"intent"},
                "container=-101 and screen=1 and cellX=0", null, null);
        c.moveToFirst();
        // This row is the dialer in cell 0 of the dock's own page, and it is checked by its
        // intent's action rather than by its title.
        assertTrue(c.getString(0).contains("action=android.intent.action.DIAL"));
        c.close();
    }
}
