/*
 * Drives the local theme screen end to end under Robolectric. Each test starts with one extra
 * theme package installed on mounted test storage and the screen open on its grid. The tests then
 * work the per-theme option dialogs, the preview screen and the settings list. The grid is set in
 * setUp and shared by every test, and options() always reads the newest dialog, so it must run
 * right after the click that opens it. tearDown reapplies theme "0" so a theme applied here does
 * not carry into the next test.
 */
package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalThemeManagerActivityTest {

    private Application app;
    private LocalThemeManagerActivity manager;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
        // The config's name attribute becomes the listed theme name and id_flag becomes the theme
        // id, which is why later checks look for the Chinese name in the grid and for "blue" as
        // the id.
        File pack = ThemeTestSupport.themePackage("blue.apt", "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue\"/>");
        ThemeManager.installAptTheme(pack.getAbsolutePath());
        manager = Robolectric.buildActivity(LocalThemeManagerActivity.class, MyPhoneShortcuts.localThemeShortcut(app).intent)
                .setup().get();
        grid = manager.findViewById(R.id.montage);
        // The grid fills off the main thread, so setUp waits for three entries before any test
        // touches it; with fewer, the item positions used below could point at the wrong theme.
        ThemeTestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @After
    public void tearDown() {
        ThemeManager.applyThemeWithOutWaitDialog(app, "0", false, false, false);
    }

    /** Long-presses the theme at POSITION and returns its option list. */
    private ListView options(int position) {
        shadowOf(grid).performItemClick(position);
        // Reads whatever dialog opened last, so if the item click opened none, a stale dialog from
        // an earlier click would be returned.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void themeIsPreviewedAndApplied() throws Exception {
        assertEquals(app.getString(R.string.theme_default_theme), ((ThemeInfo) grid.getAdapter().getItem(0)).name);
        assertEquals("蓝色", ((ThemeInfo) grid.getAdapter().getItem(1)).name);

        // Option 0 of a theme's list opens the preview, and the started intent carries the theme
        // id taken from id_flag, not the display name.
        shadowOf(options(1)).performItemClick(0);
        Intent preview = shadowOf(manager).getNextStartedActivity();
        assertEquals(LocalThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("blue", preview.getStringExtra("themeId"));

        LocalThemePreviewActivity previewActivity = Robolectric.buildActivity(LocalThemePreviewActivity.class, preview).setup().get();
        assertFalse(previewActivity.isFinishing());
        previewActivity.findViewById(R.id.apply).performClick();
        // Applying asks for confirmation first; the current theme only changes once the dialog's
        // positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("blue", ThemeUtils.getCurrentThemeId(app));
    }

    @Test
    public void onlyThemesNotInUseCanBeDeleted() throws Exception {
        // Position 0 is the theme in use and gets two options, against three for the installed
        // theme, so the delete entry is offered only for themes not in use.
        assertEquals(2, options(0).getAdapter().getCount());
        ListView blue = options(1);
        assertEquals(3, blue.getAdapter().getCount());

        // Index 2 is the delete entry; after confirming, the grid reloads asynchronously, hence
        // the wait for the count to drop from 3 to 2.
        shadowOf(blue).performItemClick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        ThemeTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertFalse(ThemeFileUtil.isThemeInstalled(app, "blue"));
        // The theme's folder is named after its display name, not its id, so the check looks for
        // the Chinese name under THEMES_DIR.
        assertFalse(new File(ThemeStorage.THEMES_DIR + "蓝色").exists());
    }

    @Test
    public void settingsTurnShakeSwitchingOn() {
        ThemeSettingsActivity settings = Robolectric.buildActivity(ThemeSettingsActivity.class).setup().get();
        assertEquals(app.getString(R.string.menu_desktop_theme_settings),
                ((TextView) settings.findViewById(R.id.custom_title_text)).getText().toString());
        // LocalThemeStore is a shared singleton; the test relies on shake switching being off on a
        // fresh store before the first row is tapped.
        assertFalse(LocalThemeStore.getInstance().isShakeEnabled());
        shadowOf(settings.getListView()).performItemClick(0);
        assertTrue(LocalThemeStore.getInstance().isShakeEnabled());
    }
}
