/*
 * Tests ThemeManager's install, apply and reset of .apt packages written by ThemeTestSupport to a
 * mounted sd card, which setUp mounts before each test. The first test installs a valid package,
 * applies it, checks the text colour, the dock-text flag and the refresh broadcasts, then returns
 * to the default theme. The second feeds broken packages and checks that none is installed or
 * leaves a folder.
 */
package com.nd.hilauncherdev.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
    }

    /**
     * Collects the actions of every broadcast sent so far, so the checks can test for several at
     * once with containsAll.
     */
    private List<String> broadcasts() {
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void installedThemeIsAppliedAndResetToDefault() throws Exception {
        File pack = ThemeTestSupport.themePackage("blue.apt", "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue_1\">"
                + "<workspace><textcolor>#FF00FF00</textcolor></workspace>"
                + "<keyConfig><item><intent>show_dock_text</intent><text>1</text></item></keyConfig></theme-config>");

        // The id_flag "blue_1" comes back as the theme id "blue 1", and getThemeIdByName finds it
        // through the en_name "Blue".
        assertEquals("blue 1", ThemeManager.installAptTheme(pack.getAbsolutePath()));
        String themeId = ThemeManager.getThemeIdByName(app, "Blue");
        assertEquals("blue 1", themeId);

        // Applies without the wait dialog. Idling the main looper runs what the apply posted,
        // after which isApplyingThemeWithWaitDialog is false.
        ThemeManager.applyThemeWithOutWaitDialog(app, themeId, false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("blue 1", ThemeUtils.getCurrentThemeId(app));
        // The workspace textcolor "#FF00FF00" is read as 0xFF00FF00, and the keyConfig item
        // show_dock_text with text 1 turns dock text on.
        assertEquals(0xFF00FF00, ThemeManager.getThemeIconTextColor());
        assertTrue(ThemeManager.isThemeShowDockText());
        assertFalse(ThemeManager.isApplyingThemeWithWaitDialog);
        assertTrue(broadcasts().containsAll(java.util.Arrays.asList("com.nd.pandahome.internal.refresh.icon",
                "nd.pandahome.internal.launcher.refreshUI", "com.nd.android.pandahome.THEME_INFO", "nd.panda.theme.list.refresh")));

        // Applying "0" makes the default theme current, and the icon text colour returns to
        // 0xFFFFFFFF.
        ThemeManager.applyThemeWithOutWaitDialog(app, "0", false, false, false);
        assertTrue(ThemeUtils.isDefaultTheme(app));
        assertEquals(0xFFFFFFFF, ThemeManager.getThemeIconTextColor());
    }

    @Test
    public void brokenPackagesAreRefusedAndLeaveNoFolder() throws Exception {
        // Three broken cases: no panda_theme.xml (null), a config with neither name nor id_flag,
        // and XML cut off before its tag ends. Each package still holds a wallpaper image.
        String[] packages = {null, "<theme-config version=\"2\"/>", "<theme-config name=\"坏\""};
        for (int i = 0; i < packages.length; i++) {
            File pack = ThemeTestSupport.themePackage("broken" + i + ".apt", packages[i], "wallpaper");
            assertNull(ThemeManager.installAptTheme(pack.getAbsolutePath()));
        }
        // No entry under THEMES_DIR starts with "broken", so a refused install leaves no folder
        // behind.
        String[] left = new File(ThemeStorage.THEMES_DIR).list();
        for (String name : left) {
            assertFalse(name, name.startsWith("broken"));
        }
        assertFalse(ThemeManager.isThemeIdLikeExist(app, "broken"));
    }
}
