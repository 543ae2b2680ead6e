/*
 * Drives the battery management screen: it fills a battery bar, four digit images for the
 * estimated remaining time, a pattern title, a detail text that starts a memory cleanup, and a
 * grid of system toggles. After inflation it sets up helpers, finds its child views, fills the
 * toggle list and reads the battery once. While attached, it listens for system switch broadcasts
 * and for changes in the fuel preferences, and both paths post refresh tasks to the shared worker
 * queue. Helper listeners and tasks in this package read and write its package-private fields
 * directly.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.TaskQueue;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.myphone.battery.estimate.EstimatorFacade;
import com.nd.hilauncherdev.myphone.battery.estimate.TimeEstimator;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBatteryManageLayout extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener, OnSlideListener {

    private String tag = "MyBatteryManageLayout";

    private DecimalFormat decimalFormat;

    /**
     * Read by the listener classes to report statistics, start activities and show toasts.
     */
    Context context;

    /**
     * Shared queue that the toggle receiver, the preference listener, the sliding item setup and
     * QueryTask post their follow-up tasks to.
     */
    TaskQueue worker;
    /**
     * Created lazily by getSlidingAdapter, and only set once initSlidingView has run;
     * initSlidingItems reads it directly.
     */
    private PageDataImpl slidingAdapter;
    private View availableTimeView;
    private TextView patternText;
    private TextView detailText;
    private ImageView digitIcon1;
    private ImageView digitIcon2;
    private ImageView digitIcon3;
    private ImageView digitIcon4;

    private EstimatorFacade timeEstimator;
    private long estimatedTime;
    MyBatteryManageSlidingView slidingView;
    BatteryBarView batteryBar;
    /**
     * Set by RefreshClickListener and cleared by QueryTask; while true, further taps on the detail
     * text are ignored.
     */
    boolean refreshing;
    /**
     * Both level fields start at 0; OpenAvailableTimeListener passes currentLevel on, and
     * RefreshClickListener redraws the bar with it.
     */
    int currentLevel;
    private int previousLevel;
    private int itemWidth;
    private int itemHeight;

    private IntentSwitcherController appManager;

    private final int[] toggleIds = new int[] {2, 991, 8, 4, 16, 6, 1, 13};
    private SystemSwitchToggleReceiver toggleReceiver;
    private String brightnessKey = "brightness";
    private String screenTimeoutKey = "screenOvertime";
    private String gpsKey = "isGPSOn";
    private List slidingItems = new ArrayList();

    public MyBatteryManageLayout(Context context) {
        super(context);
        // The receiver is created here so it exists before onAttachedToWindow registers it.
        this.toggleReceiver = new LayoutToggleReceiver(this);
        this.worker = new TaskQueue();
        this.context = context;
        this.context = context;
        this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.battery_manage_sliding_item_widht);
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.battery_manage_sliding_item_widht);
    }

    public MyBatteryManageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.toggleReceiver = new LayoutToggleReceiver(this);
        this.worker = new TaskQueue();
        this.context = context;
        this.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.battery_manage_sliding_item_widht);
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.battery_manage_sliding_item_widht);
    }


    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are only available once inflation has finished, so all view lookups happen from
        // here.
        initViews();
    }

    private void initViews() {
        // Helpers come first because onBatteryChanged uses timeEstimator. findViews must run
        // before initSlidingItems, since it creates slidingAdapter through initSlidingView. The
        // final call with null reads the current battery state without a broadcast intent.
        initHelpers();
        findViews();
        initSlidingItems();
        onBatteryChanged(null);
    }


    private void initHelpers() {
        this.timeEstimator = new EstimatorFacade(new TimeEstimator(this.context));
        // The cast assumes the default NumberFormat is a DecimalFormat. The pattern "0.0" keeps
        // one fractional digit, so 3.14 formats as "3.1".
        this.decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        this.decimalFormat.applyPattern("0.0");
        this.appManager = IntentSwitcherController.getInstance();
    }

    private void findViews() {
        initDetailView();
        initIconViews();
        initPatternView();
        initSlidingView();
        initBatteryBar();
    }

    /**
     * Shows the retract title when PatternManager reports at least one matching pattern, and the
     * no-pattern title when it reports none.
     */
    final void updateTitleText() {
        if (PatternManager.getInstance(this.context).getMatchingPatterns()
                .size() > 0) {
            patternText.setText(R.string.my_battery_pattern_retract);
        } else {
            patternText.setText(R.string.my_battery_pattern_noset);
        }
    }

    private void initPatternView() {
        patternText = (TextView) this.findViewById(R.id.text_pattern);
        patternText.setOnClickListener(new OpenPatternListener(this));
    }

    private void initDetailView() {
        detailText = (TextView) this.findViewById(R.id.text_detail);
        detailText.setOnClickListener(new RefreshClickListener(this));
    }

    private void initBatteryBar() {
        batteryBar = (BatteryBarView) this.findViewById(R.id.my_battery_bar);
        batteryBar.setOnClickListener(new OpenDetailListener(this));
    }

    private void initSlidingView() {
        slidingView = (MyBatteryManageSlidingView) this.findViewById(R.id.my_battery_manage_sliding_view);
        slidingView.setPages(buildSlidingList());
        slidingView.setEditable(false);
        slidingView.setOnSlideListener(this);
    }

    /**
     * The same list object is cleared and reused, and always ends up holding the single page
     * adapter.
     */
    private List buildSlidingList() {
        this.slidingItems.clear();
        this.slidingItems.add(getSlidingAdapter());
        return this.slidingItems;
    }

    private void initSlidingItems() {
        List initItems = new ArrayList();
        // Builds one ToggleItem per entry of toggleIds, in array order, so the grid order follows
        // the array.
        for (int i = 0; i < toggleIds.length; i++) {
            initItems.add(new ToggleItem(toggleIds[i]));
        }
        // The adapter's own item list is replaced in place, so the sliding view that already holds
        // this adapter sees the new items.
        List items = slidingAdapter.getItems();
        items.clear();
        items.addAll(initItems);
        worker.postIdle(new ManageRefreshTask(this));
    }

    private PageData getSlidingAdapter() {
        // Lazily creates the single page adapter, so repeated calls return the same object.
        if (this.slidingAdapter != null) {
            return this.slidingAdapter;
        }
        this.slidingAdapter = new PageDataImpl(this.itemWidth, this.itemHeight, 4, 2, new ArrayList());
        this.slidingAdapter.setChecked(true);
        return this.slidingAdapter;
    }

    private void initIconViews() {
        digitIcon1 = (ImageView) this.findViewById(R.id.manange_battery_icon1);
        digitIcon2 = (ImageView) this.findViewById(R.id.manange_battery_icon2);
        digitIcon3 = (ImageView) this.findViewById(R.id.manange_battery_icon3);
        digitIcon4 = (ImageView) this.findViewById(R.id.manange_battery_icon4);
        availableTimeView = this.findViewById(R.id.my_battery_available_time_layout);
        availableTimeView.setOnClickListener(new OpenAvailableTimeListener(this));
    }

    /**
     * Maps a single decimal digit 0 to 9 to its digit image. Any other value gives 0, and
     * setBackgroundResource(0) removes the background, leaving that slot blank.
     */
    public static int getDigitDrawable(int d) {
        switch (d) {
        case 0:
            return R.drawable.icon_battery_0;
        case 1:
            return R.drawable.icon_battery_1;
        case 2:
            return R.drawable.icon_battery_2;
        case 3:
            return R.drawable.icon_battery_3;
        case 4:
            return R.drawable.icon_battery_4;
        case 5:
            return R.drawable.icon_battery_5;
        case 6:
            return R.drawable.icon_battery_6;
        case 7:
            return R.drawable.icon_battery_7;
        case 8:
            return R.drawable.icon_battery_8;
        case 9:
            return R.drawable.icon_battery_9;
        default:
            return 0;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here must stay paired with the unregister in onDetachedFromWindow;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        this.context.registerReceiver(this.toggleReceiver, this.toggleReceiver.getFilter());
        SystemToggler.getFuelPrefs(this.context).registerOnSharedPreferenceChangeListener(this);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.context.unregisterReceiver(this.toggleReceiver);
        SystemToggler.getFuelPrefs(this.context).unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the brightness, GPS and screen timeout keys trigger a refresh; other fuel
        // preference changes are ignored.
        if (key.equals(brightnessKey) || key.equals(gpsKey) || key.equals(screenTimeoutKey)) {
            this.worker.postIdle(new ManageUpdateTask(this));
        }
    }

    @Override
    public void onItemScroll(View itemView, int index, int x, int y, PageData page) {
        // The item view's tag is cast to ShortcutInfo2, so every toggle view must carry one, or
        // this throws ClassCastException.
        ShortcutInfo2 toggle = (ShortcutInfo2) itemView.getTag();
        this.appManager.dispatch(this.context, toggle);
    }

    private void updateLevel(Intent batteryIntent) {
        previousLevel = currentLevel;
        // The old value is saved first so onBatteryChanged can tell whether the level moved.
        currentLevel = BatteryUtils.getBatteryLevel(this.context, batteryIntent);
        Log.e(tag, " intLevel ===> " + currentLevel);
    }

    private void updateTime(Intent batteryIntent) {
        // A value of -1 means no usable time extra: either the intent is null or it lacks a "time"
        // long extra. In that case the time is estimated from currentLevel instead.
        long t = -1;
        if (batteryIntent != null) {
            t = batteryIntent.getLongExtra("time", -1);
        }
        if (t == -1) {
            estimatedTime = timeEstimator.estimateTime(currentLevel);
        } else {
            estimatedTime = t;
        }
        // splitHoursMinutes must return at least four digits, because indexes 0 to 3 feed the four
        // digit images in order.
        int times[] = BatteryUtils.splitHoursMinutes(estimatedTime);
        BatteryUtils.clampDigits(times);
        digitIcon1.setBackgroundResource(getDigitDrawable(times[0]));
        digitIcon2.setBackgroundResource(getDigitDrawable(times[1]));
        digitIcon3.setBackgroundResource(getDigitDrawable(times[2]));
        digitIcon4.setBackgroundResource(getDigitDrawable(times[3]));
    }

    public void onBatteryChanged(Intent batteryIntent) {
        updateLevel(batteryIntent);
        // The bar is only redrawn when the level changed. Both fields start at 0, so a first
        // reading of 0 leaves the bar untouched.
        if (previousLevel != currentLevel) {
            batteryBar.setLevel(currentLevel);
        }
        updateTime(batteryIntent);
    }

}
