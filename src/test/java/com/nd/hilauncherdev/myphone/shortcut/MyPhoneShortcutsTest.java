/*
 * Checks the fixed list of my-phone shortcuts and the lookup from an intent or a component back to
 * one entry.
 */
package com.nd.hilauncherdev.myphone.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPhoneShortcutsTest {
    /** Every my-phone entry is a shortcut of type 2012; an intent finds its entry by component, others find none. */
    @Test
    public void shortcutsByComponent() {
        Context context = RuntimeEnvironment.getApplication();
        List<ShortcutInfo2> all = MyPhoneShortcuts.getAllShortcuts(context);
        // The list must hold exactly 13 entries, so adding or removing an entry means changing
        // this count.
        assertEquals(13, all.size());
        for (ShortcutInfo2 shortcut : all) {
            assertEquals(2012, shortcut.itemType);
        }
        // The intent carries FLAG_ACTIVITY_NEW_TASK and still finds the file entry, so the match
        // goes by component rather than by the whole intent. The entry's title must equal the
        // myphone_sd string.
        ShortcutInfo2 files = MyPhoneShortcuts.getShortcut(context, new Intent(context, MyFileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(context.getText(R.string.myphone_sd).toString(), files.title.toString());
        assertEquals(MyFileActivity.class.getName(), files.intent.getComponent().getClassName());
        // A component whose class is not among the entries yields null rather than an exception.
        assertNull(MyPhoneShortcuts.getShortcut(context, new ComponentName(context, "com.example.None")));
    }
}
