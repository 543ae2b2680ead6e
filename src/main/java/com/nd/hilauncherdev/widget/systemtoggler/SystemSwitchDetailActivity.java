/*
 * Detail screen for system switches, with a brightness bar, ring, music and alarm volume bars, and
 * the main switch view. onCreate builds the bars, registers the state receiver, the toggler
 * preference listener and the brightness content observers, and onDestroy undoes all three. Bar
 * changes go through BrightnessVolumeSeekListener. Volume keys resync the bars 200 ms later
 * through VolumeSyncTask. Touches on any bar show a percent popup. Broadcasts, preference changes
 * and observers all converge on mainView.refresh().
 */
package com.nd.hilauncherdev.widget.systemtoggler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.ShortcutObserver;
import com.nd.hilauncherdev.widget.systemtoggler.view.SystemSwitchMainView;

/**
 * 系统开关详细设置界面
 */
public class SystemSwitchDetailActivity extends HiActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnTouchListener {

    /**
     * Runs the delayed VolumeSyncTask after a volume key press.
     */
    private Handler delayHandler = new Handler();
    Context context;
    SystemSwitchMainView mainView;
    //音量调节SeekBar
    SeekBar ringBar;
    SeekBar musicBar;
    SeekBar alarmBar;
    /**
     * Read once in initViews; later ring changes do not update this field.
     */
    public int ringVolume;
    /**
     * 初始铃声音量的备份
     */
    public int ringVolumeBackup;
    /**
     * Assigned in initViews; the seek listener, SystemStateReceiver and VolumeSyncTask all read
     * it, so none of them may run before onCreate.
     */
    AudioManager audioManager;
    //SeekBar改变监听器
    private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessVolumeSeekListener(this);
    private ShortcutObserver brightnessObserver;//亮度监听器
    private BrightnessModeObserver brightnessModeObserver; //亮度模式监听器

    /**
     * Its IntentFilter is built in the base receiver's instance initializer, so it is complete
     * before onCreate registers it.
     */
    private SystemSwitchToggleReceiver toggleReceiver = new SystemStateReceiver(this);
    private SeekBar brightnessBar;

    /**
     * 注册亮度观察者
     */
    private void registerBrightnessObservers(Context context) {
        // onCreate creates both observers just before this call; both notify refreshHandler.
        Uri uriMode = Settings.System
                .getUriFor("screen_brightness_mode");
        context.getContentResolver().registerContentObserver(uriMode, false,
                brightnessModeObserver);

        Uri uriValue = Settings.System.getUriFor("screen_brightness");
        context.getContentResolver().registerContentObserver(uriValue, false,
                brightnessObserver);
    }

    /**
     * 初始UI数据
     */
    private void initViews() {
        //亮度
        int currentBrightness; //当前亮度
        try {
            // If the setting is missing, the bar starts at 10, the same floor the seek listener
            // enforces.
            currentBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            currentBrightness = 10;
        }
        // mainView must be set here because every later refresh path dereferences it.
        mainView = (SystemSwitchMainView) findViewById(R.id.systemSwitchMainView);
        //音量
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Each bar's max is its stream's max index, so bar progress maps one to one onto the
        // stream volume.
        int ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        this.ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // Snapshot of the ring volume when the screen opened; it is passed to syncRingerMode on
        // ring bar release.
        this.ringVolumeBackup = ringVolume;
        int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        //初始UI
        brightnessBar = (SeekBar) findViewById(R.id.brightness_skb);
        ringBar = (SeekBar) findViewById(R.id.ringVolSeekBar);
        musicBar = (SeekBar) findViewById(R.id.musicVolSeekBar);
        alarmBar = (SeekBar) findViewById(R.id.alarmVolSeekBar);
        //设置最大值
        brightnessBar.setMax(255);
        ringBar.setMax(ringMax);
        musicBar.setMax(musicMax);
        alarmBar.setMax(alarmMax);
        //设置进度
        brightnessBar.setProgress(currentBrightness);
        ringBar.setProgress(ringVolume);
        musicBar.setProgress(musicVolume);
        alarmBar.setProgress(alarmVolume);
        //分别设置监听
        brightnessBar.setOnSeekBarChangeListener(seekBarListener);
        ringBar.setOnSeekBarChangeListener(seekBarListener);
        musicBar.setOnSeekBarChangeListener(seekBarListener);
        alarmBar.setOnSeekBarChangeListener(seekBarListener);
        //调节按钮及百分比显示等
        brightnessBar.setOnTouchListener(this);
        ringBar.setOnTouchListener(this);
        musicBar.setOnTouchListener(this);
        alarmBar.setOnTouchListener(this);
        // Only the container is hidden; the alarm bar keeps its listeners, and VolumeSyncTask
        // still sets its progress.
        if (TelephoneUtil.getModelName().contains("MI") || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            LinearLayout alarmBarCon = (LinearLayout) findViewById(R.id.alarmVolSeekBar_con);
            alarmBarCon.setVisibility(View.GONE);
        }
    }


    /**
     * 注销亮度观察者
     */
    private void unregisterBrightnessObservers(Context context) {
        // Both observers are removed in onDestroy, pairing with registerBrightnessObservers in
        // onCreate.
        context.getContentResolver().unregisterContentObserver(
                brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    //百分比所在提示框
    private PopupWindow popup;
    //原始默认坐标
    private int[] location = new int[2];
    //提示框X坐标偏移
    private int popupOffsetX;
    //提示框Y坐标偏移
    private int popupOffsetY;
    //提示框文本
    TextView percentText;

    /**
     * 为SeekBar生成popup百分比显示
     */
    public void showPercentPopup() {
        // Only inflates the layout and creates the popup and percentText; onTouch does the
        // showing, so this must run before any touch.
        Resources r = getResources();
        //弹出文本
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View annotClick = layoutInflater.inflate(R.layout.percent_layout, null);
        //当前音量
        percentText = ((TextView) annotClick.findViewById(R.id.text));
        //设置提示框内容
        popup = new PopupWindow(annotClick);
        // The popup has a fixed size from dimension resources rather than wrapping its text.
        int width = r.getDimensionPixelSize(R.dimen.percent_text_width);
        int height = r.getDimensionPixelSize(R.dimen.percent_text_height);
        popup.setWidth(width);
        popup.setHeight(height);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_switch_detail);
        context = this;
        initViews();
        // The filter comes from SystemSwitchToggleReceiver, so SystemStateReceiver sees every
        // action listed there.
        context.registerReceiver(toggleReceiver, toggleReceiver.getFilter());
        SystemToggler.getFuelPrefs(context)
                .registerOnSharedPreferenceChangeListener(this);
        //滑动时显示百分比弹出框
        showPercentPopup();
        // The offsets are read after the popup is built and before any touch can use them.
        Resources r = getResources();
        //提示框X坐标偏移
        popupOffsetX = r.getDimensionPixelSize(R.dimen.percent_text_offset_x);
        //提示框Y坐标偏移
        popupOffsetY = r.getDimensionPixelSize(R.dimen.percent_text_offset_y);
        //亮度观察者
        brightnessObserver = new ShortcutObserver(refreshHandler);
        // refreshHandler is a field initializer, so it exists here even though it is declared
        // further down.
        brightnessModeObserver = new BrightnessModeObserver(refreshHandler);
        registerBrightnessObservers(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the listener are unregistered against the same context used to register
        // them in onCreate.
        context.unregisterReceiver(this.toggleReceiver);
        SystemToggler.getFuelPrefs(context)
                .unregisterOnSharedPreferenceChangeListener(this);
        unregisterBrightnessObservers(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The key still goes to super, which changes the volume; 200 ms later the task
                // reads the streams back into the bars.
                delayHandler.postDelayed(new VolumeSyncTask(this), 200);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //观察者用,更新页面
    private Handler refreshHandler = new ViewRefreshHandler(this);
    //触发修改百分比的handler
    Handler percentHandler = new Handler();


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // These switch keys need only the main view redrawn; unlisted keys are ignored.
        if (key.equals("isGPSOn") || key.equals("autoLockScreen")
                || key.equals("autoRotate") || key.equals("mountSdcard")
                || key.equals("screenOvertime") || key.equals("tactilityReaction")
                || key.equals("widgetFlashLight") || key.equals("largeCapacity")
                || key.equals("ringer_mode")) {
            mainView.refresh();
        } else if (key.equals("brightness")) {
            // 10 is the stored floor, so a drag down to 3 is saved as 10 and the bar then shows 0.
            int brightness = SystemToggler.getFuelPrefs(context).getInt("brightness", 10);
            //亮度为10时显示0
            brightnessBar.setProgress(brightness == 10 ? 0 : brightness);
            //同时更新ui
            mainView.refresh();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast holds because this listener is set only on the four seek bars in initViews.
        SeekBar sb = (SeekBar) v;
        if (sb.isPressed()) {
            //获取控件原始坐标
            v.getLocationOnScreen(location);
            //动态修改popup窗口坐标
            int orientX = (int) event.getX() + popupOffsetX;
            // The popup sits above the bar: x follows the finger inside the bar plus an offset,
            // and y is the bar's top on screen minus an offset.
            int orientY = location[1] - popupOffsetY;
            //当前百分比
            int progress = sb.getProgress() * 100 / sb.getMax();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //显示百分比文本
                percentText.setText(String.valueOf(progress) + "%");
                popup.showAtLocation(sb, Gravity.NO_GRAVITY, orientX, orientY);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                popup.showAtLocation(sb, Gravity.NO_GRAVITY, orientX, orientY);
                // showAtLocation is called on every move. Position updates are then skipped for
                // brightness at 10 or below, and for any bar at progress 0 or 255.
                if (sb.getId() == R.id.brightness_skb && sb.getProgress() <= 10) {
                    //亮度不大于10时不更新弹出框位置
                } else if (sb.getProgress() != 0 && sb.getProgress() != 255) {
                    popup.update(orientX, orientY, -1, -1);
                }
                // The text is updated through a posted task holding the percent computed for this
                // event.
                percentHandler.post(new PercentTextUpdater(this, progress));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                //关闭弹出框
                popup.dismiss();
            }
        }
        // Returning false lets the SeekBar process the event and move its thumb.
        return false;
    }
}
