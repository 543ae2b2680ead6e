/*
 * Checks that, with theme shaking enabled in preferences, a shake message on the launcher's
 * handler brings up a confirm dialog, and that confirming switches to the one installed extra
 * theme. The steps must run in order: storage is mounted, the theme installed and the preference
 * written before the launcher starts. The main looper is then idled so the dialog is shown before
 * it is read.
 */
package com.nd.hilauncherdev.theme.localtheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalThemeStoreTest {

    @Test
    public void shakingTheHomeScreenOffersTheNextTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
        ThemeManager.installAptTheme(ThemeTestSupport.themePackage("blue.apt", "<theme-config name=\"蓝色\" id_flag=\"blue\"/>").getAbsolutePath());
        // Written with commit so the flag is stored before the launcher reads it; without it the
        // shake message would offer no theme.
        app.getSharedPreferences("settings", 0).edit().putBoolean("settings_theme_shake", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // What the launcher's shake detector sends
        launcher.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog asks whether to apply; the theme does not change until its positive button is
        // pressed.
        assertEquals(app.getString(R.string.theme_apply_message), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals("blue", ThemeUtils.getCurrentThemeId(app));
        // Puts theme "0" back so later tests do not start on the applied theme.
        ThemeManager.applyThemeWithOutWaitDialog(app, "0", false, false, false);
    }
}
