/*
 * Shows the battery level and a time estimate inside a launcher widget layout, restyling itself
 * from theme resources and refreshing from a bound battery service. After inflation the child
 * views are looked up and the theme is applied, which in turn fills the time digits and the level
 * icon. Attaching registers a broadcast receiver, four settings observers and the theme listener,
 * then binds the service; detaching undoes each of these. The receiver, handler, service callback
 * and click listeners are separate classes that are given this view and call back into its
 * package-visible fields and its two update methods. The level and charging flag are static, so
 * all instances in the process share them.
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
 * Any long press on a wired child is forwarded to this view's own long-click handling, and theme
 * changes reach it through ThemeChangeRegistry while it is attached.
 */
public class PowerWidgetView extends LinearLayout implements View.OnLongClickListener, ThemeChangeListener {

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

    private Launcher launcher;

    BatteryServiceConnection batteryServiceConnection;

    Context context;
    /**
     * Static, so one value is shared by every instance; updateLevelIcon clamps anything above 100
     * down to 100 before picking an icon.
     */
    static int batteryLevel;
    /**
     * Starts as the product of two BatteryService constants and is replaced by fetchLeftTime
     * whenever the service connection is bound; computeTimeParts adds it to the level-derived time
     * while charging.
     */
    long remainingMinutes = BatteryService.maxLeftMinutes * BatteryService.msPerMinute;
    /**
     * Static like batteryLevel; updateTimeText overwrites it from the service when bound, which
     * changes it for every instance.
     */
    static boolean isCharging;

    /**
     * One filter per view; onAttachedToWindow adds its actions and registers the receiver with it.
     */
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
     * Rebuilt from the normal and pressed button drawables on every theme change and set on
     * savingButtonIcon.
     */
    private StateListDrawable buttonStateDrawable;

	/**
	 * Supplies the time estimate used when the device is not charging.
	 */
	private EstimatorFacade batteryDataSource;

    /**
     * All four observers are given updateHandler and are registered with the content resolver only
     * while the view is attached.
     */
    private ShortcutObserver brightnessObserver;
    private BrightnessModeObserver brightnessModeObserver;
    private MobileDataObserver mobileDataObserver;
    private AirplaneModeObserver airplaneModeObserver;

	/**
	 * The settings observers are created here, registered on every attach and unregistered on every
	 * detach.
	 */
	public PowerWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		batteryDataSource = new EstimatorFacade(new TimeEstimator(this.context));
        // updateHandler is a field initializer, and Java runs those before the constructor body,
        // so the handler already exists when it is passed to the observers here.
        brightnessObserver = new ShortcutObserver(updateHandler);
        brightnessModeObserver = new BrightnessModeObserver(updateHandler);
        mobileDataObserver = new MobileDataObserver(updateHandler);
        airplaneModeObserver = new AirplaneModeObserver(updateHandler);
	}

    /**
     * Each observer watches one exact settings URI; notifyForDescendants is false, so only changes
     * to that URI itself are reported.
     */
    private void registerSettingsObservers(Context context){
        Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
        context.getContentResolver().registerContentObserver(brightnessModeUri, false, brightnessModeObserver);

        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        context.getContentResolver().registerContentObserver(brightnessUri, false, brightnessObserver);

        // "mobile_data" is a raw key that is resolved under Settings.Secure.
        Uri mobileDataUri = Settings.Secure.getUriFor("mobile_data");
        context.getContentResolver().registerContentObserver(mobileDataUri, false, mobileDataObserver);

        Uri airplaneModeUri = Settings.System.getUriFor(Settings.Global.AIRPLANE_MODE_ON);
        context.getContentResolver().registerContentObserver(airplaneModeUri, false, airplaneModeObserver);
    }

    /**
     * Mirrors registerSettingsObservers; each of the four observers is unregistered so none
     * outlives the detach.
     */
    private void unregisterSettingsObservers(Context context){
        context.getContentResolver().unregisterContentObserver(brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(brightnessObserver);
        context.getContentResolver().unregisterContentObserver(mobileDataObserver);
        context.getContentResolver().unregisterContentObserver(airplaneModeObserver);
    }

    /**
     * Charging case: adds the time BatteryUtils derives from the level to remainingMinutes and
     * splits the sum; updateTimeText reads indices 0 to 3 of the result.
     */
    private int[] computeTimeParts(int level, long remainingMinutes) {
        long minutes = BatteryUtils.levelToTime(level) + remainingMinutes;
        return BatteryUtils.splitHoursMinutes(minutes);
    }

    /**
     * Non-charging case: the estimator turns the level into a time, which is split into the same
     * four-part array.
     */
    private int[] computeTimePartsFromLevel(int level) {
        long minutes = batteryDataSource.estimateTime(level);
        return BatteryUtils.splitHoursMinutes(minutes);
    }

	/**
	 * Must run after inflation and before onThemeChanged, which dereferences these views. The
	 * level area and the saving button open the same click handler, the two icons share the
	 * refresh handler, and all four long-press through this view.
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
	}


    /**
     * Binds at most once per attach. The connection is cleared on unbind, so a later attach binds
     * again.
     */
    private void bindBatteryService() {
        // The null check keeps repeated calls from creating a second connection while one is held.
        if (batteryServiceConnection == null) {
            try {
                // The callback receives this view so the service can drive its updates.
                batteryServiceConnection = new BatteryServiceConnection(new PowerWidgetServiceCallback(this));
                Intent serviceIntent = new Intent(context, BatteryService.class);
                // BIND_AUTO_CREATE starts the service if it is not already running; any exception
                // is only printed.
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
            // Cleared even if unbinding threw, so the next attach creates a fresh connection.
            batteryServiceConnection = null;
        }
    }

    /**
     * Drops the callbacks of every drawable loaded by onThemeChanged on detach, so they stop
     * referring back to views; null checks cover drawables that were never loaded.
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
     * Picks the icon by level: 20 or less is low, 21 to 69 is mid, 70 or more is high (for example
     * 20 gives low, 21 mid, 70 high). The default theme uses packaged backgrounds and icons; other
     * themes hide the background and use the drawables loaded in onThemeChanged. Charging replaces
     * the icon in both cases.
     */
    final void updateLevelIcon() {
        // The update is skipped only when no forced update is pending and a launcher is present
        // and its workspace is being edited.
        if (!levelNeedsUpdate) {
            if (launcher != null && launcher.isWorkspaceEditing()){
                return;
            }
        }

        if (batteryLevel > 100) {
            batteryLevel = 100;
        }

        if (ThemeUtils.isDefaultTheme(mContext)){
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

            // The charging icon overrides the level icon but leaves the level background in place.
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
     * When the service is bound, refreshes the charging flag and remaining time first, then fills
     * the label and four values from whichever estimate fits the charging state. clampDigits is
     * applied before display, and a null result leaves the text and the pending flag untouched.
     */
    final void updateTimeText() {
        if (!timeNeedsUpdate) {
            if (launcher != null && launcher.isWorkspaceEditing()){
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
            // Each of the four array elements goes to its own text view, converted to a string by
            // concatenation.
            firstValueText.setText(parts[0] + "");
            secondValueText.setText(parts[1] + "");
            thirdValueText.setText(parts[2] + "");
            fourthValueText.setText(parts[3] + "");

            timeNeedsUpdate = false;
        }
    }

    /**
     * Runs once after inflation and again on every theme change. The level drawables must be
     * loaded before updateLevelIcon, which uses them for non-default themes; the text and icon are
     * refreshed at the end so the new look shows at once.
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

        // A negative attribute means the state must be absent, so the two entries are mutually
        // exclusive: not pressed shows the normal drawable, pressed shows the pressed one.
        buttonStateDrawable = new StateListDrawable();
        buttonStateDrawable.addState(new int[] { -android.R.attr.state_pressed },
                savingButtonNormal);
        buttonStateDrawable.addState(new int[] { android.R.attr.state_pressed },
                savingButtonPressed);

        savingButtonIcon.setImageDrawable(buttonStateDrawable);
        updateTimeText();
        updateLevelIcon();
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Battery, Wi-Fi state, connectivity and three app-specific actions all go to the one
		// receiver.
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		batteryFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		batteryFilter.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
		batteryFilter.addAction("Filter_Battery_Change");
        batteryFilter.addAction("com.nd.android.pandahome.external.spring.off");
		context.registerReceiver(batteryReceiver, batteryFilter);

        ThemeChangeRegistry.getInstance().addListener(this);
        registerSettingsObservers(context);

        // Binding last means the receiver, observers and theme listener are already in place when
        // the service connection comes up.
        bindBatteryService();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Relies on onAttachedToWindow having registered the receiver; Android throws if an
		// unregistered receiver is removed.
		context.unregisterReceiver(batteryReceiver);
        unregisterSettingsObservers(context);

        ThemeChangeRegistry.getInstance().removeListener(this);
        // Drawable callbacks are cleared and the service is unbound last, after all listeners are
        // removed.
        clearDrawableCallbacks();
        unbindBatteryService();
	}

    private BroadcastReceiver batteryReceiver = new PowerWidgetReceiver(this);
    /**
     * Both are created as field initializers, before the constructor body runs, which is why the
     * constructor can pass updateHandler to the observers.
     */
    Handler updateHandler = new PowerWidgetHandler(this);


	View.OnClickListener powerSaveClickListener = new BatteryLaunchClickListener(this);
	View.OnClickListener iconClickListener = new RefreshClickListener(this);
	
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
