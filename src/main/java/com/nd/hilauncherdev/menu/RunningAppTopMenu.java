/*
 * Builds and drives a launcher pop-up menu that combines brightness and volume seek bars, a grid
 * of system toggles and one sliding page of running apps. initViews inflates and wires everything
 * once, from the constructor. Each show() resets state, registers preference and brightness
 * observers, and lays the views out for the current orientation. It then refreshes the toggle grid
 * and seek bars, starts a background load of running apps and finally displays the popup. Running
 * apps are held as two index-aligned lists, processInfos and launchInfos, which
 * refreshRunningItems merges into page items. Helper classes in the package reach private methods
 * through the static accessors and the package-private fields.
 */
package com.nd.hilauncherdev.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideLongClickListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.menu.view.RunningAppTopMenuSlidingView;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives SystemToggler preference changes, taps and long presses on running-app items,
 * configuration changes and theme changes. show() and hide() open and close the popup.
 */
public class RunningAppTopMenu implements SharedPreferences.OnSharedPreferenceChangeListener,
        OnSlideListener, OnSlideLongClickListener, ConfigChangeListener, ThemeChangeListener {

    /**
     * Package-private so BrightnessVolumeSeekListener can skip seek-bar changes while the popup is
     * not showing.
     */
    PopupWindow popupWindow;
    private LinearLayout topMenuContainer;
    Launcher launcher;
    Resources resources;
    com.nd.hilauncherdev.app.IntentSwitcherController appManager;

    private LinearLayout settingsPanel;
    LinearLayout contentLayout;
    private LinearLayout togglePanel;
    private LinearLayout slidingContainer;
    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;
    private TextView titleText;
    private TextView emptyHintText;
    Button cleanButton;
    private View rootView;

    private RunningAppTopMenuSlidingView slidingView;
    private CommonLightbar lightbar;
    private PageDataImpl runningAppAdapter;
    AudioManager audioManager;
    private SeekBar brightnessSeekBar;
    SeekBar volumeSeekBar;
    TopMenuColorBackground colorBackground;
    MenuGridAdapter adapter;
    private GridView gridView;

    /**
     * Set by a long press on a running app. While it is true, every rebuilt item is marked
     * checked, and a tap kills the app's process instead of launching it.
     */
    boolean editMode = false;

    /**
     * processInfos and launchInfos must stay index-aligned, because refreshRunningItems pairs
     * entry i of each. runningAppItems is rebuilt from them on every refresh and copied into the
     * page adapter.
     */
    List runningAppItems = new ArrayList();
    List processInfos = new ArrayList();
    List launchInfos = new ArrayList();

    private SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessVolumeSeekListener(this);
    private com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig toggleInfos;
    private SystemSwitchToggleReceiver toggleReceiver = new MenuSwitchToggleReceiver(this);
    private SystemMemoryUtil phoneHelper;
    private com.nd.hilauncherdev.observer.ShortcutObserver brightnessObserver;
    private com.nd.hilauncherdev.observer.BrightnessModeObserver brightnessModeObserver;
    /**
     * Limits fadeOut to a single run per showing; show() clears it.
     */
    private boolean fadeStarted = false;

    // Screen-height ratios for the menu layout
    private final float landscapeHeightRatio;
    private final float portraitHeightRatio;
    private final float landscapeSettingsWeight;
    private final float portraitBackgroundRatio;
    private final float portraitSettingsRatio;
    private final float portraitPanelRatio;
    private final float landscapeToggleRatio;
    private final float portraitToggleRatio;

    public RunningAppTopMenu(Launcher launcherActivity) {
        super();
        landscapeHeightRatio = 0.618F;
        portraitHeightRatio = 0.7F;
        landscapeSettingsWeight = 0.618F;
        portraitBackgroundRatio = 0.55F;
        portraitSettingsRatio = 0.45F;
        portraitPanelRatio = 0.45F;
        landscapeToggleRatio = 0.4F;
        portraitToggleRatio = 0.35F;
        launcher = launcherActivity;
        resources = launcherActivity.getResources();
        appManager = com.nd.hilauncherdev.app.IntentSwitcherController.getInstance();
        brightnessObserver = new com.nd.hilauncherdev.observer.ShortcutObserver(handler);
        brightnessModeObserver = new com.nd.hilauncherdev.observer.BrightnessModeObserver(handler);
        toggleInfos = new com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig(0);
        phoneHelper = SystemMemoryUtil.getInstance(launcherActivity);
        // initViews comes last because it needs launcher, resources, appManager and toggleInfos,
        // the last two through buildToggleItems.
        initViews();
    }

    /**
     * A null view yields a rect with every side 0, so callers treat it as having no padding.
     */
    private Rect getPaddingRect(View view) {
        Rect rect = new Rect();
        if (view != null) {
            rect.left = view.getPaddingLeft();
            rect.right = view.getPaddingRight();
            rect.top = view.getPaddingTop();
            rect.bottom = view.getPaddingBottom();
        }
        return rect;
    }

    /**
     * Converts each process info in list to a ShortcutInfo2 for its launch activity, using the
     * process name as the package name. It applies the same filter as getRunningApps. Given that
     * method's result, it yields one shortcut per process in the same order, as long as package
     * state doesn't change in between. refreshRunningItems relies on that pairing.
     */
    private List loadLaunchableApps(Context context, List list) {
        List result = new ArrayList();
        PackageManager packageManager
                = context.getPackageManager();
        com.nd.hilauncherdev.launcher.IconCache iconCache = ((LauncherApplication) context.getApplicationContext()).iconCache;
        try {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo
                        appProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // The launcher's own process never appears in the menu.
                if (appProcessInfo.processName.equalsIgnoreCase(context.getPackageName())) continue;
                Intent intent = packageManager.getLaunchIntentForPackage(appProcessInfo.processName);
                if (intent != null) {
                    intent.setPackage(appProcessInfo.processName);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                    if (resolveInfo != null)
                        result.add(new com.nd.hilauncherdev.launcher.ShortcutInfo2(resolveInfo, iconCache));
                }
            }

        } catch (SecurityException securityException) {
            // A SecurityException ends the scan, and the shortcuts collected up to that point are
            // still returned.
            securityException.printStackTrace();
        }

        return result;
    }

    // Accessors for the menu's helper classes
    static List runningAppsOf(RunningAppTopMenu menu, Context context) {
        return menu.getRunningApps(context);
    }

    static List launchableAppsOf(RunningAppTopMenu menu, Context context, List list) {
        return menu.loadLaunchableApps(context, list);
    }

    // Keyed by the toggle title string resources
    private void dispatchMenuClick(int id) {
        // Only the titles listed here send a statistics event. Any other id, such as
        // sys_auto_sync, reports nothing.
        switch (id) {
            case R.string.sys_wifi:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041007);
                break;
            case R.string.sys_bluetooth:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041013);
                break;
            case R.string.sys_gps:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041014);
                break;
            case R.string.sys_airplane_mode:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041010);
                break;
            case R.string.sys_autorotate:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041012);
                break;
            case R.string.sys_brightness:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041009);
                break;
            case R.string.sys_tactility_reaction:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041018);
                break;
            case R.string.sys_screen_overtime:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041020);
                break;
            case 2131298717:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 8008029);
                break;
            case R.string.panda_widget_offscreen:
                com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 3041021);
                break;
            default:
                break;
        }
    }

    /**
     * Both observers were built on handler in the constructor, so their callbacks are delivered
     * through it. unregisterBrightnessObservers removes them again.
     */
    private void registerBrightnessObservers(Context context) {
        Uri modeUri
                = Settings.System.getUriFor("screen_brightness_mode");
        context.getContentResolver().registerContentObserver(
                modeUri, false, brightnessModeObserver);
        Uri brightnessUri =
                Settings.System.getUriFor("screen_brightness");
        context.getContentResolver().registerContentObserver(
                brightnessUri, false, brightnessObserver);
    }

    /**
     * Sizes the colored background strip. In landscape it gets 0.618 of screen height and weight
     * 0.382, which pairs with the settings panel's weight 0.618 from layoutMenu. In portrait it
     * gets 0.55 of the 0.7 container height: 1280 px gives 896, then 492.8, truncated to 492.
     * Nothing changes unless the strip's parent is a LinearLayout.
     */
    private void updateTopMenuLayout(Context context, int orientation) {
        if (context == null || colorBackground == null)
            return;
        int screenHeight = ScreenMetrics.getScreenHeight(context);
        if (colorBackground.getParent() instanceof LinearLayout) {
            android.widget.LinearLayout.LayoutParams layoutParams
                    = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.weight = 0.38200003F;
                layoutParams.height = (int) (0.618F * (float) screenHeight);
            } else {
                layoutParams.height = (int) (0.55F * (0.7F * (float) screenHeight));
            }
            colorBackground.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sizes the settings, toggle, left and right panels for the given orientation and pads both
     * seek bars. It runs after updateContainerOrientation has set the container's direction, which
     * is what lets the landscape weights split width side by side.
     */
    private void layoutMenu(Launcher launcherActivity, int orientation) {
        int screenHeight = ScreenMetrics.getScreenHeight(launcherActivity);
        android.widget.LinearLayout.LayoutParams settingsParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Landscape uses weight 0.618. Portrait truncates the 0.7 container height to an int
        // before scaling, so 1280 px gives 896 and then 0.45 × 896 = 403.2, so 403 px.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            settingsParams.weight = 0.618F;
        else
            settingsParams.height = (int) (0.45F * (int) (0.7F * (float) ScreenMetrics.getScreenHeight(launcherActivity)));
        settingsPanel.setLayoutParams(settingsParams);
        Rect rect
                = getPaddingRect(settingsPanel);
        android.widget.LinearLayout.LayoutParams toggleParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        android.widget.LinearLayout.LayoutParams sidePanelParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        togglePanel.setOrientation(LinearLayout.VERTICAL);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleText.setGravity(Gravity.RIGHT);
            int paddingTop = rect.top;
            int paddingBottom = rect.bottom;
            // The toggle panel height is 0.4 of the landscape container height minus the settings
            // panel's vertical padding. For example, 800 px with 20 px of padding gives 0.4 ×
            // (494.4 − 20) = 189.76, so 189 px.
            toggleParams.height = (int) (0.4F * ((float) screenHeight * 0.618F - (float) (paddingTop + paddingBottom)));
            sidePanelParams.weight = 1.0F;
            leftPanel.setPadding(0, 0, 0, 0);
            rightPanel.setPadding(0, 0, 0, 0);
        } else {
            titleText.setGravity(Gravity.LEFT);
            int paddingTop = rect.top;
            int paddingBottom = rect.bottom;
            // Computed but not applied; the toggle panel keeps a wrap_content height here
            int toggleHeight = (int) (0.35F * (0.45F * (0.7F * (float) screenHeight) - (float) (paddingTop + paddingBottom)));
            int sidePaddingTop = ScreenMetrics.dp2px(launcherActivity, 10F);
            int sidePaddingBottom = ScreenMetrics.dp2px(launcherActivity, 10F);
            leftPanel.setPadding(0, sidePaddingTop, 0, sidePaddingBottom);
            rightPanel.setPadding(0, sidePaddingTop, 0, sidePaddingBottom);
        }
        int seekBarPadding = ScreenMetrics.dp2px(launcherActivity, 15F);
        // From API level 9 up, the 15 dp padding goes on all four sides. Below that, only left and
        // right padding is set.
        if (ScreenMetrics.getSdkLevel(launcherActivity) >= 9) {
            brightnessSeekBar.setPadding(seekBarPadding, seekBarPadding, seekBarPadding, seekBarPadding);
            volumeSeekBar.setPadding(seekBarPadding, seekBarPadding, seekBarPadding, seekBarPadding);
        } else {
            brightnessSeekBar.setPadding(seekBarPadding, 0, seekBarPadding, 0);
            volumeSeekBar.setPadding(seekBarPadding, 0, seekBarPadding, 0);
        }
        togglePanel.setLayoutParams(toggleParams);
        leftPanel.setLayoutParams(sidePanelParams);
        rightPanel.setLayoutParams(sidePanelParams);
    }

    static void reportMenuClick(RunningAppTopMenu menu, int id) {
        menu.dispatchMenuClick(id);
    }

    // Keyed by the toggle title string resources
    private void openSettingsForId(int id) {
        switch (id) {
            case R.string.sys_wifi:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.WIFI_SETTINGS"));
                break;
            case R.string.sys_bluetooth:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.BLUETOOTH_SETTINGS"));
                break;
            case R.string.sys_gps:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            case R.string.sys_auto_sync:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.SYNC_SETTINGS"));
                break;
            case R.string.sys_airplane_mode:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
            case R.string.sys_autorotate:
                // On devices where TelephoneUtil.isGtN8000() holds, the auto-rotate toggle opens
                // accessibility settings instead of display settings.
                if (TelephoneUtil.isGtN8000()) {
                    ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                } else {
                    ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.DISPLAY_SETTINGS"));
                }
                break;
            case R.string.sys_brightness:
                ActivityUtils.startActivitySafely(launcher, new Intent("android.settings.DISPLAY_SETTINGS"));
                break;
            default:
                // Titles with no settings screen here, such as sys_screen_overtime, only show a
                // short toast.
                Toast.makeText(launcher, "没有该详情", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Undoes registerBrightnessObservers and is reached through unregisterListeners.
     */
    private void unregisterBrightnessObservers(Context context) {
        context.getContentResolver().unregisterContentObserver(brightnessModeObserver);
        context.getContentResolver().unregisterContentObserver(brightnessObserver);
    }

    /**
     * Lays the container out horizontally at 0.618 of screen height in landscape, and vertically
     * at 0.7 in portrait. For example, a 1280 px portrait screen gives 896 px.
     */
    private void updateContainerOrientation(Context context, int orientation) {
        if (context == null || topMenuContainer == null)
            return;
        float screenHeight = ScreenMetrics.getScreenHeight(context);
        float heightRatio = 0.7F;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
            heightRatio = 0.618F;
        } else {
            topMenuContainer.setOrientation(LinearLayout.VERTICAL);
        }
        int containerHeight = (int) (screenHeight * heightRatio);
        android.view.ViewGroup.LayoutParams layoutParams;
        // The LayoutParams class has to match the parent's type. A parent other than LinearLayout
        // or FrameLayout gets plain ViewGroup params.
        if (topMenuContainer.getParent() instanceof
                LinearLayout)
            layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight);
        else if (topMenuContainer.getParent() instanceof
                FrameLayout)
            layoutParams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, containerHeight);
        else
            layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
        topMenuContainer.setLayoutParams(layoutParams);
    }

    static void openSettings(RunningAppTopMenu menu, int id) {
        menu.openSettingsForId(id);
    }

    /**
     * Lists running processes whose name resolves to a package with a launchable activity,
     * skipping the launcher's own process. It uses the same checks as loadLaunchableApps but keeps
     * the process info itself. A SecurityException ends the scan with the entries found so far.
     */
    private List getRunningApps(Context context) {
        List list = new ArrayList();
        ActivityManager activityManager
                = (ActivityManager) context.getSystemService("activity");
        PackageManager packageManager = context.getPackageManager();
        try {
            for (Iterator iterator = activityManager.getRunningAppProcesses().iterator(); iterator
                    .hasNext(); ) {
                ActivityManager.RunningAppProcessInfo
                        appProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (appProcessInfo.processName.equalsIgnoreCase(context.getPackageName())) continue;
                Intent intent = packageManager.getLaunchIntentForPackage(appProcessInfo.processName);
                if (intent != null) {
                    intent.setPackage(appProcessInfo.processName);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                    if (resolveInfo != null)
                        list.add(appProcessInfo);
                }
            }

        } catch (SecurityException securityException) {
            securityException.printStackTrace();
        }
        return list;
    }

    /**
     * Runs the layout steps in order: container direction, background, then panels. It then
     * installs a fresh, empty running-app page, so the lightbar stays hidden until
     * refreshRunningItems finds apps.
     */
    private void applyOrientation(int orientation) {
        updateContainerOrientation(launcher, orientation);
        updateTopMenuLayout(launcher, orientation);
        layoutMenu(launcher, orientation);
        setupSlidingAdapter();
        lightbar.setVisibility(View.GONE);
    }

    /**
     * Inflates the menu once and wires the popup, seek bars, toggle grid, key and button
     * listeners, and the toggle broadcast receiver. All of these live as long as this menu object.
     */
    private void initViews() {
        rootView = LayoutInflater.from(launcher).inflate(R.layout.running_app_top_menu, null);
        topMenuContainer = (LinearLayout) rootView.findViewById(R.id.top_menu_container);
        colorBackground = (TopMenuColorBackground) rootView.findViewById(R.id.color_background);
        settingsPanel = (LinearLayout) rootView.findViewById(R.id.settings_container);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        togglePanel = (LinearLayout) rootView.findViewById(R.id.switch_container);
        slidingContainer = (LinearLayout) rootView.findViewById(R.id.running_apps_container);
        leftPanel = (RelativeLayout) rootView.findViewById(R.id.left_panel);
        rightPanel = (RelativeLayout) rootView.findViewById(R.id.right_panel);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        emptyHintText = (TextView) rootView.findViewById(R.id.running_app_empty_hint);
        cleanButton = (Button) rootView.findViewById(R.id.clean_button);
        lightbar = (CommonLightbar) rootView.findViewById(R.id.running_app_lightbar);
        lightbar.setNormalDrawable(resources.getDrawable(R.drawable.theme_lightbar_style1_normal));
        lightbar.setSelectedDrawable(resources.getDrawable(R.drawable.theme_lightbar_style1_selected));
        slidingView = (RunningAppTopMenuSlidingView) rootView.findViewById(R.id.running_app_sliding_view);
        slidingView.setScrollEnabled(false);
        slidingView.setLightbar(lightbar);
        slidingView.setOnSlideListener(this);
        slidingView.setOnSlideLongClickListener(this);
        popupWindow = new PopupWindow(rootView, -1, -2);
        popupWindow.setOutsideTouchable(true);
        // Taking focus lets the root view's key listener from setupKeyListener receive key presses
        // while the popup is open.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new MenuDismissListener(this));
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.screen_light_seekbar);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.volume_seekbar);
        brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // onThemeChanged sets the popup background, so it must run after the PopupWindow exists.
        // The registry then repeats it on later theme changes.
        onThemeChanged();
        ThemeChangeRegistry.getInstance().addListener(this);
        gridView = (GridView) rootView.findViewById(R.id.toggle_switch_grid);
        // The grid's items come from buildToggleItems, which also registers each toggle's action
        // with appManager.
        adapter = new com.nd.hilauncherdev.menu.MenuGridAdapter(this, launcher, buildToggleItems());
        gridView.setAdapter(adapter);
        setupGridListeners();
        setupKeyListener();
        setupButtonListener();
        // The extra action is added to the filter before registration, so the receiver also gets
        // that broadcast.
        toggleReceiver.getFilter().addAction("com.nd.pandahome.cleaners.refresh");
        launcher.registerReceiver(toggleReceiver, toggleReceiver.getFilter());
    }

    private void setupButtonListener() {
        cleanButton.setOnClickListener(new MenuClickListener(this));
    }

    private void setupKeyListener() {
        rootView.setOnKeyListener(new MenuVolumeKeyListener(this));
    }

    private void setupGridListeners() {
        gridView.setOnItemClickListener(new MenuItemClickListener(this));
        gridView.setOnItemLongClickListener(new MenuItemLongClickListener(this));
    }

    final void enableButton() {
        if (!cleanButton.isEnabled()) cleanButton.setEnabled(true);
    }

    /**
     * Installs one page whose item list starts empty; refreshRunningItems later fills it through
     * getItems(). The first two sizes are 1.5 and 1.8 times common_item_width, so 80 px gives 120
     * and 144. Columns and rows come from integer resources. Only one PageDataImpl exists, so
     * onItemScroll's index into its items also indexes processInfos and launchInfos.
     */
    private void setupSlidingAdapter() {
        int itemWidth = resources.getDimensionPixelSize(R.dimen.common_item_width);
        List pages = new ArrayList();
        runningAppAdapter = new PageDataImpl((int) ((float) itemWidth * 1.5F),
                (int) ((float) itemWidth * 1.8F), resources.getInteger(R.integer.common_sliding_column_num),
                resources.getInteger(R.integer.common_sliding_row_num), new ArrayList());
        pages.add(runningAppAdapter);
        slidingView.setPages(pages);
    }

    /**
     * Returns at once. The running-app list is filled later through ThreadUtils.execute and
     * MenuLoadRunnable, so show() displays the popup before the apps arrive.
     */
    private void refreshAppsAsync() {
        com.nd.hilauncherdev.kitset.util.ThreadUtils.execute(new MenuLoadRunnable(this));
    }

    /**
     * Loads the current system brightness and music volume into the bars, with brightness on a
     * 0–255 scale. A missing brightness setting falls back to 10, and exactly 10 is displayed as
     * 0, so both cases show the bar at its bottom. This runs before showMenu, while
     * BrightnessVolumeSeekListener still ignores changes.
     */
    final void syncSeekBars() {
        int brightness;
        try {
            brightness = Settings.System.getInt(
                    launcher.getContentResolver(), "screen_brightness");
        } catch (android.provider.Settings.SettingNotFoundException settingNotFoundException) {
            brightness = 10;
            settingNotFoundException.printStackTrace();
        }
        // Created lazily here. BrightnessVolumeSeekListener uses this same field to set the
        // volume, with the bar's maximum matching the stream maximum.
        if (audioManager == null) audioManager = (AudioManager) launcher.getSystemService("audio");
        int streamMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setProgress(brightness != 10 ? brightness : 0);
        volumeSeekBar.setMax(streamMax);
        volumeSeekBar.setProgress(streamVolume);
    }

    /**
     * Builds one ToggleInfo per toggle id from 1 through toggleInfos.getCount() inclusive, titled
     * through idToTitleRes. Each toggle's action is registered with appManager on every call.
     */
    private List buildToggleItems() {
        List result = new ArrayList();
        for (int i = 1; i <= toggleInfos.getCount(); i++) {
            int titleRes = ((Integer) toggleInfos.idToTitleRes.get(i)).intValue();
            com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem toggleItem = new com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem(i);
            com.nd.hilauncherdev.widget.systemtoggler.item.ToggleInfo toggleInfo = com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory.createToggleInfo(launcher, toggleItem, titleRes);
            appManager.register(toggleInfo.action);
            result.add(toggleInfo);
        }

        return result;
    }

    /**
     * Called on every show(). unregisterListeners is the matching teardown for both the preference
     * listener and the brightness observers.
     */
    private void registerPrefListener() {
        SystemToggler.getFuelPrefs(launcher).registerOnSharedPreferenceChangeListener(this);
        registerBrightnessObservers(launcher);
    }

    final void unregisterListeners() {
        unregisterBrightnessObservers(launcher);
        SystemToggler.getFuelPrefs(launcher).unregisterOnSharedPreferenceChangeListener(this);
    }

    final void refreshBackground() {
        colorBackground.updateProgress();
    }

    /**
     * Shows the popup over the workspace, shifted down by the workspace vertical offset from
     * PersonalSettings. The launcher's overlay view fades in only when it is currently gone.
     */
    private void showMenu() {
        popupWindow.setAnimationStyle(R.style.MenuWindowAnimationStyle);
        popupWindow.showAtLocation(launcher.workspace, 49, 0, PersonalSettings.getInstance().getWorkspaceVerticalOffset());

        if (launcher.getOverlayView().getVisibility() == View.GONE) {
            launcher.getOverlayView().setVisibility(View.VISIBLE);
            launcher.getOverlayView().startAnimation(AnimationUtils.loadAnimation(launcher, R.anim.push_in));
        }
    }

    /**
     * Does nothing until initViews has created the adapter; otherwise it replaces the grid's items
     * with a freshly built list.
     */
    final void refreshAdapter() {
        if (adapter != null) MenuGridAdapter.applyItems(adapter, buildToggleItems());
    }

    /**
     * Merges the two source lists into page items and copies them into the page's own list. It
     * switches between the list and the empty hint, then reloads the sliding view and resets its
     * scroll.
     */
    final void refreshRunningItems() {
        runningAppItems = new ArrayList();
        for (int i = 0; i < launchInfos.size(); i++) {
            com.nd.hilauncherdev.menu.view.RunningAppItem item = new com.nd.hilauncherdev.menu.view.RunningAppItem();
            item.launchInfo = (com.nd.hilauncherdev.launcher.ShortcutInfo2) launchInfos.get(i);
            // Both lists are read at index i, so processInfos needs at least as many entries as
            // launchInfos, or this throws IndexOutOfBoundsException.
            item.processInfo = (android.app.ActivityManager.RunningAppProcessInfo) processInfos.get(i);
            if (editMode)
                item.checked = true;
            else
                item.checked = false;
            runningAppItems.add(item);
        }

        List pageItems = runningAppAdapter.getItems();
        pageItems.clear();
        pageItems.addAll(runningAppItems);
        // With no apps, the hint replaces both the list and the lightbar. Otherwise the list and
        // lightbar are shown and the hint hidden.
        if (runningAppItems.size() == 0) {
            lightbar.setVisibility(View.GONE);
            emptyHintText.setVisibility(View.VISIBLE);
            slidingContainer.setVisibility(View.GONE);
        } else {
            lightbar.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.GONE);
            slidingContainer.setVisibility(View.VISIBLE);
        }

        slidingView.reloadPages();
        slidingView.resetScroll();
    }

    /**
     * Adds a new MenuLayoutListener to the content layout's tree observer on each call. Both
     * show() and onConfigChanged call it.
     */
    private void addLayoutListener() {
        if (contentLayout != null)
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MenuLayoutListener(this));
    }

    /**
     * Stops the background animation and any animation still running on the app list, such as a
     * fadeOut in progress.
     */
    protected void cancelAnimations() {
        colorBackground.cancelAnimation();
        Animation animation = slidingContainer.getAnimation();
        if (animation != null) animation.cancel();
    }

    /**
     * Field initializers run before the constructor body, so the observers built in the
     * constructor get a non-null handler even though it is declared here.
     */
    Handler handler = new MenuMessageHandler(this);

    /**
     * Rebuilds the layout for the new orientation, which also empties the running-app page. It
     * then posts message 17 to handler 300 ms later.
     */
    @Override
    public void onConfigChanged(Configuration configuration) {
        applyOrientation(configuration.orientation);
        addLayoutListener();
        handler.sendEmptyMessageDelayed(17, 300L);
    }

    /**
     * Handles a tap on the running-app item at index i. In edit mode the process is killed and
     * entry i is removed from both source lists together, keeping them aligned, before the page is
     * rebuilt. Otherwise the app's launch intent is started.
     */
    @Override
    public void onItemScroll(View view, int i, int j, int k,
                             com.nd.hilauncherdev.framework.view.commonsliding.model.PageData pageData) {
        com.nd.hilauncherdev.menu.view.RunningAppItem runningAppItem
                = (com.nd.hilauncherdev.menu.view.RunningAppItem) pageData.getItems().get(i);
        if (editMode) {
            phoneHelper.killAppProcess(runningAppItem.processInfo);
            processInfos.remove(i);
            launchInfos.remove(i);
            refreshRunningItems();
        } else {
            ActivityUtils.startActivity(launcher, runningAppItem.launchInfo.intent);
        }
    }

    /**
     * Acts as a toggle. If the popup is already open, the preview manager is showing, or the
     * launcher, preview manager or popup is missing, the menu is hidden instead. Otherwise
     * listeners are registered first, layout precedes the asynchronous app load, and seek bars are
     * synced before the popup appears. The background animation restarts last.
     */
    public void show() {
        if (launcher == null || launcher.getPreviewManager() == null || launcher.getPreviewManager().isShowing() ||
                popupWindow == null || popupWindow.isShowing()) {
            hide();
        } else {
            // Allows fadeOut to run again during this showing.
            fadeStarted = false;
            refreshBackground();
            enableButton();
            registerPrefListener();
            applyOrientation(resources.getConfiguration().orientation);
            addLayoutListener();
            refreshAdapter();
            syncSeekBars();
            refreshAppsAsync();
            showMenu();
            if (colorBackground != null) {
                colorBackground.resetAnimation();
            }
        }
    }

    /**
     * Enters edit mode and rebuilds the items so all of them appear checked. Returning false
     * leaves the long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(View view, int i, int j, int k,
                                   com.nd.hilauncherdev.framework.view.commonsliding.model.PageData pageData) {
        editMode = true;
        refreshRunningItems();
        com.nd.hilauncherdev.kitset.analytics.StatisticsReporter.report(launcher, 8008038);
        return false;
    }

    /**
     * Calling this on a closed or absent popup does nothing. Dismissing it triggers the
     * MenuDismissListener set in initViews.
     */
    public void hide() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Fades the running-app list from opaque to transparent over 1.5 s, with
     * MenuCloseAnimationListener attached. It runs at most once per showing. If the list is not
     * visible, no animation starts, yet the flag stays set until the next show().
     */
    protected void fadeOut() {
        if (!fadeStarted) {
            fadeStarted = true;
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(1500L);
            alphaAnimation.setAnimationListener(new MenuCloseAnimationListener(this));
            if (slidingContainer.getVisibility() == View.VISIBLE) {
                slidingContainer.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Uses the theme's top_menu_background drawable for the popup, or a semi-transparent black
     * ColorDrawable when the theme has none.
     */
    @Override
    public void onThemeChanged() {
        Drawable topmenubackground = ThemeManager.getThemeDrawable("top_menu_background");
        if (topmenubackground != null) {
            popupWindow.setBackgroundDrawable(topmenubackground);
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    Color.parseColor("#AA000000")));
        }
    }

    /**
     * Toggle-state keys only refresh the grid. The brightness key also moves the brightness bar,
     * showing 10 as 0 as syncSeekBars does. Other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("isGPSOn") || key.equals("autoLockScreen") || key.equals("autoRotate") || key.equals("mountSdcard") || key.equals("screenOvertime") || key.equals("tactilityReaction") || key.equals("widgetFlashLight") || key.equals("largeCapacity")) {
            refreshAdapter();
        } else if (key.equals("brightness")) {
            try {
                // The default argument is evaluated first. A missing system brightness setting
                // therefore throws before the preference is read, and the bar and grid are left
                // unchanged.
                int brightness = SystemToggler.getFuelPrefs(launcher).getInt("brightness", android.provider.Settings.System.getInt(launcher.getContentResolver(), "screen_brightness"));
                brightnessSeekBar.setProgress(brightness != 10 ? brightness : 0);
                refreshAdapter();
            } catch (android.provider.Settings.SettingNotFoundException settingNotFoundException) {
                settingNotFoundException.printStackTrace();
            }
        }
    }

}
