/*
 * Starts the shop's splash activity, with Background.mark and Background.finish around its setup,
 * then advances the main looper 500 ms. It then checks which activity was started next and that
 * the splash is finishing.
 */
package com.nd.android.pandahome.manage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.shop.Background;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeShopMainActivityTest {

    /** The shop's entry shows its splash, then opens the theme shop and leaves the back stack. */
    @Test
    public void splashOpensThemeShop() {
        Background.mark();
        ThemeShopMainActivity splash = Robolectric.buildActivity(ThemeShopMainActivity.class).setup().get();
        Background.finish();
        // Tasks due within 500 ms run here, and the start of the theme shop must be among them for
        // the test to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ThemeShopV2MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
