/*
 * Draws an IconMaskTextView onto an offscreen ARGB bitmap under Robolectric's native graphics and
 * judges the output by counting pixels. Only the solid red icon produces exact Color.RED pixels,
 * so any other visible pixel must come from the label, the badge or a blended edge. The tests
 * check that the icon fills the upper half with its label below it, that a hint count paints a
 * badge in the upper-right quarter and clearing the count restores the plain pixels, and that an
 * icon mask cuts the icon. They also check that a font refresh survives an empty title and that a
 * pressed icon shrinks about its centre. tearDown resets the static theme and settings state that
 * a test changes.
 */
package com.nd.hilauncherdev.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.PersonalSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconMaskTextViewTest {

    /**
     * Every snapshot uses this size, and the view gets the same size from its layout params, so
     * the regions passed to count are in these coordinates; HEIGHT / 2 = 60 is the row that
     * separates the icon area from the label area.
     */
    private static final int WIDTH = 96;
    private static final int HEIGHT = 120;

    @After
    public void tearDown() {
        // ThemeStorage.emptyIcon and the PersonalSettings singleton are static and outlive a test,
        // so leaving the mask on would change what later icon tests draw in the same process.
        ThemeStorage.emptyIcon = null;
        PersonalSettings.getInstance().setIconMaskSwitch(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * The new bitmap starts fully transparent, so any pixel the view leaves untouched keeps alpha
     * 0, and count depends on that to tell drawn pixels from empty ones.
     */
    private static Bitmap draw(IconMaskTextView view) {
        Bitmap shot = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Counts pixels in the half-open rectangle from left to right and from top to bottom; for
     * example, count(shot, 0, 0, 96, 60, true) covers the top half only.
     */
    private static int count(Bitmap shot, int left, int top, int right, int bottom, boolean red) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int c = shot.getPixel(x, y);
                // With red true only exact Color.RED matches, so antialiased icon edges are not
                // counted; with red false any visible pixel that is not pure red counts, such as
                // label glyphs or badge paint.
                if (red ? c == Color.RED : Color.alpha(c) != 0 && c != Color.RED) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void iconIsDrawnWithLabelBadgeAndMask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        ShortcutInfo2 item = new ShortcutInfo2();
        item.title = "短信";
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        // As Launcher.createIconView builds a workspace icon
        IconMaskTextView view = new IconMaskTextView(activity);
        view.setTitle(item.title);
        view.setTag(item);
        view.setIconBitmap(icon);
        screen.addView(view, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        // Running the main looper lets layout and any posted work finish, so the view has its
        // 96x120 bounds before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap plain = draw(view);
        int iconPixels = count(plain, 0, 0, WIDTH, HEIGHT / 2, true);
        // The 48x48 icon has 2304 pixels, so more than 1000 pure red ones in the top half shows
        // the icon is drawn there, whatever scaling is applied.
        assertTrue(iconPixels > 1000);
        // The label's glyphs are the visible non-red pixels below row 60.
        assertTrue(count(plain, 0, HEIGHT / 2, WIDTH, HEIGHT, false) > 20);
        // With no hint count the upper-right quarter holds no non-red visible pixel, which is the
        // baseline for the badge check below.
        assertEquals(0, count(plain, WIDTH / 2, 0, WIDTH, HEIGHT / 2, false));

        view.onHintCountChanged(3);
        // A count of 3 must put more than 100 non-red pixels into the quarter that was empty
        // before, which is where the badge appears.
        assertTrue(count(draw(view), WIDTH / 2, 0, WIDTH, HEIGHT / 2, false) > 100);
        view.onHintCountChanged(0);
        // Pixel (86, 20) lies inside the badge quarter, so once the count is back to 0 it must
        // match the plain drawing again.
        assertEquals(plain.getPixel(WIDTH - 10, 20), draw(view).getPixel(WIDTH - 10, 20));

        // A cut mask chosen in the icon mask settings keeps the icon only where the mask is opaque
        Bitmap cut = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.BLACK);
        // Writes a 24x48 block of zeros, which are transparent pixels, from x = 24, so the mask
        // stays opaque black on its left half and becomes transparent on its right half.
        cut.setPixels(new int[24 * 48], 0, 24, 24, 0, 24, 48);
        ThemeStorage.emptyIcon = cut;
        PersonalSettings.getInstance().setIconMaskSwitch(activity, true);
        // Idling lets any work the settings change posts reach the view before it is drawn again.
        shadowOf(Looper.getMainLooper()).idle();
        int masked = count(draw(view), 0, 0, WIDTH, HEIGHT / 2, true);
        assertNotEquals(iconPixels, masked);
        // A half-opaque mask should keep roughly half the red pixels; with 2304 red pixels the
        // masked count must fall strictly between 768 and 1536.
        assertTrue(masked > iconPixels / 3 && masked < iconPixels * 2 / 3);
    }

    /** A change of the app-name font reaches an icon whose title is empty without failing. */
    @Test
    public void fontChangeReachesAnIconWithAnEmptyTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconMaskTextView view = new IconMaskTextView(activity);
        view.setTitle("");
        // There is no assertion: the test passes as long as onAppNameRefresh throws nothing for an
        // empty title.
        view.onAppNameRefresh();
    }

    /** Top and bottom rows of the red icon, for an icon drawn into a bitmap of the given size. */
    private static int[] redRows(IconMaskTextView view, int width, int height) {
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Both values stay -1 when no row holds red; top keeps the first row that has red, while
        // bottom is overwritten by every later row that has red, so it ends on the last one.
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            if (count(shot, 0, y, width, y + 1, true) > 0) {
                bottom = y;
                top = top < 0 ? y : top;
            }
        }
        return new int[] { top, bottom };
    }

    /** A pressed icon shrinks about its own middle, so it stays where it stood. */
    @Test
    public void pressedIconShrinksAboutItsMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        IconMaskTextView view = new IconMaskTextView(activity);
        view.setTitle("短信");
        view.setIconBitmap(icon);
        int width = WIDTH * 3;
        screen.addView(view, new FrameLayout.LayoutParams(width, HEIGHT));
        shadowOf(Looper.getMainLooper()).idle();

        int[] plain = redRows(view, width, HEIGHT);
        // The event goes straight to onTouchEvent, not through dispatch, at the horizontal middle
        // and a quarter of the way down, which lands on the icon area.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2f, HEIGHT / 4f, 0));
        int[] pressed = redRows(view, width, HEIGHT);
        // A smaller span between the first and last red rows means the icon was drawn smaller
        // while pressed.
        assertTrue(pressed[1] - pressed[0] < plain[1] - plain[0]);
        // top + bottom is twice the icon's vertical centre, so a tolerance of 2 on the sums allows
        // one row of drift; for example, rows 10..57 (sum 67) and 12..55 (sum 67) share the same
        // centre.
        assertTrue(Math.abs((pressed[0] + pressed[1]) - (plain[0] + plain[1])) <= 2);
    }
}
