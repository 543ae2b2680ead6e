/*
 * Drives the theme-management receiver the way another app would. It sends a broadcast with a
 * numeric "type" and its arguments, then reads the result broadcast that echoes that type. ask()
 * clears earlier broadcasts before each request, so every answer belongs to the request just sent.
 * The first test covers the current-theme query and refused requests. The second builds a real
 * theme package on mounted storage, adds it, deletes it, and then adds and applies it in one step.
 */
package com.nd.hilauncherdev.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.KitTestSupport;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThemeManageReceiverTest {

    @Test
    public void answersOtherAppsThemeRequestsWithAResultBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A type 6 request reports the current theme; on a fresh install the answer is result 1
        // with themeId "0".
        Intent current = ask(app, new Intent().putExtra("type", 6));
        assertEquals(1, current.getIntExtra("result", -1));
        assertEquals("0", current.getStringExtra("themeId"));

        // the default theme cannot be deleted, nor a missing package added, nor an unknown theme set
        assertEquals(0, ask(app, new Intent().putExtra("type", 2).putExtra("themeId", "0")).getIntExtra("result", -1));
        assertEquals(0, ask(app, new Intent().putExtra("type", 3).putExtra("path", "/sdcard/none.apt")).getIntExtra("result", -1));
        assertEquals(0, ask(app, new Intent().putExtra("type", 1).putExtra("themeId", "nosuch")).getIntExtra("result", -1));
        // A type 1 (set) request with no themeId at all is refused in the same way as an unknown
        // id.
        assertEquals(0, ask(app, new Intent().putExtra("type", 1)).getIntExtra("result", -1));
    }

    @Test
    public void addsAThemePackageAndDeletesItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is mounted first so the package file below can be created and read.
        ThemeTestSupport.mountStorage();
        // The package's theme-config carries the name "Green", which is how the test finds the id
        // it was given once added.
        File apt = ThemeTestSupport.themePackage("green.apt", "<theme-config name=\"Green\" id_flag=\"green\"/>");
        Intent added = ask(app, new Intent().putExtra("type", 3).putExtra("path", apt.getPath()));
        assertEquals(1, added.getIntExtra("result", -1));
        String themeId = ThemeManager.getThemeIdByName(app, "Green");
        assertTrue(ThemeManager.isThemeIdLikeExist(app, themeId));

        // Deleting by the id that the add produced succeeds, and the theme is then gone.
        assertEquals(1, ask(app, new Intent().putExtra("type", 2).putExtra("themeId", themeId)).getIntExtra("result", -1));
        assertFalse(ThemeManager.isThemeIdLikeExist(app, themeId));

        // added and applied at once: answered as such
        assertEquals(1, ask(app, new Intent().putExtra("type", 4).putExtra("path", apt.getPath())).getIntExtra("result", -1));
    }

    /** Sends the request the way another app does and waits for the receiver's answer. */
    private static Intent ask(final Application app, Intent request) throws Exception {
        // The type is read before sending so it can be matched against the answer's echoed type.
        final int type = request.getIntExtra("type", -1);
        // Without clearing, a result broadcast left over from an earlier ask could be taken as
        // this answer.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(request.setAction("com.nd.android.pandahome.manage_theme2"));
        // A one-element array lets the lambda hand the found intent back, since captured locals
        // must be effectively final.
        final Intent[] answer = new Intent[1];
        KitTestSupport.waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.nd.android.pandahome.manage_theme2_result".equals(sent.getAction())) {
                    answer[0] = sent;
                    return true;
                }
            }
            return false;
        });
        // The answer must echo the request's type; an answer for another request fails here.
        assertEquals(type, answer[0].getIntExtra("type", -1));
        return answer[0];
    }
}
