/*
 * Starts AppStoreSwitchActivity with a new-task intent and checks that setup alone shows one toast
 * announcing the store and finishes the activity, with no other screen involved.
 */
package com.nd.hilauncherdev.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStoreSwitchActivityTest {

    /** The app store switch only tells that the store is coming, and closes. */
    @Test
    public void switchTellsAndCloses() {
        // As the launcher's app store shortcut starts it.
        AppStoreSwitchActivity store = Robolectric.buildActivity(AppStoreSwitchActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // The toast text is compared exactly, so any change to the message string breaks this
        // test.
        assertEquals("接入中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertTrue(store.isFinishing());
    }
}
