/*
 * Shows the battery level, a time estimate and an embedded switch widget in a launcher widget
 * layout, restyling itself from theme resources and refreshing from a bound battery service. After
 * inflation the child views are looked up and the theme is applied, which fills the time digits,
 * the level icon and the switch text color. Attaching registers a broadcast receiver and the theme
 * listener, binds the service, then registers four settings observers; detaching removes them
 * again. Its 4x2 receiver, handler, callback and click listener classes are given this view and
 * call back into its package-visible fields, readBatteryIntent and the two update methods.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.observer.AirplaneModeObserver;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.MobileDataObserver;
import com.nd.hilauncherdev.observer.ShortcutObserver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.battery.estimate.EstimatorFacade;
import com.nd.hilauncherdev.myphone.battery.estimate.TimeEstimator;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryServiceConnection;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

/**
 * The level and charging flag are static to this class, so they are shared by all its instances
 * and are separate from those of PowerWidgetView.
 */
public class PowerWidgetView4x2 extends LinearLayout implements View.OnLongClickListener, ThemeChangeListener {

    private View levelContainer;
    private ImageView levelIcon;
    TextView titleView;
    private TextView statusText;
    View savingButton;
    private TextView firstValueText;
    private TextView secondValueText;
    private TextView thirdValueText;
    private TextView fourthValueText;
    private ImageView savingButtonIcon;
    ImageView secondaryButtonIcon;
    /**
     * Found in bindViews and recolored at the end of onThemeChanged with the theme text color.
     */
    SwitchWidgetInBattery switchWidget;

    private Launcher launcher;

    BatteryServiceConnection batteryServiceConnection;

    Context context;
    static int batteryLevel;
    /**
     * Starts as the product of two BatteryService constants; readBatteryIntent and a bound service
     * connection both overwrite it.
     */
    long remainingMinutes = BatteryService.maxLeftMinutes * BatteryService.msPerMinute;
    /**
     * Static; readBatteryIntent and updateTimeText both write it, changing it for every instance.
     */
    static boolean isCharging;

    private IntentFilter batteryFilter = new IntentFilter();
    boolean isRegistered = false;
    /**
     * While true, the next updateTimeText runs even during workspace editing; it is cleared only
     * after the digits are written.
     */
    boolean timeNeedsUpdate = true;
    /**
     * While true, the next updateLevelIcon runs even during workspace editing; it is cleared at
     * the end of every run that is not skipped.
     */
    boolean levelNeedsUpdate = true;

    private Drawable lowLevelDrawable;
    private Drawable midLevelDrawable;
    private Drawable highLevelDrawable;

    private Drawable savingButtonNormal;
    private Drawable savingButtonPressed;
    Drawable savingButtonBlue;
    /**
     * Rebuilt on every theme change from the normal and pressed drawables.
     */
    private StateListDrawable buttonStateDrawable;

    private EstimatorFacade batteryDataSource;

    private ShortcutObserver brightnessObserver;
    private BrightnessModeObserver brightnessModeObserver;
    private MobileDataObserver mobileDataObserver;
    private AirplaneModeObserver airplaneModeObserver;

    public PowerWidgetView4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The cast throws ClassCastException if the theme context is not a Launcher; a null
        // context leaves launcher null, and then editing never suppresses updates.
        launcher = (Launcher) ThemeStorage.getThemeContext();
        batteryDataSource = new EstimatorFacade(new TimeEstimator(this.context));
        // updateHandler is a field initializer, and those run before the constructor body, so the
        // observers receive a non-null handler.
        brightnessObserver = new ShortcutObserver(updateHandler);
        brightnessModeObserver = new BrightnessModeObserver(updateHandler);
        mobileDataObserver = new MobileDataObserver(updateHandler);
        airplaneModeObserver = new AirplaneModeObserver(updateHandler);
    }

    /**
     * Each observer watches one exact settings URI; notifyForDescendants is false, so changes
     * under it are not reported.
     */
    private void registerSettingsObservers(Context context){
        Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        context.getContentResolver().registerContentObserver(brightnessModeUri, false, brightnessModeObserver);

        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().registerContentObserver(brightnessUri, false, brightnessObserver);

        Uri mobileDataUri = Settings.Secure.getUriFor("mobile_data");
        context.getContentResolver().registerContentObserver(mobileDataUri, false, mobileDataObserver);

        Uri airplaneModeUri = Settings.System.getUriFor(Settings.Global.AIRPLANE_MODE_ON);
        context.getContentResolver().registerContentObserver(airplaneModeUri, false, airplaneModeObserver);
    }

    /**
     * Mirrors registerSettingsObservers so none of the four observers outlives the detach.
     */
    private void unregisterSettingsObservers(Context context){
        context.getContentResolver().unregisterContentObserver(brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(brightnessObserver);
        context.getContentResolver().unregisterContentObserver(mobileDataObserver);
        context.getContentResolver().unregisterContentObserver(airplaneModeObserver);
    }

    // reads the remaining time and the trickle-charge flag from the intent extras
    void readBatteryIntent(Intent intent) {
        // A null intent leaves both values unchanged; a missing extra yields 0 for the time and
        // false for the flag.
        if (intent != null) {
            remainingMinutes = intent.getLongExtra("intLeftMin", 0);
            isCharging = intent.getBooleanExtra("is_trikle", false);
        }
    }

    /**
     * Charging case: the level-derived time plus remainingMinutes, split into the array whose
     * indices 0 to 3 updateTimeText displays.
     */
    private int[] computeTimeParts(int level, long remainingMinutes) {
        long minutes = BatteryUtils.levelToTime(level) + remainingMinutes;
        return BatteryUtils.splitHoursMinutes(minutes);
    }

    /**
     * Non-charging case: the estimator's time for the level, split the same way.
     */
    private int[] computeTimePartsFromLevel(int level) {
        long minutes = batteryDataSource.estimateTime(level);
        return BatteryUtils.splitHoursMinutes(minutes);
    }

    /**
     * Must run after inflation and before onThemeChanged, which dereferences every view found
     * here, including switchWidget. Clicks on the level area and saving button share one handler,
     * the two icons share the refresh handler, and long presses are forwarded through this view.
     */
    private void bindViews(){
        levelContainer = findViewById(R.id.battery_power_level);
        levelContainer.setOnClickListener(powerSaveClickListener);

        levelIcon = (ImageView) findViewById(R.id.battery_power_level_icon);
        titleView = (TextView) findViewById(R.id.battery_title_text_view);
        statusText = (TextView) findViewById(R.id.battery_title_text_view_time_status);

        savingButton = findViewById(R.id.battery_power_saving_btn);
        savingButton.setOnClickListener(powerSaveClickListener);

        firstValueText = (TextView) findViewById(R.id.first_value_txt);
        secondValueText = (TextView) findViewById(R.id.second_value_txt);
        thirdValueText = (TextView) findViewById(R.id.intermediate_time_value_txt);
        fourthValueText = (TextView) findViewById(R.id.fourth_value_txt);

        savingButtonIcon = (ImageView) findViewById(R.id.battery_power_saving_icon_newbtn);
        savingButtonIcon.setOnClickListener(iconClickListener);

        secondaryButtonIcon = (ImageView) findViewById(R.id.secondaryButtonIcon);
        secondaryButtonIcon.setOnClickListener(iconClickListener);

        levelContainer.setOnLongClickListener(this);
        savingButton.setOnLongClickListener(this);
        savingButtonIcon.setOnLongClickListener(this);
        secondaryButtonIcon.setOnLongClickListener(this);

        switchWidget = (SwitchWidgetInBattery) findViewById(R.id.switch_widget_id);
        switchWidget.setOnLongClickListener(this);
        switchWidget.setOnLongClickListener(this);
    }

    /**
     * Binds at most once per attach. The connection is cleared after unbind.
     */
    private void bindBatteryService() {
        // The null check prevents a second connection while one is held.
        if (batteryServiceConnection == null) {
            try {
                batteryServiceConnection = new BatteryServiceConnection(new BatteryServiceCallback4x2(this));
                Intent serviceIntent = new Intent(context, BatteryService.class);
                // BIND_AUTO_CREATE starts the service if needed; any exception is only printed.
                context.bindService(serviceIntent, batteryServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unbindBatteryService() {
        if (batteryServiceConnection != null) {
            try {
                context.unbindService(batteryServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unbinding threw, so the next attach binds afresh.
            batteryServiceConnection = null;
        }
    }

    /**
     * Drops the callbacks of every drawable loaded by onThemeChanged on detach; null checks cover
     * drawables never loaded.
     */
    private void clearDrawableCallbacks() {
        if (lowLevelDrawable != null) {
            lowLevelDrawable.setCallback(null);
        }
        if (midLevelDrawable != null) {
            midLevelDrawable.setCallback(null);
        }
        if (highLevelDrawable != null) {
            highLevelDrawable.setCallback(null);
        }
        if (savingButtonNormal != null) {
            savingButtonNormal.setCallback(null);
        }
        if (savingButtonPressed != null) {
            savingButtonPressed.setCallback(null);
        }
        if (savingButtonBlue != null) {
            savingButtonBlue.setCallback(null);
        }
        if (buttonStateDrawable != null) {
            buttonStateDrawable.setCallback(null);
        }
    }

    /**
     * Level 20 or less picks the low icon, 21 to 69 the mid icon, 70 or more the high icon (for
     * example 69 gives mid, 70 high). The default theme uses packaged backgrounds; other themes
     * hide the background and use the theme drawables. Charging replaces the icon in both cases.
     */
    final void updateLevelIcon() {
        // Skipped only when no forced update is pending and the launcher's workspace is being
        // edited.
        if (!levelNeedsUpdate) {
            if (launcher != null && launcher.isWorkspaceEditing()) {
                return;
            }
        }

        if (batteryLevel > 100) {
            batteryLevel = 100;
        }

        if (ThemeUtils.isDefaultTheme(mContext)) {
            //restore pkg theme
            levelContainer.getBackground().setAlpha(255);
            if (batteryLevel <= 20) {
                levelContainer.setBackgroundResource(R.drawable.battery_widget_20percent);
                levelIcon.setImageResource(R.drawable.icon_battery_low_level);
            } else if(batteryLevel < 70 && batteryLevel > 20) {
                levelContainer.setBackgroundResource(R.drawable.battery_widget_70percent);
                levelIcon.setImageResource(R.drawable.icon_battery_mid_level);
            } else {
                levelContainer.setBackgroundResource(R.drawable.battery_widget_100percent);
                levelIcon.setImageResource(R.drawable.icon_battery_high_level);
            }

            if(isCharging){
                levelIcon.setImageResource(R.drawable.widget_battery_charge);
            }
        } else {
            // other theme
            levelContainer.getBackground().setAlpha(0);
            if (batteryLevel <= 20) {
                levelIcon.setImageDrawable(lowLevelDrawable);
            } else if(batteryLevel < 70 && batteryLevel > 20) {
                levelIcon.setImageDrawable(midLevelDrawable);
            } else {
                levelIcon.setImageDrawable(highLevelDrawable);
            }

            if(isCharging){
                levelIcon.setImageResource(R.drawable.widget_battery_charging_1bar_animation);
            }
        }

        levelNeedsUpdate = false;
    }

    /**
     * A bound service overrides the charging flag and remaining time, including values set by
     * readBatteryIntent. Charging shows the left label with the summed time; otherwise the used
     * label with the estimator's time. A null result leaves the text and the pending flag
     * unchanged.
     */
    final void updateTimeText() {
        if (!timeNeedsUpdate) {
            if (launcher != null && launcher.isWorkspaceEditing()) {
                return;
            }
        }

        if (batteryServiceConnection != null && batteryServiceConnection.isBound()) {
            isCharging = batteryServiceConnection.fetchCharging();
            remainingMinutes = batteryServiceConnection.fetchLeftTime();
        }

        int[] parts = null;
        if (isCharging) {
            statusText.setText(R.string.monitor_item_left_text);
            parts = computeTimeParts(batteryLevel, remainingMinutes);
        } else {
            statusText.setText(R.string.monitor_item_used_text);
            parts = computeTimePartsFromLevel(batteryLevel);
        }

        if (parts != null) {
            BatteryUtils.clampDigits(parts);
            // Each element of the clamped array goes to its own text view as a string.
            firstValueText.setText(parts[0] + "");
            secondValueText.setText(parts[1] + "");
            thirdValueText.setText(parts[2] + "");
            fourthValueText.setText(parts[3] + "");

            timeNeedsUpdate = false;
        }
    }

    /**
     * Level drawables are loaded before updateLevelIcon needs them; the time text and icon are
     * refreshed so the new look shows immediately, and the switch widget gets the theme text color
     * whichever theme is active.
     */
    @Override
    public void onThemeChanged() {
        lowLevelDrawable = ThemeManager.getThemeDrawable("battery_widget_power_level_low");
        midLevelDrawable = ThemeManager.getThemeDrawable("battery_widget_power_level_mid");
        highLevelDrawable = ThemeManager.getThemeDrawable("battery_widget_power_level_high");

        if (ThemeUtils.isDefaultTheme(mContext)) {
            //restore pkg theme text color
            titleView.setTextColor(context.getResources().getColor(R.color.widget_title));
            statusText.setTextColor(context.getResources().getColor(R.color.widget_text));
            firstValueText.setTextColor(context.getResources().getColor(R.color.widget_text));
            secondValueText.setTextColor(context.getResources().getColor(R.color.widget_text));
            thirdValueText.setTextColor(context.getResources().getColor(R.color.widget_text));
            fourthValueText.setTextColor(context.getResources().getColor(R.color.widget_text));
        }else {
            //other theme text color
            titleView.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
            statusText.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
            firstValueText.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
            secondValueText.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
            thirdValueText.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
            fourthValueText.setTextColor(ColorUtil.parseColor(ThemeManager
                    .getThemeText("panda_widget_text_color")));
        }

        savingButtonNormal = ThemeManager
                .getThemeDrawable("battery_widget_4x2_power_saving_btn_normal");
        savingButtonPressed = ThemeManager
                .getThemeDrawable("battery_widget_4x2_power_saving_btn_pressed");
        savingButtonBlue = ThemeManager
                .getThemeDrawable("battery_widget_4x2_power_saving_btn_translote_blue");

        // The negative attribute requires the pressed state to be absent, so exactly one entry
        // matches at a time.
        buttonStateDrawable = new StateListDrawable();
        buttonStateDrawable.addState(new int[] { -android.R.attr.state_pressed },
                savingButtonNormal);
        buttonStateDrawable.addState(new int[] { android.R.attr.state_pressed },
                savingButtonPressed);

        savingButtonIcon.setImageDrawable(buttonStateDrawable);
        updateTimeText();
        updateLevelIcon();
        switchWidget.applyTextColor(ColorUtil.parseColor(ThemeManager.getThemeText("panda_widget_text_color")));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The receiver gets battery, Wi-Fi state, connectivity and three app-specific actions
        // through this one filter.
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        batteryFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        batteryFilter.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        batteryFilter.addAction("Filter_Battery_Change");
        batteryFilter.addAction("com.nd.android.pandahome.external.spring.off");
        context.registerReceiver(batteryReceiver, batteryFilter);

        ThemeChangeRegistry.getInstance().addListener(this);
        // The service is bound before the settings observers are registered.
        bindBatteryService();
        registerSettingsObservers(this.context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Android throws if this receiver was not registered, so this depends on a matching
        // attach.
        context.unregisterReceiver(batteryReceiver);
        unregisterSettingsObservers(context);

        ThemeChangeRegistry.getInstance().removeListener(this);
        clearDrawableCallbacks();
        unbindBatteryService();
    }


    /**
     * Created during construction, before the constructor body, like updateHandler below.
     */
    private BroadcastReceiver batteryReceiver = new PowerWidgetReceiver4x2(this);
    Handler updateHandler = new PowerWidgetHandler4x2(this);


    View.OnClickListener powerSaveClickListener = new BatteryLaunchClickListener4x2(this);
    View.OnClickListener iconClickListener = new RefreshClickListener4x2(this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
        onThemeChanged();
    }
    @Override
    public boolean onLongClick(View view) {
        return performLongClick();
    }
}
