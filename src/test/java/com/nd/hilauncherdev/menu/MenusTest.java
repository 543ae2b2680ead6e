/*
 * Robolectric tests of the launcher's menus. The banner's menu button opens a popup grid whose
 * entries start settings screens or show a toast. The menu key opens a paged popup whose first
 * page leads to SystemSettingsActivity. That activity shows the Android version, and its rows
 * start system Settings actions. The MenusTesting helpers start the launcher or an activity, idle
 * the looper, and pop the next started intent.
 */
package com.nd.hilauncherdev.menu;

import static com.nd.hilauncherdev.menu.MenusTesting.idle;
import static com.nd.hilauncherdev.menu.MenusTesting.nextStarted;
import static com.nd.hilauncherdev.menu.MenusTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void bannerButtonOpensTheMainMenuWhoseItemsStartTheirScreens() {
        Launcher launcher = MenusTesting.startLauncher();
        // Each label names what its control opens: the banner's menu button, then the entries.
        assertEquals(launcher.getString(R.string.setting_drawer_desktop_menu),
                ((TextView) launcher.findViewById(R.id.workspace_banner_right)).getText().toString());
        // The click opens the MainMenu popup, and idle lets it appear before isShowing is checked.
        launcher.findViewById(R.id.workspace_banner_right).performClick();
        idle();
        MainMenu menu = launcher.getMainMenu();
        assertTrue(menu.popup.isShowing());
        GridView grid = (GridView) menu.popup.getContentView().findViewById(R.id.contentGridview);
        // The grid is expected to hold exactly 6 entries, with the default-launcher entry at
        // position 0.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(launcher.getString(R.string.menu_set_default_launcher), ((MenuItem2) grid.getAdapter().getItem(0)).title);

        assertEquals(launcher.getString(R.string.menu_fir_seven_text), ((MenuItem2) grid.getAdapter().getItem(2)).title);
        // Position 2 closes the popup and starts HomeSettingsActivity.
        grid.performItemClick(null, 2, 2);
        idle();
        assertFalse(menu.popup.isShowing());
        assertEquals(HomeSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(launcher.getString(R.string.system_settings), ((MenuItem2) grid.getAdapter().getItem(1)).title);
        // The grid reference is still usable after the popup closes, so position 1 is clicked
        // directly and starts ACTION_SETTINGS.
        grid.performItemClick(null, 1, 1);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        // The menu is reopened before position 0 is clicked, which shows a toast here instead of
        // starting anything.
        launcher.findViewById(R.id.workspace_banner_right).performClick();
        grid.performItemClick(null, 0, 0);
        idle();
        // This launcher is the only home app here, so it is the default already.
        assertEquals(launcher.getString(R.string.toast_msg_default_launcher), ShadowToast.getTextOfLatestToast());
    }

    /** Each of the main menu's last entries shows the picture of what it does. */
    @Test
    public void mainMenuIconsMatchTheirTitles() {
        Launcher launcher = MenusTesting.startLauncher();
        GridView grid = (GridView) launcher.getMainMenu().popup.getContentView().findViewById(R.id.contentGridview);
        int[] icons = {R.drawable.menu_item_settings, R.drawable.menu_item_feedback, R.drawable.menu_item_donate, R.drawable.menu_item_update};
        // icons[i] is compared with grid position i + 2, so positions 2 to 5 are checked, the last
        // four of the six entries.
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], shadowOf(((MenuItem2) grid.getAdapter().getItem(i + 2)).icon).getCreatedFromResId());
        }
    }

    /** The menu key opens the launcher's menu at the bottom; its first page opens the system settings. */
    @Test
    public void menuKeyOpensTheLaunchersMenu() {
        Launcher launcher = MenusTesting.startLauncher();
        launcher.openOptionsMenu();
        idle();
        // The options menu appears as a PopupWindow, which is fetched from the application's
        // shadow.
        PopupWindow menu = shadowOf(launcher.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Child 0 of the menu's view pager is the grid for its first page. Its position 2
        // dismisses the menu and starts SystemSettingsActivity.
        GridView first = (GridView) ((ViewGroup) menu.getContentView().findViewById(R.id.menu_viewpager)).getChildAt(0);
        first.performItemClick(null, 2, 2);
        assertFalse(menu.isShowing());
        assertEquals(SystemSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void systemSettingsShowTheDeviceAndOpenEachSystemScreen() {
        SystemSettingsActivity activity = start(SystemSettingsActivity.class);
        // The version line must end with ": " followed by the device's release string.
        assertTrue(((TextView) activity.findViewById(R.id.info_card_androidversion)).getText().toString()
                .endsWith(": " + Build.VERSION.RELEASE));
        activity.findViewById(R.id.wifi_settings).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        activity.findViewById(R.id.sound_settings).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());
        // the first row of each card opens the same screen as the row whose words it shows
        TextView first = (TextView) activity.findViewById(R.id.btnSystemSettings);
        first.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        assertEquals(((TextView) activity.findViewById(R.id.wifi_settings)).getText(), first.getText());
        // The same check is repeated on the second card, using the row with id locale_settings
        // against sound_settings.
        first = (TextView) activity.findViewById(R.id.locale_settings);
        first.performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());
        assertEquals(((TextView) activity.findViewById(R.id.sound_settings)).getText(), first.getText());
    }
}
