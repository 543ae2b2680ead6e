/*
 * Builds and refreshes the tiles of a system toggle panel. createToggleInfo does the core work:
 * given a title string resource id, it reads the current system setting, picks an icon and an
 * on/off/unknown state, and builds a ShortcutInfo2 carrying a launcher action intent plus the
 * ToggleAction that handles it. createToggleView inflates one of two layouts (simple or full) and
 * fills it from that info. It then registers the action with the controller and stores the title
 * id as the view's id. updateToggleView later reads that id back and calls createToggleInfo again
 * with a null item to refresh the icon and on-state styling, so it works only on views made by
 * createToggleView.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.IntentCommand;
import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.config.WhiteSpotManager;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;
import com.nd.hilauncherdev.widget.systemtoggler.actions.AirplaneModeAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.AlarmClockAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.AutoRotateAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.AutoSyncAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.BatterySaverAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.BluetoothAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.BrightnessAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.BrightnessSwitchAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.DateSettingsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.FlashlightAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.GpsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.HapticFeedbackAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.LargeCapacityAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.ManageAppsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.MountSdCardAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.NetworkSettingsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.QrCodeScanAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.RingModeAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.ScreenTimeoutAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.ShortcutSlotAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SoundSettingsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SwitchDetailAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SystemFeatureAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.SystemSettingsAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.ToggleAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.VibrateAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.WifiAction;
import com.nd.hilauncherdev.widget.systemtoggler.actions.WirelessSettingsAction;

/**
 * 开关控件工厂，生成开关视图及其状态信息
 */
public class ToggleViewFactory {

    /**
     * Created once at class load from the theme storage context, not from the context passed to
     * createToggleView, so every inflated tile uses that context.
     */
    private static LayoutInflater inflater = LayoutInflater.from(ThemeStorage.getContext());
    /**
     * Tile states, kept as bytes but stored into int variables and ToggleInfo.state, so
     * comparisons such as state == STATE_ON widen the byte. STATE_UNKNOWN means the toggle gives
     * no on/off reading.
     */
    public static byte STATE_UNKNOWN = -1;
    public static byte STATE_OFF = 0;
    public static byte STATE_ON = 1;

    /**
     * Inflates and fills one tile for item. simple selects the compact layout, whose on state is
     * shown by a background image; otherwise the full layout with a title text is used, and clean
     * also colours that title by state. The tile's action is registered with controller before the
     * view is returned.
     */
    public static View createToggleView(ToggleConfig config, Context context,
                                        IntentSwitcherController controller, ToggleItem item, boolean clean,
                                        boolean simple) {
        View v;
        ImageView onBg = null;

        int id = item.id;
        int state = STATE_UNKNOWN;
        // Maps the item id to its title string resource; that resource id is what createToggleInfo
        // switches on and what the view later carries as its id.
        int titleId = config.idToTitleRes.get(id);

        // The compact layout has no title text; only its on-background image is looked up, for use
        // once the state is known.
        if (simple) {
            v = inflater.inflate(R.layout.widget_system_switch_detail_item, null);
            onBg = (ImageView) v.findViewById(R.id.simple_selector_on_bg);
        } else {
            // The full layout shows the localized title before any state is read.
            v = inflater.inflate(R.layout.toggler_item, null);
            TextView titleTextView = (TextView) v.findViewById(R.id.toggler_title);
            titleTextView.setText(context.getResources().getString(titleId));
            // For non-Chinese locales the main part is centred horizontally instead of in the
            // parent, and the icon gets a 6 dp top margin converted to pixels.
            if (!TelephoneUtil.isChineseLocale(context)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.findViewById(R.id.toggler_main_part).getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                v.findViewById(R.id.toggler_main_part).setLayoutParams(params);
                LinearLayout.LayoutParams textLay = (LinearLayout.LayoutParams) v.findViewById(R.id.toggler_icon).getLayoutParams();
                textLay.topMargin = ScreenMetrics.toPixels(context, 6.0F);
                v.findViewById(R.id.toggler_icon).setLayoutParams(textLay);
            }
        }

        // The real item is passed so createToggleInfo can set item.flag for the shortcut-style
        // toggles.
        ToggleInfo toggleInfo = createToggleInfo(context, item, titleId);
        int iconId = toggleInfo.iconRes;
        state = toggleInfo.state;
        IntentCommand action = toggleInfo.action;
        ShortcutInfo2 launcherIntent = toggleInfo.launcherIntent;

        // The status indicator is shown only for the white-spot toggle and only while
        // WhiteSpotManager still reports that key as new; every other tile hides it.
        // launcherIntent.intent is read here, so the title must match a case in createToggleInfo
        // that assigns an intent.
        final View redIndicator = v.findViewById(R.id.status_indicator);
        if ("com.nd.android.pandahome.SETTING_SETTING_WHITESPOT".equals(launcherIntent.intent.getAction())) {

            if (WhiteSpotManager.getInstance().isNew("com.nd.android.pandahome.SETTING_SETTING_WHITESPOT")) {
                redIndicator.setVisibility(View.VISIBLE);
            } else {
                redIndicator.setVisibility(View.GONE);
            }
        } else {
            redIndicator.setVisibility(View.GONE);
        }

        // Here the on background is only ever made visible, for STATE_ON; updateToggleView handles
        // both directions.
        if (simple) {
            if (state == STATE_ON) {
                onBg.setVisibility(View.VISIBLE);
            }
        } else {
            // In the full layout the title colour follows the state only when clean is set;
            // otherwise it is left unchanged.
            if (clean) {
                if (state == STATE_ON) {
                    ((TextView) v.findViewById(R.id.toggler_title)).setTextColor(Color.parseColor("#00a5fe"));
                } else {
                    ((TextView) v.findViewById(R.id.toggler_title)).setTextColor(Color.parseColor("#2e2e2e"));
                }
            }
        }

        ((ImageView) v.findViewById(R.id.toggler_icon)).setImageResource(iconId);
        // The title resource id doubles as the view id; updateToggleView reads it back with
        // getId() to know which toggle to rebuild, so two tiles with the same title share an id.
        v.setId(titleId);
        // The plain tag holds the ShortcutInfo2 with the toggle's intent, and the keyed item_data
        // tag holds the ToggleItem; they use separate tag slots, so neither overwrites the other.
        v.setTag(launcherIntent);
        v.setTag(R.id.item_data, item);

        // Registers the action built by createToggleInfo; each call builds a new action object, so
        // each created view registers its own.
        controller.register(action);
        return v;
    }

    /**
     * Resolves a title resource id to the toggle's current state, icon and handler without
     * touching any view. Most cases read a live setting through SystemToggler or BatteryUtils, set
     * the icon and state from it, put a launcher action string into the shortcut's intent and
     * build the matching ToggleAction around that shortcut. Titles that share a case, such as
     * toggler_wifi and systemtoggle_mode_title_1, give identical results. item may be null; it is
     * used only to set its flag.
     */
    public static ToggleInfo createToggleInfo(Context context,
                                              ToggleItem item, int titleId) {
        int iconId = 0;
        int state = STATE_UNKNOWN;
        ToggleAction action = null;
        // Each call builds a fresh shortcut whose intent field is assigned by the matching case
        // below; the default branch does not assign it.
        ShortcutInfo2 launcherIntent = new ShortcutInfo2(2015);

        switch (titleId) {
            // Two-state toggles follow one pattern: query the setting, choose the off or on icon
            // and the state together, then attach the intent and action.
            case R.string.toggler_wifi: case R.string.systemtoggle_mode_title_1:
                if (!SystemToggler.isWifiOn(context)) {
                    iconId = R.drawable.simple_selector_ic_wifi_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_wifi_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_WIFI");
                action = new WifiAction(launcherIntent);
                break;
            case R.string.toggler_bluetooth: case R.string.systemtoggle_mode_title_4:
                if (!SystemToggler.isBluetoothEnabled()) {
                    iconId = R.drawable.simple_selector_ic_bluetooth_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_bluetooth_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_BLUETOOTH");
                action = new BluetoothAction(launcherIntent);
                break;

            case R.string.toggler_network: case R.string.systemtoggle_mode_title_7:
                if (!SystemToggler.isMobileDataOn(context)) {
                    iconId = R.drawable.ic_switch_network_off;
                    state = STATE_OFF;
                } else {
                    // Mobile data counts as on only if the SIM is ready or the device model name
                    // contains "EVO 4G"; with data enabled but neither true, the tile shows off.
                    if (TelephoneUtil.getModelName().contains("EVO 4G") || SystemToggler.isSimReady(context)) {
                        iconId = R.drawable.ic_switch_network_on;
                        state = STATE_ON;
                    } else {
                        iconId = R.drawable.ic_switch_network_off;
                        state = STATE_OFF;
                    }
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_CONN_DATA");
                action = new NetworkSettingsAction(launcherIntent);
                break;

            case R.string.sys_gps: case R.string.systemtoggle_mode_title_5:
                if (!SystemToggler.isGpsEnabled(context)) {
                    iconId = R.drawable.ic_switch_gps_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.ic_switch_gps_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_GPS");
                action = new GpsAction(launcherIntent);
                break;

            case R.string.toggler_autorotate: case R.string.systemtoggle_mode_title_2:
                if (!SystemToggler.isAutoRotateOn(context)) {
                    iconId = R.drawable.ic_switch_gravity_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.ic_switch_gravity_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_AUTOROTATE");
                action = new AutoRotateAction(launcherIntent);
                break;

            case R.string.sys_mybattery_brightness: {
                // this brightness toggle is always shown as on; a level of -1 keeps the default icon
                int brightnessIcon = R.drawable.ic_switch_brightness_automatic;
                // Level mapping: -1 keeps the automatic icon, 0 the zero icon, 1 min, 2 middle and
                // 3 max. Any other value sets icon 0, so the tile is given no drawable id.
                int brightnessLevel = SystemToggler.getBrightnessLevel(context);
                if (brightnessLevel == 1) {
                    brightnessIcon = R.drawable.ic_switch_brightness_min;
                } else if (brightnessLevel != -1) {
                    if (brightnessLevel == 2) {
                        brightnessIcon = R.drawable.ic_switch_brightness_middle;
                    } else if (brightnessLevel == 3) {
                        brightnessIcon = R.drawable.ic_switch_brightness_max;
                    } else if (brightnessLevel == 0) {
                        brightnessIcon = R.drawable.ic_switch_brightness_zero;
                    } else {
                        brightnessIcon = 0;
                    }
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_BRIGHTNESS");
                action = new BrightnessAction(launcherIntent);
                state = STATE_ON;
                iconId = brightnessIcon;
                break;
            }

            case R.string.sys_brightness: case R.string.systemtoggle_mode_title_6: {
                // like the toggle above, but level 0 counts as off
                state = STATE_ON;
                int brightnessIcon = R.drawable.ic_switch_brightness_automatic;
                int brightnessLevel = SystemToggler.getBrightnessLevel(context);
                if (brightnessLevel == 1) {
                    brightnessIcon = R.drawable.ic_switch_brightness_min;
                } else if (brightnessLevel != -1) {
                    if (brightnessLevel == 2) {
                        brightnessIcon = R.drawable.ic_switch_brightness_middle;
                    } else if (brightnessLevel == 3) {
                        brightnessIcon = R.drawable.ic_switch_brightness_max;
                    } else if (brightnessLevel == 0) {
                        state = STATE_OFF;
                        brightnessIcon = R.drawable.ic_switch_brightness_zero;
                    } else {
                        brightnessIcon = 0;
                    }
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_BRIGHTNESS");
                // Unlike the toggle above, this one is handled by BrightnessSwitchAction.
                action = new BrightnessSwitchAction(launcherIntent);
                iconId = brightnessIcon;
                break;
            }

            case R.string.toggler_sync: case R.string.systemtoggle_mode_title_9:
                if (!SystemToggler.isMasterSyncEnabled()) {
                    iconId = R.drawable.simple_selector_ic_sync_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_sync_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_AUTO_SYNC");
                action = new AutoSyncAction(launcherIntent);
                break;

            case R.string.toggler_airplanemode: case R.string.systemtoggle_mode_title_0:
                if (!SystemToggler.isAirplaneModeOn(context)) {
                    iconId = R.drawable.simple_selector_ic_airplanemode_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_airplanemode_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_FLY_MODE");
                action = new AirplaneModeAction(launcherIntent);
                break;

            case R.string.toggler_ring_mode:
                // Any nonzero ring volume counts as on; exactly 0 is off.
                if (SystemToggler.getRingVolume(context) != 0) {
                    iconId = R.drawable.simple_selector_ic_ring_mode_on;
                    state = STATE_ON;
                } else {
                    iconId = R.drawable.simple_selector_ic_ring_mode_off;
                    state = STATE_OFF;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_RING_MODE");
                action = new RingModeAction(launcherIntent);
                break;

            // Shortcut-style toggles have no readable setting and use a fixed icon; this one still
            // reports STATE_ON so it is styled as on.
            case R.string.toggler_offscreen_sleep: case R.string.systemtoggle_mode_title_13:
                iconId = R.drawable.panda_widget_offscreen;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN");
                action = new SystemSettingsAction(launcherIntent);
                // item.flag is set only when an item is given; updateToggleView passes null, so a
                // refresh never touches a flag.
                if (item != null) {
                    item.flag = true;
                }
                state = STATE_ON;
                break;
            case R.string.flashlight: case R.string.systemtoggle_mode_title_14:
                // The flashlight state follows the static SystemToggler.showWarning flag rather
                // than a device query, so it reflects whatever that flag holds when this runs.
                if (SystemToggler.showWarning) {
                    iconId = R.drawable.panda_widget_flashlight_on;
                    state = STATE_ON;
                } else {
                    iconId = R.drawable.panda_widget_flashlight_off;
                    state = STATE_OFF;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT");
                action = new FlashlightAction(launcherIntent);
                break;

            case R.string.toggler_autolock: case R.string.systemtoggle_mode_title_8:
                if (!SystemToggler.isAutoLockEnabled(context)) {
                    iconId = R.drawable.simple_selector_ic_autolock_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_autolock_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_AUTOLOCKSCREEN");
                action = new SystemFeatureAction(launcherIntent);
                break;

            case R.string.toggler_mountsdcard:
                // A mounted card maps to STATE_OFF with the mountsdcard_off icon, and an unmounted
                // card to STATE_ON with toggler_ic_mountsdcard.
                if (SystemToggler.isSdCardMounted()) {
                    iconId = R.drawable.simple_selector_ic_mountsdcard_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.toggler_ic_mountsdcard;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_MOUNT_SDCARD");
                action = new MountSdCardAction(launcherIntent);
                break;


            case R.string.toggler_screen_overtime: case R.string.systemtoggle_mode_title_12:
                // The screen-off timeout is converted to a level from 0 to 6, each picking one
                // duration icon from 15s up to 15m; any other level leaves iconId at 0. The state
                // is on whatever the timeout.
                switch (LevelConverter.toTimeoutLevel(BatteryUtils.getScreenOffTimeout(context))) {
                    case 0:
                        iconId = R.drawable.ic_switch_screen_overtime_15s;
                        break;
                    case 1:
                        iconId = R.drawable.ic_switch_screen_overtime_30s;
                        break;
                    case 2:
                        iconId = R.drawable.ic_switch_screen_overtime_1m;
                        break;
                    case 3:
                        iconId = R.drawable.ic_switch_screen_overtime_2m;
                        break;
                    case 4:
                        iconId = R.drawable.ic_switch_screen_overtime_5m;
                        break;
                    case 5:
                        iconId = R.drawable.ic_switch_screen_overtime_10m;
                        break;
                    case 6:
                        iconId = R.drawable.ic_switch_screen_overtime_15m;
                        break;
                }
                state = STATE_ON;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_SCREEN_OVERTIME");
                action = new ScreenTimeoutAction(launcherIntent);
                break;

            case R.string.toggler_wireless_data:
                // No state is set here, so the tile stays STATE_UNKNOWN and the on background and
                // on title colour are never applied to it.
                iconId = R.drawable.ic_switch_battery;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.CHECK_BATTERY");
                action = new WirelessSettingsAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;
            case R.string.toggler_largecapacity: case R.string.systemtoggle_mode_title_10:
                // Large capacity counts as on while external storage is shared.
                if (SystemToggler.isExternalStorageShared()) {
                    iconId = R.drawable.simple_selector_ic_large_capacity_on;
                    state = STATE_ON;
                } else {
                    iconId = R.drawable.simple_selector_ic_large_capacity_off;
                    state = STATE_OFF;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_LARGE_CAPACITY");
                action = new LargeCapacityAction(launcherIntent);
                break;

            case R.string.toggler_date_settings:
                iconId = R.drawable.simple_selector_ic_date_settings;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_CLOCK");
                action = new DateSettingsAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;

            case R.string.toggler_ring_settings: case R.string.systemtoggle_mode_title_3:
                iconId = R.drawable.ic_switch_ring;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_RING");
                action = new SoundSettingsAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;

            case R.string.toggler_manage_apps:
                iconId = R.drawable.ic_switch_app_mgr;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.APP_MANAGE");
                action = new ManageAppsAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;

            case R.string.toggler_alarm:
                iconId = R.drawable.simple_selector_ic_alarm;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_ALARM_CLOCK");
                action = new AlarmClockAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;
            case R.string.ringring:
                // Only the icon depends on the ring volume, with anything above 0 giving the on
                // icon; the state stays STATE_UNKNOWN. This reads BatteryUtils.getRingVolume, not
                // the SystemToggler reading used by toggler_ring_mode.
                if (BatteryUtils.getRingVolume(context) > 0) {
                    iconId = R.drawable.simple_selector_ic_ring_mode_on;
                } else {
                    iconId = R.drawable.simple_selector_ic_ring_mode_off;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_ONLY_RING");
                action = new BatterySaverAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;
            case R.string.vibrate_switch: case R.string.systemtoggle_mode_title_15:
                // Only a vibrate setting of exactly 1 counts as on; any other value is off.
                if (BatteryUtils.getVibrateSetting(context) == 1) {
                    iconId = R.drawable.battery_ic_switch_vibration_on;
                    state = STATE_ON;
                } else {
                    iconId = R.drawable.battery_ic_switch_vibration_off;
                    state = STATE_OFF;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_ONLY_VIRBATION");
                action = new VibrateAction(launcherIntent);
                break;
            case R.string.toggler_white_spot:
                iconId = R.drawable.simple_selector_ic_white_spot;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_SETTING_WHITESPOT");
                // This intent action is the one createToggleView checks to decide whether to show
                // the status indicator.
                action = new ShortcutSlotAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;

            case R.string.toggler_other_settings:
                iconId = R.drawable.simple_selector_ic_other_settings;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_OTHERS");
                action = new SwitchDetailAction(launcherIntent);
                if (item != null) {
                    item.flag = true;
                }
                break;

            case R.string.toggler_vibrate_setting2: case R.string.systemtoggle_mode_title_11:
                // A haptic feedback value of 0 is off; any nonzero value is on.
                if (BatteryUtils.getHapticFeedback(context) == 0) {
                    iconId = R.drawable.simple_selector_ic_vibrate_setting_off;
                    state = STATE_OFF;
                } else {
                    iconId = R.drawable.simple_selector_ic_vibrate_setting_on;
                    state = STATE_ON;
                }
                launcherIntent.intent = new Intent("com.nd.android.pandahome.SETTING_TACTILITY_REACTION");
                action = new HapticFeedbackAction(launcherIntent);
                break;
            case R.string.toggler_qr_code: case R.string.systemtoggle_mode_title_16:
                // The QR scan entry has a fixed icon and always reports STATE_ON.
                iconId = R.drawable.ic_switch_twodimensioncode_scan;
                state = STATE_ON;
                launcherIntent.intent = new Intent("com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN_SWITCH");
                action = new QrCodeScanAction(launcherIntent);
                break;
            // An unmatched title leaves icon 0, STATE_UNKNOWN, a null action and a shortcut whose
            // intent this method never assigned.
            default:
                break;
        }
        ToggleInfo toggleInfo = new ToggleInfo(state, iconId, action, launcherIntent);
        // toggleId is set after construction because the constructor does not take it.
        toggleInfo.toggleId = titleId;
        return toggleInfo;
    }

    /**
     * Refreshes in place a view created by createToggleView. It must get the same simple flag the
     * view was built with, since the two layouts expose different children. It registers no action
     * and leaves the view's tags as they are.
     */
    public static void updateToggleView(Context context, View v, boolean clean, boolean simple) {
        if (v == null) {
            return;
        }
        ImageView onBg = null;
        int titleId;
        int state = STATE_UNKNOWN;
        // The id set by createToggleView is the title resource id, so it selects the same case in
        // createToggleInfo as when the tile was built.
        titleId = v.getId();
        if (simple) {
            onBg = (ImageView) v.findViewById(R.id.simple_selector_on_bg);
        } else {
            ((TextView) v.findViewById(R.id.toggler_title)).setText(context.getResources().getString(titleId));
        }

        // Passing null keeps the refresh to icon and state only, so the item's flag is untouched;
        // the new action and shortcut built inside are discarded.
        ToggleInfo toggleInfo = createToggleInfo(context, null, titleId);
        int iconId = toggleInfo.iconRes;
        state = toggleInfo.state;

        // Unlike createToggleView, both directions are applied here, so a tile that has turned off
        // loses its on background.
        if (simple) {
            if (state == STATE_ON) {
                onBg.setVisibility(View.VISIBLE);
            } else {
                onBg.setVisibility(View.GONE);
            }
        } else {
            if (clean) {
                if (state == STATE_ON) {
                    ((TextView) v.findViewById(R.id.toggler_title)).setTextColor(Color.parseColor("#00a5fe"));
                } else {
                    ((TextView) v.findViewById(R.id.toggler_title)).setTextColor(Color.parseColor("#2e2e2e"));
                }
            }
        }

        ((ImageView) v.findViewById(R.id.toggler_icon)).setImageResource(iconId);
    }
}
