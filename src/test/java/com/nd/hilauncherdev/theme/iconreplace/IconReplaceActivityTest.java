/*
 * Drives IconReplaceActivity as the launcher's shortcut menu starts it, with native graphics so
 * bitmap pixels can be read back. The first test installs theme "red", whose package carries one
 * red icon drawable. It keeps the default icon in one activity; in another it picks the theme,
 * follows the preview into ThemeIconsPreviewActivity, picks the icon there and passes the
 * preview's result back. The second test checks that an item whose app is not installed still
 * shows an icon, for both item types.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.GridView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.ThemeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconReplaceActivityTest {

    @Test
    public void iconIsTakenFromAThemeOrLeftAtItsDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeTestSupport.mountStorage();
        // The drawable is the theme's only icon, so the preview grid later lists exactly one.
        ThemeManager.installAptTheme(ThemeTestSupport.themePackage("red.apt", "<theme-config name=\"Red\" id_flag=\"red\"/>",
                "com_android_mms_com_android_mms_ui_conversationlist").getAbsolutePath());

        // As the launcher's shortcut menu starts it for an application icon
        Intent start = new Intent(app, IconReplaceActivity.class).putExtra("itemType", 0)
                .putExtra("intent", new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, "com.nd.hilauncherdev.launcher.Launcher")))
                .putExtra("name", "桌面").putExtra("_id", 7L);
        IconReplaceActivity keep = Robolectric.buildActivity(IconReplaceActivity.class, start).setup().get();
        // The default button returns RESULT_OK with isDefault true and an icon as a parcelable
        // extra.
        keep.findViewById(R.id.theme_default_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(keep).getResultCode());
        assertTrue(shadowOf(keep).getResultIntent().getBooleanExtra("isDefault", false));
        assertNotNull(shadowOf(keep).getResultIntent().getParcelableExtra("icon"));

        IconReplaceActivity replace = Robolectric.buildActivity(IconReplaceActivity.class, start).setup().get();
        GridView themes = replace.findViewById(R.id.theme_theme_grid);
        // The theme grid fills off the main thread and must reach two entries. Position 1, clicked
        // next, is the installed theme, since the preview is asked for themeId "red".
        ThemeTestSupport.waitFor(() -> themes.getAdapter().getCount() == 2);
        shadowOf(themes).performItemClick(1);
        Intent preview = shadowOf(replace).getNextStartedActivity();
        assertEquals("red", preview.getStringExtra("themeId"));

        ThemeIconsPreviewActivity icons = Robolectric.buildActivity(ThemeIconsPreviewActivity.class, preview).setup().get();
        GridView iconGrid = icons.findViewById(R.id.theme_icons_preview_grid);
        // The icons are loaded once the progress dialog has closed.
        ThemeTestSupport.waitFor(() -> !icons.progressDialog.isShowing());
        assertEquals(1, iconGrid.getAdapter().getCount());
        shadowOf(iconGrid).performItemClick(0);
        // The picked icon returns as PNG bytes. Pixel (4, 4) of the 8x8 image must still be the
        // red that themePackage wrote.
        byte[] png = shadowOf(icons).getResultIntent().getByteArrayExtra("icon");
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(4, 4));

        // Passes the preview's result back as the system would on return. The activity then
        // answers with the bitmap, isDefault and useIconMask both false, and finishes. The
        // defaults of true in getBooleanExtra mean a missing extra would fail.
        shadowOf(replace).receiveResult(preview, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
        Intent result = shadowOf(replace).getResultIntent();
        assertFalse(result.getBooleanExtra("isDefault", true));
        assertFalse(result.getBooleanExtra("useIconMask", true));
        assertEquals(Color.RED, ((Bitmap) result.getParcelableExtra("icon")).getPixel(4, 4));
        assertTrue(replace.isFinishing());
    }

    /** A shortcut or application whose app is gone opens with the system's default icon. */
    @Test
    public void iconOfAnUninstalledAppIsTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // Item types 0 and 1, each pointing at a component whose package is not installed.
        for (int itemType : new int[] {0, 1}) {
            Intent start = new Intent(app, IconReplaceActivity.class).putExtra("itemType", itemType)
                    .putExtra("intent", new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.gone", "com.example.gone.Main")))
                    .putExtra("name", "便签").putExtra("_id", 8L);
            IconReplaceActivity replace = Robolectric.buildActivity(IconReplaceActivity.class, start).setup().get();
            // The icon view still has a drawable, the system default used when the app is missing.
            assertNotNull(((ImageView) replace.findViewById(R.id.theme_icon_replace_bg)).getDrawable());
        }
    }
}
