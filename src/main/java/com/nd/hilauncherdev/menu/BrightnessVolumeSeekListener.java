/*
 * Applies the top menu's brightness and volume seek bars to the device. Dragging the brightness
 * bar changes only the launcher window's brightness. Releasing it writes the value to the system
 * setting and to the SystemToggler preferences. The volume bar sets the music stream directly. One
 * instance serves both bars and reads the popup, launcher and audio manager from its
 * RunningAppTopMenu.
 */
package com.nd.hilauncherdev.menu;

import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class BrightnessVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RunningAppTopMenu owner;

    BrightnessVolumeSeekListener(RunningAppTopMenu runningApptopmenu) {
        super();
        owner = runningApptopmenu;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Changes are ignored while the popup is hidden, so syncSeekBars, which runs before
            // the popup shows, does not push the values it loads back to the window or the audio
            // stream.
            if (owner.popupWindow == null || !owner.popupWindow.isShowing()) return;
            switch (seekBar.getId()) {
                case R.id.screen_light_seekbar:
                    seekBar.setProgress(progress);
                    android.view.WindowManager.LayoutParams layoutParams
                            = owner.launcher.getWindow().getAttributes();
                    // Keep the window brightness at a minimum of 10
                    if (progress < 10)
                        progress = 10;
                    if (progress >= 0 && progress <= 255) {
                        // Integer division truncates to whole percent first: progress 128 gives
                        // 12800 / 255 = 50, so 0.50, and the floor of 10 gives 1000 / 255 = 3, so
                        // 0.03.
                        layoutParams.screenBrightness = (100 * progress / 255) / 100F;
                    }
                    owner.launcher.getWindow().setAttributes(layoutParams);
                    return;
                case R.id.volume_seekbar:
                    owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return;
                default:
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(owner.launcher, R.string.menu_switches_change_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.screen_light_seekbar:
                int brightness = seekBar.getProgress();
                // A missing mode setting counts as automatic and is switched to manual. The stored
                // preference then fires RunningAppTopMenu.onSharedPreferenceChanged under the
                // "brightness" key.
                if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(owner.launcher.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC))
                    Settings.System.putInt(owner.launcher.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(owner.launcher.getContentResolver(), "screen_brightness", brightness >= 10 ? brightness : 10);
                SystemToggler.getFuelPrefs(owner.launcher).edit().putInt("brightness", brightness >= 10 ? brightness : 10).commit();
                break;
            default:
                return;
        }
    }
}
