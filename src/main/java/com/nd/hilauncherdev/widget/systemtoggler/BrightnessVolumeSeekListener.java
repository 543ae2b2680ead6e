/*
 * A single listener serves the activity's brightness, ring, music and alarm seek bars, dispatching
 * on the view ID. While the brightness bar is dragged only the activity window's brightness
 * changes. On release the value goes into system settings, switching automatic mode to manual, and
 * into the toggler preferences under "brightness", which triggers the activity's preference
 * listener. Music and alarm volumes are applied on every progress change, while the ring volume is
 * applied only on release through syncRingerMode.
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 系统设置亮度与音量
 */
class BrightnessVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SystemSwitchDetailActivity activity;

    BrightnessVolumeSeekListener(SystemSwitchDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 切换声音模式
     *
     * @param value 音量
     */
    public void syncRingerMode(int backupVolume, int value, int flag) {
        // Models whose name contains "MI" skip all ringer changes. For others, a volume of 0 first
        // switches to vibrate mode and sets the ring stream to 0.
        if (!TelephoneUtil.getModelName().contains("MI")) {
            //音量为0时设置为只震动
            if (value == 0) {
                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                activity.audioManager.setStreamVolume(AudioManager.STREAM_RING, value, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
            }
            // On Honeycomb and later, the calling thread blocks for 700 ms before setting the ring
            // volume again and choosing silent mode for 0 or normal mode for any other value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    //延时后再设置铃声音量和模式
                    Thread.sleep(700);
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_RING, value, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
                    if (value == 0) {
                        activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    } else {
                        activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            switch (seekBar.getId()) {
                case R.id.brightness_skb:
                    //当前seekBar的滑动实时改变屏幕的背景光
                    seekBar.setProgress(progress);
                    android.view.WindowManager.LayoutParams lp = activity.getWindow()
                            .getAttributes();
                    //低于10则改为10
                    progress = progress < 10 ? 10 : progress;
                    //设置亮度
                    if (progress >= 0 && progress <= 255) {//亮度值设置还是要在0-255范围内
                        // Integer division truncates to whole percent before scaling: progress 128
                        // gives 12800/255 = 50, so 0.5f; the floor of 10 gives 1000/255 = 3, so
                        // 0.03f.
                        lp.screenBrightness = (progress * 100 / 255) / 100.0f;
                    }
                    // This sets only this window's brightness; the system setting changes in
                    // onStopTrackingTouch.
                    activity.getWindow().setAttributes(lp);
                    break;
                case R.id.ringVolSeekBar:
                    //是否正在启用静音模式
                    boolean offRingerMode = SystemToggler.ringerToggling;
                    break;
                case R.id.musicVolSeekBar:
                    // fromUser is not checked, so programmatic setProgress calls, such as those
                    // from VolumeSyncTask, also write the stream volume here.
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    break;
                case R.id.alarmVolSeekBar:
                    activity.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in these cases is reported with the none_appId toast.
            Toast.makeText(activity.context, R.string.none_appId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the ringer toggling flag when a drag starts on any of the bars.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //设置成非启动静音模式
        SystemToggler.ringerToggling = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This is written only in the brightness case; ring release uses the bar's progress
        // directly.
        int progress = 0;
        switch (seekBar.getId()) {
            case R.id.brightness_skb:
                //关闭亮度自动调节功能
                if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(
                        activity.getContentResolver(),
                        "screen_brightness_mode",
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)) {
                    Settings.System
                            .putInt(activity.getContentResolver(),
                                    "screen_brightness_mode",
                                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
                // The system brightness is floored at 10, so a release at 4 stores 10.
                Settings.System.putInt(activity.getContentResolver(),
                        "screen_brightness",
                        seekBar.getProgress() < 10 ? 10 : seekBar.getProgress());
                //低于10则记录为10
                progress = seekBar.getProgress() >= 10 ? seekBar.getProgress() : 10;
                // The commit triggers the activity's onSharedPreferenceChanged, which shows a
                // stored value of 10 as 0 on the bar.
                SystemToggler.getFuelPrefs(activity.context)
                        .edit().putInt("brightness", progress).commit();
                break;
            case R.id.ringVolSeekBar:
                // The ring volume is applied only when the drag ends, not on each progress change.
                syncRingerMode(activity.ringVolumeBackup, seekBar.getProgress(), 1);
                break;
        }
    }
}
