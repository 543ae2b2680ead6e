/*
 * Layout that fills an inner container with one view per configured system toggle and keeps those
 * views current. onFinishInflate finds the container and posts the first refresh one second later.
 * Attaching to a window registers a toggle receiver and a preference listener, and detaching
 * removes both. refreshSwitches builds views only while the container is empty and otherwise
 * updates them in place, so a rebuild needs the container cleared first, as SwitchWidgetReceiver
 * does.
 */
package com.nd.hilauncherdev.widget.powerwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory;
import com.nd.android.pandahome.hd.R;

/**
 * 电池首选项中的开关小工具
 */
public class SwitchWidgetInBattery extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * One params object is shared by every switch view; the equal weight of 1 makes them split the
     * container evenly.
     */
    private LinearLayout.LayoutParams childParams =
            new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT, 1);
    /**
     * Row 0 holds the toggle ids from the latest query.
     */
    private int[][] switchIds = new int[2][];
    /**
     * Bound to the looper of the constructing thread, so the initial and preference-driven
     * refreshes run there.
     */
    private Handler handler = new Handler();
    /**
     * Registered on attach and unregistered on detach.
     */
    private SystemSwitchToggleReceiver toggleReceiver = new SwitchWidgetReceiver(this);
    private Context mContext;
    /**
     * Null until onFinishInflate. Package-visible because the receiver and RefreshRunnable read
     * it; every reader checks for null or runs inside such a check.
     */
    LinearLayout container;
    private ToggleConfig manager;
    private IntentSwitcherController launcherHelper;

    public SwitchWidgetInBattery(Context context) {
        super(context);

        mContext = context;
        manager = new ToggleConfig(1);
    }

    public SwitchWidgetInBattery(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // The controller is passed to each created switch view and used by onClick to dispatch.
        launcherHelper = IntentSwitcherController.getInstance();
        manager = new ToggleConfig(1);
    }

    /**
     * Refreshes the child switches currently in view.
     */
    private void refreshChildren() {
        // Updates each existing child in place with the same two flags used at creation; no view
        // is added or removed.
        for (int i = 0; i < container.getChildCount(); i++)
            ToggleViewFactory.updateToggleView(mContext, container.getChildAt(i), true, false);
    }

    /**
     * Registers all of the necessary listeners to watch for changes in the
     * application of toggles.
     */
    private void registerListeners() {
        // Uses the receiver's own filter, and listens on the toggle preferences so
        // onSharedPreferenceChanged can trigger refreshes.
        mContext.registerReceiver(toggleReceiver, toggleReceiver.getFilter());
        SystemToggler.getFuelPrefs(mContext).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Unregisters all of the previously registered listeners.
     */
    private void unregisterListeners() {
        // Must stay paired with registerListeners, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        mContext.unregisterReceiver(toggleReceiver);
        SystemToggler.getFuelPrefs(mContext).unregisterOnSharedPreferenceChangeListener(this);

    }

    /**
     * If the container already holds switch views, they are refreshed in place.
     * Otherwise the configured switches are queried and a view is added to the
     * container for each of them; the widget is hidden when there are none.
     */
    protected void refreshSwitches() {
        // Calls made before onFinishInflate has found the container do nothing.
        if (container != null) {
            if (container.getChildCount() > 0) {
                refreshChildren();
            } else
            {
                switchIds[0] = ToggleQuery.queryToggleIds(mContext);
                // With no ids the whole widget is hidden and the container stays empty, so the
                // next call queries again.
                if (switchIds[0] == null || switchIds[0].length == 0) {
                    this.setVisibility(View.GONE);

                } else {
                    this.setVisibility(View.VISIBLE);

                    for (int i = 0; i < switchIds[0].length; i++) {
                        ToggleItem toggleItem = new ToggleItem(switchIds[0][i]);
                        View view = ToggleViewFactory.createToggleView(manager, mContext, launcherHelper, toggleItem, true,
                                false);
                        // Overwrites all padding set by the factory, keeping only top and bottom
                        // space.
                        view.setPadding(0, ScreenMetrics.dpToPx(mContext, 10), 0, ScreenMetrics.dpToPx(mContext, 10));

                        view.setOnClickListener(this);
                        view.setOnLongClickListener(this);
                        // label of the switch
                        TextView text = (TextView) view.findViewById(R.id.switch_text);
                        // Styling is skipped for a view that has no label.
                        if (text != null) {
                            text.setPadding(0, 0, 0, 0);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            text.setTypeface(Typeface.DEFAULT_BOLD);
                            text.setTextColor(ColorUtil.parseColor(ThemeManager.getThemeText("panda_widget_text_color")));
                        }
                        container.addView(view, childParams);
                    }
                }
            }
        }
    }

    /**
     * Recolors the labels of the switches that exist now. Views built later by refreshSwitches
     * take the theme color, so the color must be applied again after a rebuild. Does nothing
     * before the container is found.
     */
    public void applyTextColor(int colorText) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view != null) {
                    // label of the switch
                    TextView text = (TextView) view.findViewById(R.id.switch_text);
                    if (text != null) {
                        text.setTextColor(colorText);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        registerListeners();
    }

    @Override
    public void onClick(View view) {
        // The tag is cast to ShortcutInfo2, so each switch view must carry such a tag or the cast
        // throws ClassCastException.
        launcherHelper.dispatch(mContext, (ShortcutInfo2) view.getTag());

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.ViewGroup#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterListeners();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        // container of the switch views
        container = (LinearLayout) findViewById(R.id.switch_main_widget);

        // refresh the switches after a short delay
        handler.postDelayed(new InitialRefreshRunnable(this), 1000);
    }

    @Override
    public boolean onLongClick(View view) {

        // Hands the long press to this layout's own long-click handling and returns its result.
        return this.performLongClick();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these toggle keys trigger a refresh. The refresh is posted to the handler rather
        // than run here, and RefreshRunnable also requests a new layout of the container.
        if (key.equals("brightness") ||
                key.equals("isGPSOn") ||
                key.equals("autoLockScreen") ||
                key.equals("autoRotate") ||
                key.equals("mountSdcard") ||
                key.equals("screenOvertime") ||
                key.equals("tactilityReaction") ||
                key.equals("widgetFlashLight") ||
                key.equals("largeCapacity"))
            handler.post(new RefreshRunnable(this));

    }
}
