/*
 * Runs SystemToggler's ringer and brightness controls under Robolectric and reads the results back
 * from AudioManager, Settings.System, the started intent and the latest toast. Brightness cycles
 * through fixed steps and then back to automatic, with getBrightnessLevel giving the step's index
 * or -1 for automatic. The brightness window is opened from the intent that openBrightnessSettings
 * starts. Its bar drives the stored brightness, the manual mode and the window's own brightness.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.nd.android.pandahome.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemTogglerTest {

    @Test
    public void ringerToggleSilencesAndRestoresTheRinger() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Vibrate for the ringer is switched off first, and with that setting the toggle is
        // expected to go from normal to silent.
        audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        SystemToggler.toggleRingerMode(context);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        SystemToggler.toggleRingerMode(context);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void brightnessCyclesThroughItsStepsAndBackToAutomatic() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentResolver resolver = activity.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);
        // In automatic mode the level is -1, whatever brightness value is stored, here 120.
        assertEquals(-1, SystemToggler.getBrightnessLevel(activity));

        // Each cycle stores the next value and gives the next level: 10 is level 0, 77 is 1, 153
        // is 2 and 255 is 3. The fifth cycle returns to automatic, stores 150 and gives -1.
        int[] settings = {10, 77, 153, 255, 150};
        int[] levels = {0, 1, 2, 3, -1};
        for (int i = 0; i < settings.length; i++) {
            SystemToggler.cycleScreenBrightness(activity);
            // The default of -2 would show up if no brightness were stored.
            assertEquals(settings[i], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -2));
            assertEquals(levels[i], SystemToggler.getBrightnessLevel(activity));
        }
        // Only the latest toast is checked: the one from the final cycle back to automatic.
        assertEquals(activity.getString(R.string.brightness_toast_auto), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBrightnessWindowSetsWhatItsBarShows() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        SystemToggler.openBrightnessSettings(context);
        // The started activity was recorded on the application's shadow, and that intent builds
        // BrightnessActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BrightnessActivity activity = Robolectric.buildActivity(BrightnessActivity.class, started).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The bar is reached by position, as the first child of the content's first child.
        SeekBar bar = (SeekBar) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // A stored brightness of 100 shows as 90, so the bar reads 10 below the setting. Likewise
        // 190 on the bar stores 200.
        assertEquals(90, bar.getProgress());
        bar.setProgress(190);
        assertEquals(200, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // The window's own brightness is set to the same value scaled to 0..1: 200 / 255 is about
        // 0.784.
        assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
